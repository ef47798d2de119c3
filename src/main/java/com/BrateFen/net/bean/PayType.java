package com.BrateFen.net.bean;

/**
 * A payment method offered in the order reply. selected is the only mutable field, so a picker can
 * mark a choice while type and name stay as received.
 */
public class PayType {
    private int type;
    private String name;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

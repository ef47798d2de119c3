/*
 * Answers the hide dialog that collapseToHide opens. Either answer first moves the window just
 * below the drop strip and sets the slide step delay back to 3. Cancel then brings the icon back,
 * while confirm keeps it shrunk.
 */
package com.BrateFen.module.point;

import com.BrateFen.util.DialogHelper;

class HideCallback implements DialogHelper.HideListener {

    final FloatView floatView;

    HideCallback(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onCancel() {
        // Five pixels below the strip, for example 245 with a 240-pixel strip, so the icon no
        // longer counts as dropped there.
        this.floatView.layoutParams.y = this.floatView.hideThreshold + 5;
        this.floatView.windowManager.updateViewLayout(this.floatView, this.floatView.layoutParams);
        this.floatView.restoreFloat();
        this.floatView.stepDelay = 3;
    }

    @Override
    public void onConfirm() {
        this.floatView.layoutParams.y = this.floatView.hideThreshold + 5;
        this.floatView.windowManager.updateViewLayout(this.floatView, this.floatView.layoutParams);
        this.floatView.shrinkToHide();
        this.floatView.stepDelay = 3;
    }
}

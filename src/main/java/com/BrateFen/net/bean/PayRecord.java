package com.BrateFen.net.bean;

/**
 * One payment history entry: amount and time stay strings as sent, and status is an integer code
 * that this class does not interpret.
 */
public class PayRecord {
    private String amount;
    private int status;
    private String orderId;
    private String time;

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTime() {
        return time;
    }
}

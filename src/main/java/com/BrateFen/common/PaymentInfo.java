/*
 * A plain mutable holder for one payment order: amount and product, the game's own bill number,
 * server and role, and also role level, VIP, balance, currency and party name. Every field is a
 * String, including amount, so a value such as "6" passes through unchanged, and unset fields stay
 * null. ExampleGameActivity fills the amount, the product, the bill number, the server and the
 * role before it hands the object to GameSdk.pay. It leaves extraInfo and the last five fields
 * null.
 */
package com.BrateFen.common;

public class PaymentInfo {
    /**
     * The amount is kept as text, so nothing here parses or rounds it; the example sets "6" for a
     * six-unit order.
     */
    private String amount;
    private String productName;
    private String productId;
    /**
     * The game chooses this value; the example makes it differ per press by using the current time
     * in milliseconds.
     */
    private String billNo;
    /**
     * The example never sets this field, so it stays null in that flow.
     */
    private String extraInfo;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String level;
    private String vip;
    private String balance;
    private String currency;
    private String partyName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}

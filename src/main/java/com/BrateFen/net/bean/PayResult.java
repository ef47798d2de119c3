/*
 * Combines two sources. The fields that have getters (payType, orderId, amount, url, payTypes,
 * cards) come from the server's order reply. billNo through partyName have only setters and are
 * written by the caller. None of the setter-only fields can be read back through this class, so
 * they matter only where the object itself is serialized or handed on.
 */
package com.BrateFen.net.bean;

import java.util.List;

/**
 * 下单的回复：订单、支付方式、已存的银行卡和支付页地址；角色信息来自游戏的 PaymentInfo
 */
public class PayResult {
    private String payType;
    private String orderId;
    private String amount;
    private String url;
    /**
     * Null until assigned, because no initializer creates a list; the same holds for cards.
     */
    private List<PayType> payTypes;
    private List<BankCard> cards;
    private String billNo;
    private String productId;
    private String extraInfo;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * level, vip, balance and currency are strings, so numbers keep whatever format the caller
     * supplies.
     */
    private String level;
    private String vip;
    private String balance;
    private String currency;
    private String partyName;

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getUrl() {
        return url;
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public List<BankCard> getCards() {
        return cards;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}

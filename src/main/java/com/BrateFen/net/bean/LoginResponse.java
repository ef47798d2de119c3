package com.BrateFen.net.bean;

/**
 * Reply to a login request: the account identity (name, ID, userCode), a signing key, a login
 * token and integer flags as the server sends them. It has only getters, so values arrive through
 * deserialization. UserManager.setLoginInfo takes the name, ID and code as separate strings rather
 * than this object.
 */
public class LoginResponse {
    private int realNameFlag;
    private int payFlag;
    private int agentFlag;
    private String agentId;
    private String userName;
    private String userId;
    private String userCode;
    private String signKey;
    private String loginToken;

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public int getAgentFlag() {
        return agentFlag;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getLoginToken() {
        return loginToken;
    }
}

/*
 * Carries the logged-in user's code, name and login token as plain Strings. The example's login
 * listener casts the Object it receives to this type and prints all three.
 */
package com.BrateFen.common;

public class LoginMessageInfo {
    private String userCode;
    private String userName;
    private String loginToken;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}

/*
 * Adds the typed account and password to the parsed login reply. LoginResultCallback sets both
 * after Gson parses the reply, which overwrites anything the JSON held for them.
 */
package com.BrateFen.model.login;

import com.BrateFen.net.bean.LoginResponse;

/**
 * 登录回复加上输入的账号密码
 */
public class LoginResult extends LoginResponse {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

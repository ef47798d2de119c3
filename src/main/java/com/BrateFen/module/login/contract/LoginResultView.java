/*
 * Receives the outcome of a login or registration: a LoginResult on success or an error message.
 */
package com.BrateFen.module.login.contract;

import com.BrateFen.model.login.LoginResult;

/**
 * 登录（或注册）结果的接收方
 */
public interface LoginResultView {
    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailed(String msg);
}

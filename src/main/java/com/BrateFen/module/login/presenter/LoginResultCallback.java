/*
 * Parses the JSON login reply into a LoginResult with Gson, attaches the account and password
 * given at construction, and passes the result to the view. Errors go straight to the view as
 * text.
 */
package com.BrateFen.module.login.presenter;

import com.BrateFen.model.login.LoginResult;
import com.BrateFen.module.login.contract.LoginResultView;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

/**
 * 登录回复转成 LoginResult，并带上输入的账号密码
 */
class LoginResultCallback implements HttpCallback<String> {
    final LoginResultView view;
    final String account;
    final String password;

    LoginResultCallback(LoginResultView view, String account, String password) {
        this.view = view;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(String data) {
        LoginResult loginResult = new Gson().fromJson(data, LoginResult.class);
        // These are set after parsing, so the typed values replace any account or password fields
        // in the reply.
        loginResult.setAccount(account);
        loginResult.setPassword(password);
        view.onLoginSuccess(loginResult);
    }

    @Override
    public void onError(String msg) {
        view.onLoginFailed(msg);
    }
}

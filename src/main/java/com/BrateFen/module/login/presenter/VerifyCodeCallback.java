/*
 * Tells the view that a verification code was sent, using a fixed message and ignoring the reply
 * data, or passes the error text on.
 */
package com.BrateFen.module.login.presenter;

import com.BrateFen.module.login.contract.account.LoginView;
import com.BrateFen.net.http.callback.HttpCallback;

/**
 * 获取验证码的结果
 */
class VerifyCodeCallback implements HttpCallback<String> {
    final LoginView view;

    VerifyCodeCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String data) {
        view.onCodeSent("验证码已发送");
    }

    @Override
    public void onError(String msg) {
        view.onCodeFailed(msg);
    }
}

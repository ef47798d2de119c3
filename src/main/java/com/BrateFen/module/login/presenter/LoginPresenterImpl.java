/*
 * Builds request maps for the account screen and sends them through RequestPresenter.send. Both
 * kinds of login reply through LoginResultCallback, and code requests reply through
 * VerifyCodeCallback.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.module.login.contract.account.LoginPresenter;
import com.BrateFen.module.login.contract.account.LoginView;

import java.util.HashMap;

/**
 * 账号登录、手机登录与获取验证码
 */
public class LoginPresenterImpl extends RequestPresenter implements LoginPresenter {
    private final LoginView view;

    /**
     * The constructor registers the presenter with the view, so creating the presenter is enough
     * to wire the two together.
     */
    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void accountLogin(Context context, String name, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login");
        params.put("userName", name);
        params.put("password", pwd);
        // The typed name and password also go to the callback, so the success result carries them
        // back to the view.
        send(context, params, new LoginResultCallback(view, name, pwd));
    }

    @Override
    public void phoneLogin(Context context, String phone, String code, String codeType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "phoneLogin");
        params.put("phone", phone);
        params.put("code", code);
        params.put("codeType", codeType);
        // 手机号与验证码作为账号密码保存
        send(context, params, new LoginResultCallback(view, phone, code));
    }

    @Override
    public void fetchVerifyCode(Context context, String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "phoneCode");
        params.put("phone", phone);
        send(context, params, new VerifyCodeCallback(view));
    }
}

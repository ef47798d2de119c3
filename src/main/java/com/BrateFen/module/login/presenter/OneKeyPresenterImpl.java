/*
 * Sends a register request with the chosen name and password. The reply goes through
 * LoginResultCallback just as a login reply does, so the view gets a LoginResult on success.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.module.login.contract.onekey.OneKeyPresenter;
import com.BrateFen.module.login.contract.onekey.OneKeyView;

import java.util.HashMap;

/**
 * 一键注册：注册成功即登录
 */
public class OneKeyPresenterImpl extends RequestPresenter implements OneKeyPresenter {
    private final OneKeyView view;

    public OneKeyPresenterImpl(OneKeyView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void login(Context context, String name, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "register");
        params.put("userName", name);
        params.put("password", pwd);
        // The callback keeps the registered name and password, so they come back inside the
        // LoginResult.
        send(context, params, new LoginResultCallback(view, name, pwd));
    }
}

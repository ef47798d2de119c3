/*
 * The one-key screen's actions, where login registers the given name and password.
 */
package com.BrateFen.module.login.contract.onekey;

import android.content.Context;

public interface OneKeyPresenter {
    void start();

    void destroy();

    /** 注册并登录 */
    void login(Context context, String name, String pwd);
}

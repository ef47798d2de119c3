/*
 * Actions of the account screen: account login, phone login and verification-code requests, with
 * start and destroy around the screen's requests.
 */
package com.BrateFen.module.login.contract.account;

import android.content.Context;

public interface LoginPresenter {
    void start();

    void destroy();

    /** 账号登录 */
    void accountLogin(Context context, String name, String pwd);

    /** 手机登录，codeType "1" 表示用上次保存的验证码 */
    void phoneLogin(Context context, String phone, String code, String codeType);

    void fetchVerifyCode(Context context, String phone);
}

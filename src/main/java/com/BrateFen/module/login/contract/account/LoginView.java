/*
 * The account login screen: it gets login results and also the outcome of a verification-code
 * request.
 */
package com.BrateFen.module.login.contract.account;

import com.BrateFen.module.login.contract.LoginResultView;

public interface LoginView extends LoginResultView {
    void setPresenter(LoginPresenter presenter);

    void onCodeSent(String msg);

    void onCodeFailed(String msg);
}

/*
 * The one-key screen: it receives registration-and-login results and its presenter.
 */
package com.BrateFen.module.login.contract.onekey;

import com.BrateFen.module.login.contract.LoginResultView;

public interface OneKeyView extends LoginResultView {
    void setPresenter(OneKeyPresenter presenter);
}

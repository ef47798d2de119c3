/*
 * Shared click handler for the login dialog's two buttons: the view named login_dialog_confirm
 * goes to onDialogConfirm, any other view goes to onDialogCancel, and nothing happens while the
 * listener is null.
 */
package com.BrateFen.wight;

import android.view.View;

import com.BrateFen.util.ResourceUtils;

/**
 * 进入游戏 -> onDialogConfirm，切换账号 -> onDialogCancel
 */
class LoginButtonListener implements View.OnClickListener {
    final LoginDialog.Listener listener;

    LoginButtonListener(LoginDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == ResourceUtils.getViewId(v.getContext(), "login_dialog_confirm")) {
            listener.onDialogConfirm();
        } else {
            listener.onDialogCancel();
        }
    }
}

package com.BrateFen.module.login.ui;

import android.view.View;

import com.BrateFen.wight.LoginDialog;

class LoginDialogCallback implements LoginDialog.Listener {

	final LoginFragment callback;

	LoginDialogCallback(LoginFragment loginFragment) {
		callback = loginFragment;
	}

	@Override
	public void onDialogCancel() {
		if (callback.loginDialog != null && callback.loginDialog.isShowing()) {
			callback.loginDialog.dismiss();
		}
		callback.codeType = "0";
		callback.useDialog = false;
		callback.rootView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDialogConfirm() {
		if (callback.loginDialog != null && callback.loginDialog.isShowing()) {
			callback.loginDialog.dismiss();
		}
		callback.codeType = "1";
		callback.doLogin();
		callback.rootView.setVisibility(View.GONE);
	}

}

/*
 * Handles the two buttons of the quick-login LoginDialog by writing straight into LoginFragment's
 * package-private fields: cancel resets codeType to "0" and shows the form, while confirm sets
 * codeType to "1", logs in and hides the form.
 */
package com.BrateFen.module.login.ui;

import android.view.View;

import com.BrateFen.wight.LoginDialog;

class LoginDialogCallback implements LoginDialog.Listener {

	final LoginFragment fragment;

	LoginDialogCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDialogCancel() {
		if (fragment.loginDialog != null && fragment.loginDialog.isShowing()) {
			fragment.loginDialog.dismiss();
		}
		fragment.codeType = "0";
		// Once cleared, a later restoreLoginState on this fragment shows the form instead of the
		// dialog.
		fragment.useDialog = false;
		fragment.rootView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDialogConfirm() {
		if (fragment.loginDialog != null && fragment.loginDialog.isShowing()) {
			fragment.loginDialog.dismiss();
		}
		fragment.codeType = "1";
		fragment.doLogin();
		fragment.rootView.setVisibility(View.GONE);
	}

}

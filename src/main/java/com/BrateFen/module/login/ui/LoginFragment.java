/*
 * Runs the login screen, which switches between phone-number-plus-verification-code login and
 * account-plus-password login, with the current mode kept in the static
 * Constants.isPhoneLoginType. onCreateView binds the views by resource name. restoreLoginState
 * then refills the last user's credentials and, unless the user logged out, offers a LoginDialog
 * whose LoginDialogCallback calls back into doLogin. doLogin checks the input and hands it to the
 * presenter, which reports back through the LoginView callbacks. On success the credentials are
 * saved, the activity finishes and MSG_LOGIN_RESULT goes to GameSdk; on failure the form is shown
 * again. A sent code starts a countdown on the fetch button.
 */
package com.BrateFen.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BrateFen.config.Constants;
import com.BrateFen.model.login.LoginResult;
import com.BrateFen.module.HostedFragment;
import com.BrateFen.module.login.contract.account.LoginPresenter;
import com.BrateFen.module.login.contract.account.LoginView;
import com.BrateFen.module.login.presenter.LoginPresenterImpl;
import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.user.UserInfo;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.CustomToast;
import com.BrateFen.util.Logger;
import com.BrateFen.util.PrefStore;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.AccountPopupEditText2;
import com.BrateFen.wight.LoginDialog;
import com.BrateFen.wight.PhonePopupEditText2;

public class LoginFragment extends HostedFragment implements View.OnClickListener,
		LoginView, AccountPopupEditText2.OnRecordClickListener,
		PhonePopupEditText2.OnPhoneRecordClickListener {

	/**
	 * Assigned only through setPresenter; the click, resume and destroy paths all dereference it.
	 */
	private LoginPresenter presenter;
	/**
	 * Package-private so LoginDialogCallback can dismiss it; null until restoreLoginState creates
	 * it, and null again after onPause.
	 */
	LoginDialog loginDialog;
	private Button switchTypeBtn;

	/**
	 * Builds the presenter with this view and keeps no reference here; the presenter field is set
	 * only when setPresenter is called.
	 */
	public LoginFragment() {
		new LoginPresenterImpl(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views are looked up by resource name at run time through ResourceUtils, and onClick
		// resolves the same names again to tell clicks apart.
		rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(),
				"l_frg_loginview", "layout"), container, false);

		phoneInput = (PhonePopupEditText2) rootView.findViewById(ResourceUtils
				.getIdentifier(getActivity(), "l_frg_login_phone_type_phone_num", "id"));
		phoneInput.setOnPhoneRecordClickListener(this);
		// 设置phone 框的提示
		phoneInput.setHint("手机号");
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 用户名前的imageView 作为弹出列表的锚点
		View imageView = rootView
				.findViewById(ResourceUtils
						.getViewId(getActivity(), "l_frg_login_phone_type_userImg"));
		phoneInput.setAnchorView(imageView);

		verifyCodeInput = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "l_frg_login_phone_type_verify_code", "id"));
		// Both fields start empty; restoreLoginState may refill them right after.
		verifyCodeInput.setText("");

		fetchVerifyCodeView = (TextView) rootView.findViewById(ResourceUtils.getViewId(
				getActivity(), "l_frg_login_phone_type_fetch_verify_code"));
		fetchVerifyCodeView.setOnClickListener(this);

		phoneLoginLayout = (LinearLayout) rootView.findViewById(ResourceUtils
				.getViewId(getActivity(), "l_frg_login_phone_login_layout"));
		accountInput = (AccountPopupEditText2) rootView
				.findViewById(ResourceUtils.getIdentifier(getActivity(),
						"l_frg_login_account_type_account_name", "id"));
		accountInput.setOnRecordClickListener(this);
		// 设置account 框的提示
		accountInput.setHint("账号");
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		// 用户名前的imageView 作为弹出列表的锚点
		imageView = rootView.findViewById(ResourceUtils.getViewId(getActivity(),
				"l_frg_login_account_type_userImg"));
		accountInput.setAnchorView(imageView);

		passwordInput = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "l_frg_login_account_type_psw", "id"));
		passwordInput.setText("");

		forgetPswView = (TextView) rootView.findViewById(ResourceUtils.getViewId(
				getActivity(), "l_frg_login_account_type_forget_psw"));
		forgetPswView.setOnClickListener(this);

		loginTypeText = (TextView) rootView.findViewById(ResourceUtils.getViewId(
				getActivity(), "l_frg_login_login_type"));

		fastRegisterLayout = (LinearLayout) rootView.findViewById(ResourceUtils
				.getViewId(getActivity(), "l_frg_login_fast_register"));
		fastRegisterLayout.setOnClickListener(this);
		enterGameBtn = (Button) rootView.findViewById(
				ResourceUtils.getIdentifier(getActivity(), "l_frg_login_enter_game", "id"));
		enterGameBtn.setOnClickListener(this);
		switchLoginTypeBtn = (Button) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "l_frg_login_switch_login_type", "id"));
		switchLoginTypeBtn.setOnClickListener(this);

		switchTypeBtn = (Button) rootView.findViewById(ResourceUtils.getViewId(
				getActivity(), "l_frg_login_switch_login_type"));

		// Must run after every view is bound, because it writes into the inputs, labels and layout
		// visibility.
		restoreLoginState();

		return rootView;
	}

	/**
	 * restore login data if login before
	 */
	private void restoreLoginState() {
		// 如果登录过，自动填充用户名密码，并登陆
		UserInfo currentUser = UserManager.getInstance().getLastUser();
		// With a saved last user, the form stays hidden until one of the branches below shows
		// either it or the dialog.
		if (currentUser != null) {
			rootView.setVisibility(View.GONE);

			String userName = currentUser.getUserName();
			String password = currentUser.getPassword();

			// When this preference is true, the saved user name and password are used as phone
			// number and verification code.
			boolean isPhoneType = PrefStore.readBoolean(getActivity(),
					"isPhoneLogin", false);

			if (isPhoneType) {
				Constants.isPhoneLoginType = true;// 手机号码登录
				phoneInput.setText(userName);
				verifyCodeInput.setText(password);

				loginTypeText.setText("手机登录");
				switchTypeBtn.setText("账号登录");
				phoneLoginLayout.setVisibility(View.VISIBLE);

			} else {
				Constants.isPhoneLoginType = false;
				accountInput.setText(userName);// 加载成功最后一次登录的用户名
				passwordInput.setText(password);// 加载成功最后一次登录的密码
				loginTypeText.setText("账号登录");
				switchTypeBtn.setText("手机登录");
				phoneLoginLayout.setVisibility(View.GONE);
			}
			// After a logout the refilled form is shown at once and no dialog is created.
			if (Constants.isLoggedOut) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				 // Confirm in this dialog logs in with codeType "1"; cancel reveals the form.
				 loginDialog = new LoginDialog(getActivity(),
						ResourceUtils.getIdentifier(getActivity(), "L_MyDialog", "style"),
						new LoginDialogCallback(LoginFragment.this));
				if (useDialog) {
					// The Handler uses the current thread's looper and runs the show 200 ms later,
					// so onPause may run first and null loginDialog.
					new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							if (loginDialog != null) {
								loginDialog.show();// 显示dialog
							} else {
								rootView.setVisibility(View.VISIBLE);// 已离开过界面，显示登录表单
							}
							return true;
						}
					}).sendEmptyMessageDelayed(0, 200);
				} else {
					rootView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// No saved user, so phone login is the default; the form was not hidden on this path.
			Constants.isPhoneLoginType = true;
			phoneLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		// If the dialog was up, dismiss it and reveal the form it covered.
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
			rootView.setVisibility(View.VISIBLE);
		}
		// With the dialog nulled, a pending delayed show falls back to the form, and the
		// callbacks' null checks skip dismissing.
		loginDialog = null;
	}

	/**
	 * click event
	 */
	@Override
	public void onClick(View v) {
		// The id is compared against names resolved at each click, and only the first match runs.
		int id = v.getId();
		if (id == ResourceUtils.getIdentifier(getActivity(), "l_frg_login_enter_game",
				"id")) {
			doLogin();
		}

		else if (id == ResourceUtils.getIdentifier(getActivity(),
				"l_frg_login_switch_login_type", "id")) {
			// Flips the shared static mode, which doLogin and onLoginSuccess read later to choose
			// which fields to use.
			Constants.isPhoneLoginType = !Constants.isPhoneLoginType;
			if (Constants.isPhoneLoginType) {
				loginTypeText.setText("手机登录");
				switchTypeBtn.setText("账号登录");
				phoneLoginLayout.setVisibility(View.VISIBLE);
			} else {
				loginTypeText.setText("账号登录");
				switchTypeBtn.setText("手机登录");
				phoneLoginLayout.setVisibility(View.GONE);
			}
		}

		else if (id == ResourceUtils.getIdentifier(getActivity(),
				"l_frg_login_phone_type_fetch_verify_code", "id")) {
			String phoneNumber = phoneInput.getText().toString().trim();
			// stringIsEmpty gets the message for the empty case; a true result ends the click
			// without requesting a code.
			if (stringIsEmpty(phoneNumber, "手机号不能为空")) {
				return;
			}

			presenter.fetchVerifyCode(getActivity(), phoneNumber);
		}

		else if (id == ResourceUtils.getIdentifier(getActivity(),
				"l_frg_login_account_type_forget_psw", "id")) {
			Intent intent = new Intent(getActivity(), BaseAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("showingType", 4);
			getActivity().startActivity(intent);
		}

		else if (id == ResourceUtils.getIdentifier(getActivity(),
				"l_frg_login_fast_register", "id")) {
			// OneKeyLoginFragment's back button leaves it through popBackStack.
			replaceFragmentToActivity(new OneKeyLoginFragment(), true);
		}
	}

	/**
	 * Called by the enter-game button and by LoginDialogCallback on confirm; if any check fails,
	 * nothing is sent.
	 */
	final void doLogin() {
		if (Constants.isPhoneLoginType) {// 手机登录
			// 检查信息合法性
			String phoneNumber = phoneInput.getText().toString().trim();
			String verifyCode = verifyCodeInput.getText().toString().trim();
			// The || short-circuits, so only the first empty field is reported; with both empty,
			// only the phone message appears.
			if (stringIsEmpty(phoneNumber, "手机号不能为空")
					|| stringIsEmpty(verifyCode, "验证码不能为空")) {
				return;
			}
			Logger.debug("codeType  ====  " + codeType);
			// codeType is "1" after the dialog's confirm and "0" otherwise, because both cancel
			// and a failed phone login reset it.
			presenter.phoneLogin(getActivity(), phoneNumber, verifyCode, codeType);
		} else {

			// 检查信息合法性
			String accountName = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (stringIsEmpty(accountName, "账号不能为空")
					|| stringIsEmpty(password, "密码不能为空")) {
				return;
			}
			// Either value under 6 characters stops here; for example, account "abc12" (5
			// characters) shows the length toast whatever the password.
			if (accountName.length() < 6 || password.length() < 6) {
				Toast.makeText(getActivity(), "账号密码为6~20位长度",
						Toast.LENGTH_LONG).show();
				return;
			}

			presenter.accountLogin(getActivity(), accountName, password);// 开始登录
		}
	}

	@Override
	public void setPresenter(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLoginSuccess(LoginResult loginDao) {
		// 保存用户
		Logger.debug("Constants.isPhoneLoginType  === " + Constants.isPhoneLoginType);
		// Phone mode saves what was typed into the inputs; account mode saves the account and
		// password returned in the result.
		if (Constants.isPhoneLoginType) {// 保存手机登录
			PrefStore.saveUserOfPhone(getActivity(), phoneInput.getText()
					.toString().trim(), verifyCodeInput.getText().toString()
					.trim());
		} else {
			PrefStore.saveUser(getActivity(), loginDao.getAccount(), loginDao.getPassword());
		}

		// Shown on the SDK host activity, because this fragment's activity is finished right
		// after.
		CustomToast.show(GameSdk.getInstance().activity, loginDao.getAccount(),
				Toast.LENGTH_SHORT);

		// if success
		getActivity().finish();
		// Passing 0 and 0 removes the exit animation of the finish above, so it has to follow
		// finish().
		getActivity().overridePendingTransition(0, 0);

		Logger.debug("loginDao ===  " + loginDao.toString());

		// The result reaches the SDK only after the credentials are saved and the activity is
		// finishing.
		GameSdk.getInstance().postMessage(GameSdk.MSG_LOGIN_RESULT, loginDao);
	}

	@Override
	public void onLoginFailed(String msg) {
		// Shows the form again, which the dialog's confirm had hidden.
		rootView.setVisibility(View.VISIBLE);
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		// After this, the next phone login sends "0" unless the dialog is confirmed again.
		if (Constants.isPhoneLoginType) {
			codeType = "0";
		}
	}

	/**
	 * 获取验证码回调
	 */
	@Override
	public void onCodeSent(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		// The timer runs 60000 ms in 1000 ms ticks, so the label counts down from about 60 and the
		// view stays unclickable until onFinish.
		codeTimer = new CodeCountDownTimer(fetchVerifyCodeView, 60000, 1000);
		codeTimer.start();
	}

	/**
	 * 获取验证码失败回调
	 */
	@Override
	public void onCodeFailed(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The presenter is started on each resume; destroy is called once, in onDestroy.
		presenter.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops later onTick and onFinish calls from writing into the destroyed view.
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		// Called even if no code timer was ever started.
		presenter.destroy();
	}

	/**
	 * * 当点击弹出列表中的某一项时，填充自动填充的edittext
	 */
	@Override
	public void fillAccount(String accountName, String psw) {
		// Called when a saved account record is picked from the popup; it fills both fields but
		// does not start a login.
		accountInput.setText(accountName);
		passwordInput.setText(psw);
	}

	@Override
	public void fillPhone(String phone, String code) {
		// Phone counterpart: the record's saved code goes into the verification-code field
		// unchanged.
		phoneInput.setText(phone);
		verifyCodeInput.setText(code);
	}

	private LinearLayout phoneLoginLayout;
	// phone views
	private PhonePopupEditText2 phoneInput;
	private EditText verifyCodeInput;
	private TextView fetchVerifyCodeView;
	/**
	 * Null until a code is first sent; onCodeSent replaces it on each send, and onDestroy cancels
	 * it.
	 */
	private CodeCountDownTimer codeTimer;
	// account views
	private AccountPopupEditText2 accountInput;
	private EditText passwordInput;
	private TextView forgetPswView;
	private TextView loginTypeText;

	private LinearLayout fastRegisterLayout;
	private Button enterGameBtn;
	private Button switchLoginTypeBtn;
	/**
	 * Package-private so LoginDialogCallback can switch the form's visibility.
	 */
	View rootView;// 主视图

	/**
	 * Cleared by the dialog's cancel; restoreLoginState reads it to choose between dialog and
	 * form.
	 */
	boolean useDialog = true; // 是否弹出dialog
	/**
	 * Sent with every phone login.
	 */
	String codeType = "0";

	/**
	 * Counts down on the fetch-code view and keeps it unclickable while the count runs.
	 */
	private class CodeCountDownTimer extends CountDownTimer {
		private TextView codeTextView;

		public CodeCountDownTimer(TextView textView, long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			codeTextView = textView;
		}

		/**
		 * Integer division drops the fraction, so 45600 ms left shows "(45)"; clickability is
		 * cleared again on every tick.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// 验证码发送中...
			codeTextView.setText("(" + millisUntilFinished / 1000 + ")正在发送");
			codeTextView.setClickable(false);
		}

		@Override
		public void onFinish() {
			// Restores the fetch label and lets another code be requested.
			codeTextView.setText("获取验证码");
			codeTextView.setClickable(true);
		}
	}

}

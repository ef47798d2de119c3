/*
 * Offers quick account login. The form is filled in advance with a generated user name and a
 * random numeric password, and the user can regenerate, edit or submit them. Submitting checks
 * that both fields are non-empty and at least 6 characters long, then hands them to the
 * OneKeyPresenter. On success the credentials are saved, QuickRegisterHelper is notified, the
 * hosting activity finishes and the result is posted to GameSdk.
 */
package com.BrateFen.module.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.BrateFen.config.Constants;
import com.BrateFen.model.login.LoginResult;
import com.BrateFen.module.HostedFragment;
import com.BrateFen.module.login.contract.onekey.OneKeyPresenter;
import com.BrateFen.module.login.contract.onekey.OneKeyView;
import com.BrateFen.module.login.presenter.OneKeyPresenterImpl;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.util.CustomToast;
import com.BrateFen.util.PrefStore;
import com.BrateFen.util.QuickRegisterHelper;
import com.BrateFen.util.ResourceUtils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 
 * 一键登录
 *
 */
public class OneKeyLoginFragment extends HostedFragment implements
		View.OnClickListener, OneKeyView {

	/**
	 * Builds the presenter with this view; the field is filled only by setPresenter, which
	 * onResume and onDestroy rely on.
	 */
	public OneKeyLoginFragment() {
		new OneKeyPresenterImpl(this);
	}

	private OneKeyPresenter presenter;

	private ImageButton goBackBtn;
	private Button changeBtn;
	private Button oneKeyLoginBtn;
	private EditText userNameInput;
	private EditText passwordInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(),
				"l_frg_onekeyview", "layout"), container, false);

		goBackBtn = (ImageButton) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "goBackImgBtn", "id"));
		changeBtn = (Button) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "changeBtn", "id"));
		oneKeyLoginBtn = (Button) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "oneKeyLoginBtn", "id"));
		userNameInput = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "userNameET", "id"));
		passwordInput = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(
				getActivity(), "passwordET", "id"));

		goBackBtn.setOnClickListener(this);
		changeBtn.setOnClickListener(this);
		oneKeyLoginBtn.setOnClickListener(this);
		// Each new view starts with fresh generated credentials.
		fillRandomAccount();
		return rootView;
	}

	private void fillRandomAccount() {
		// The name is "cy", then the millisecond clock without its first two digits, then three
		// random digits. A 13-digit clock gives 2 + 11 + 3 = 16 characters, and two names made in
		// the same millisecond differ only in that random tail.
		String key = "cy" + String.valueOf(System.currentTimeMillis()).substring(2) + randomDigits(3);
		userNameInput.setText(key);
		// Ten digits already meet the 6-character minimum checked in doOneKeyLogin.
		String radomPsw = randomDigits(10);
		passwordInput.setText(radomPsw);

	}

	private String randomDigits(int length) {
		// Appends one nextInt(9) value per position, so the result has exactly length characters;
		// a length of 0 gives an empty string.
		Random ran = new SecureRandom();
		String result = new String();// 结果
		for (int i = 0; i < length; i++) {
			int count = ran.nextInt(9);
			result = result + count;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtils.getIdentifier(getActivity(), "goBackImgBtn", "id")) {
			// Leaves by popping the fragment back stack.
			getFragmentManager().popBackStack();
		} else if (id == ResourceUtils.getIdentifier(getActivity(), "changeBtn", "id")) {
			// Replaces both fields with a new generated pair.
			fillRandomAccount();
		} else if (id == ResourceUtils.getIdentifier(getActivity(), "oneKeyLoginBtn", "id")) {
			doOneKeyLogin();
		}
	}

	private void doOneKeyLogin() {
		// 检查信息合法性
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// Short-circuits, so only the first empty field's message is shown.
		if (stringIsEmpty(userName, "用户名不能为空")
				|| stringIsEmpty(password, "密码不能为空")) {
			return;
		}
		// Edited values under 6 characters are rejected here; the generated pair passes.
		if (userName.length() < 6 || password.length() < 6) {
			Toast.makeText(getActivity(), "账号密码为6~20位长度", Toast.LENGTH_LONG)
					.show();
			return;
		}
		presenter.login(getActivity(), userName, password);
	}

	@Override
	public void onLoginSuccess(LoginResult loginDao) {
		// 保存用户
		PrefStore.saveUser(getActivity(), loginDao.getAccount(), loginDao.getPassword());

		// Shown on the SDK host activity, because this fragment's activity is finished below.
		CustomToast.show(GameSdk.getInstance().activity, loginDao.getAccount(),
				Toast.LENGTH_SHORT);

		// if success
		QuickRegisterHelper.onRegistered(getActivity());
		// The activity finishes only after QuickRegisterHelper has been notified with it.
		getActivity().finish();
		// Clears the shared phone-mode flag, so LoginFragment's doLogin and onLoginSuccess treat
		// later logins as account logins.
		Constants.isPhoneLoginType = false;// have register
		GameSdk.getInstance().postMessage(GameSdk.MSG_LOGIN_RESULT, loginDao);
	}

	@Override
	public void onLoginFailed(String msg) {
		// The form is left as it is, so the user can edit or regenerate the values and retry.
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void setPresenter(OneKeyPresenter presenter) {
		this.presenter = presenter;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The presenter is started on each resume.
		presenter.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter once, when the fragment is destroyed.
		presenter.destroy();
	}

}

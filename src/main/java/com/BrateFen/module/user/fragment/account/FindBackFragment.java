/*
 * Handles both buttons of the password recovery page in one click handler. Either button needs a
 * phone number. The fetch-code button sends action phoneCode with only the phone. The submit
 * button also checks the code and password before it sends action findPassword. Each request goes
 * through UserService with a loading dialog wrapped around a FindBackCallback, and its
 * subscription is added to the inherited mSubscription.
 */
package com.BrateFen.module.user.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.BrateFen.module.HostedFragment;
import com.BrateFen.net.http.callback.ProgressCallback;
import com.BrateFen.user.UserService;
import com.BrateFen.util.ResourceUtils;

import java.util.HashMap;

/**
 * 找回密码：手机号 + 验证码，设置新密码
 */
public class FindBackFragment extends HostedFragment implements View.OnClickListener {

    /**
     * Looked up by resource name in onCreateView; onClick reads these fields, so it depends on
     * onCreateView having run.
     */
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "l_frg_findback"),
                container, false);
        phoneInput = (EditText) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "findback_phone"));
        codeInput = (EditText) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "findback_code"));
        passwordInput = (EditText) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "findback_password"));
        rootView.findViewById(ResourceUtils.getViewId(getActivity(), "findback_fetch_code"))
                .setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId(getActivity(), "findback_submit"))
                .setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        // A true result from the inherited stringIsEmpty ends the click without sending a request.
        if (stringIsEmpty(phone, "手机号不能为空")) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The button is identified by resource name on each click; any view other than the
        // fetch-code button is treated as submit.
        if (v.getId() == ResourceUtils.getViewId(getActivity(), "findback_fetch_code")) {
            params.put("action", "phoneCode");
            send(params, new FindBackCallback(getActivity(), "验证码已发送", false));
            return;
        }
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Short-circuit: an empty code stops here before the password is tested.
        if (stringIsEmpty(code, "验证码不能为空") || stringIsEmpty(password, "密码不能为空")) {
            return;
        }
        // Only the lower bound is enforced here: 5 characters stop at this check, 6 pass.
        if (password.length() < 6) {
            Toast.makeText(getActivity(), "密码为6~20位长度", Toast.LENGTH_LONG).show();
            return;
        }
        // The map already holds phone, so the reset request carries action, phone, code and
        // password.
        params.put("action", "findPassword");
        params.put("code", code);
        params.put("password", password);
        send(params, new FindBackCallback(getActivity(), "密码已重置", true));
    }

    private void send(HashMap<String, Object> params, FindBackCallback callback) {
        // The true flag makes ProgressCallback show its loading dialog at once, before the request
        // is sent.
        mSubscription.add(UserService.getInstance().send(params,
                new ProgressCallback<String>(true, getActivity(), callback)));
    }
}

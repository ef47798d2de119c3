/*
 * Shows the server's success tip or error text as a short toast, and closes the activity after
 * success when finishOnSuccess is set.
 */
package com.BrateFen.module.user.fragment.account;

import android.app.Activity;
import android.widget.Toast;

import com.BrateFen.net.http.callback.HttpCallback;

/**
 * 找回密码页的请求结果：提示，重置成功后关闭页面
 */
class FindBackCallback implements HttpCallback<String> {
    final Activity activity;
    final String successTip;
    /**
     * False for the code request, which keeps the page open for typing the code; true for the
     * password reset.
     */
    final boolean finishOnSuccess;

    FindBackCallback(Activity activity, String successTip, boolean finishOnSuccess) {
        this.activity = activity;
        this.successTip = successTip;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onSuccess(String data) {
        Toast.makeText(activity, successTip, Toast.LENGTH_SHORT).show();
        if (finishOnSuccess) {
            activity.finish();
        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Wraps another HttpCallback. When showDialog is true, the loading dialog appears as soon as the
 * wrapper is constructed. Either result first dismisses the dialog and then forwards the result
 * unchanged to the inner callback.
 */
package com.BrateFen.net.http.callback;

import android.content.Context;

import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.Loading.LoadingDialog;

/**
 * 请求期间显示加载框，结束后交给内层回调
 */
public class ProgressCallback<T> implements HttpCallback<T> {
    private final HttpCallback<T> callback;
    /**
     * Stays null when showDialog is false, which dismiss checks for.
     */
    private LoadingDialog loadingDialog;

    public ProgressCallback(boolean showDialog, Context context, HttpCallback<T> callback) {
        this.callback = callback;
        if (showDialog) {
            loadingDialog = new LoadingDialog.Builder(context)
                    .setTheme(ResourceUtils.getIdentifier(context, "L_MyDialog", "style"))
                    .create();
            loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(T data) {
        // Dismissing before forwarding means an inner callback that finishes the activity, such as
        // FindBackCallback, runs with the dialog already gone.
        dismiss();
        callback.onSuccess(data);
    }

    @Override
    public void onError(String msg) {
        dismiss();
        callback.onError(msg);
    }

    private void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

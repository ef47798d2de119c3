/*
 * Passes the init reply to GameSdk as a message: success posts MSG_INIT_SUCCESS with the reply
 * data, and failure posts MSG_INIT_FAIL with the error text.
 */
package com.BrateFen.module.base;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.sdk.GameSdk;

/**
 * 初始化结果交给 GameSdk 的 handler
 */
class InitCallback implements HttpCallback<String> {

    @Override
    public void onSuccess(String data) {
        GameSdk.getInstance().postMessage(GameSdk.MSG_INIT_SUCCESS, data);
    }

    @Override
    public void onError(String msg) {
        GameSdk.getInstance().postMessage(GameSdk.MSG_INIT_FAIL, msg);
    }
}

/*
 * Serves reports that need no screen feedback, such as playtime, exitGame and serverInfo; it only
 * writes the outcome to Logger.
 */
package com.BrateFen.net.http.callback;

import com.BrateFen.util.Logger;

/**
 * 不需要界面反馈的上报请求：只记录结果
 */
public class LogCallback implements HttpCallback<String> {
    /**
     * Label placed at the start of each log line; it is not sent with the request.
     */
    private final String action;

    public LogCallback(String action) {
        this.action = action;
    }

    @Override
    public void onSuccess(String data) {
        Logger.info(action + " 成功");
    }

    @Override
    public void onError(String msg) {
        Logger.error(action + " 失败：" + msg);
    }
}

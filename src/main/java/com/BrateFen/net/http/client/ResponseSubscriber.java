/*
 * Adapts the RxJava stream of ApiResponse replies to an HttpCallback. Each reply is routed by its
 * code, and a transport or parsing error reaches onError as the throwable's message.
 */
package com.BrateFen.net.http.client;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.http.response.ApiResponse;

import rx.Subscriber;

/**
 * code 0 交给 onSuccess，其他 code 和网络错误交给 onError
 */
class ResponseSubscriber extends Subscriber<ApiResponse<String>> {
    final HttpCallback<String> callback;

    ResponseSubscriber(HttpCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        // 每个请求只有一个回复，已在 onNext 中处理
    }

    @Override
    public void onError(Throwable e) {
        // Throwable.getMessage can be null, so onError may receive null text.
        callback.onError(e.getMessage());
    }

    @Override
    public void onNext(ApiResponse<String> response) {
        // Only code 0 counts as success; a reply with code 1, for example, passes msg to onError
        // and its data is ignored.
        if (response.getCode() == 0) {
            callback.onSuccess(response.getData());
        } else {
            callback.onError(response.getMsg());
        }
    }
}

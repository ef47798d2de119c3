/*
 * Holds every request of a presenter in one CompositeSubscription, so destroy cancels them all at
 * once. start replaces the composite once it has been unsubscribed, because an unsubscribed
 * composite immediately unsubscribes anything added to it.
 */
package com.BrateFen.module.login.presenter;

import android.content.Context;

import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.net.http.callback.ProgressCallback;
import com.BrateFen.user.UserService;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

/**
 * 两个登录 presenter 共用：持有请求，destroy 时取消
 */
abstract class RequestPresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void start() {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    public void destroy() {
        subscriptions.unsubscribe();
    }

    /** 请求期间显示加载框 */
    final void send(Context context, HashMap<String, Object> params, HttpCallback<String> callback) {
        subscriptions.add(UserService.getInstance().send(params,
                new ProgressCallback<String>(true, context, callback)));
    }
}

/*
 * Starts a payment order request. It reads the current user's access token, builds request
 * parameters from the PaymentInfo and signs them with a key made by joining two constants. It then
 * posts them to the pay endpoint through HttpClient, with a ProgressCallback wrapping a new
 * PayCallback. Each returned subscription is added to the helper's CompositeSubscription.
 */
package com.BrateFen.module.pay;

import android.content.Context;

import com.BrateFen.config.Constants;
import com.BrateFen.net.params.PayRequestBuilder;
import com.BrateFen.net.http.callback.ProgressCallback;
import com.BrateFen.net.http.client.HttpClient;
import com.BrateFen.net.http.client.RequestSigner;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PayHelper {
    private Context context;
    private CompositeSubscription subscriptions = null;

    public PayHelper(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Precondition: a user must be logged in, because the access token is read from UserManager's
     * current user before anything else happens.
     */
    public void startPayment(Context context, PaymentInfo payInfo) {
        String accessToken = UserManager.getInstance().getCurrentUser().getAccessToken();
        // 构建支付请求参数并签名
        String data = RequestSigner.sign(PayRequestBuilder.build(context, payInfo, accessToken), Constants.signKeyUser + Constants.signSuffix);

        // 请求网络获取订单号
        Subscription subscription = HttpClient.getInstance().requestPayOrder(Constants.BASE_URL + Constants.PAY_PATH, data, new ProgressCallback<>(true, context, new PayCallback(this, context, payInfo)));
        subscriptions.add(subscription);
    }
}

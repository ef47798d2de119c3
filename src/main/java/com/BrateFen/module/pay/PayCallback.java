/*
 * Handles the server's reply to a payment order request. On error it shows the message as a short
 * toast. On success it parses the JSON reply into a PayResult and copies the caller's order and
 * role fields from the original PaymentInfo onto it. It then either passes the result to
 * SdkManager, when the reply's pay type equals Constants.PAY_TYPE_DIRECT, or opens
 * BaseAccountActivity with the raw reply.
 */
package com.BrateFen.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.BrateFen.config.Constants;
import com.BrateFen.net.bean.PayResult;
import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.sdk.SdkManager;
import com.google.gson.Gson;

class PayCallback implements HttpCallback<String> {
    final PayHelper payHelper;
    final Context context;
    final PaymentInfo paymentInfo;

    PayCallback(PayHelper payHelper, Context context, PaymentInfo paymentInfo) {
        this.payHelper = payHelper;
        this.context = context;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String s) {
        // 处理订单
        PayResult payResult = new Gson().fromJson(s, PayResult.class);
        // These setters overwrite anything the parsed reply held for the same fields, so the
        // direct path sees the caller's values rather than the server's.
        payResult.setBillNo(paymentInfo.getBillNo());
        payResult.setProductId(paymentInfo.getProductId());
        payResult.setExtraInfo(paymentInfo.getExtraInfo());
        payResult.setServerName(paymentInfo.getServerName());
        payResult.setServerId(paymentInfo.getServerId());
        payResult.setRoleName(paymentInfo.getRoleName());
        payResult.setRoleId(paymentInfo.getRoleId());
        payResult.setLevel(paymentInfo.getLevel());
        payResult.setVip(paymentInfo.getVip());
        payResult.setBalance(paymentInfo.getBalance());
        payResult.setCurrency(paymentInfo.getCurrency());
        payResult.setPartyName(paymentInfo.getPartyName());

        if (Constants.PAY_TYPE_DIRECT.equals(payResult.getPayType())) {
            // 直接开始支付
            SdkManager.getInstance().setConfig(context, payResult);
        } else {
            // 打开支付界面
            Intent intent = new Intent(context, BaseAccountActivity.class); //重定向到activity
            Bundle mBundle = new Bundle();
            // Only the unparsed reply string s is passed here, so the PaymentInfo fields copied
            // onto payResult above do not travel with it.
            mBundle.putString("pay_info", s);
            intent.putExtras(mBundle);
            intent.putExtra("showingType", 2);
            context.startActivity(intent);
        }
    }
}

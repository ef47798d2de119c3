/*
 * Builds plain parameter maps for two requests. The login overload sets action login plus the
 * credential and device fields. The payment overload copies the game's PaymentInfo fields together
 * with the access token.
 */
package com.BrateFen.net.params;

import android.content.Context;

import com.BrateFen.common.PaymentInfo;

import java.util.HashMap;

/**
 * 登录和下单请求的参数
 */
public class PayRequestBuilder {

    /**
     * context is not read here. The four string arguments go in under fixed keys, and HashMap
     * keeps any null values.
     */
    public static HashMap<String, Object> build(Context context, String username, String password, String imei, String nickname) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login");
        params.put("userName", username);
        params.put("password", password);
        params.put("imei", imei);
        params.put("nickname", nickname);
        return params;
    }

    /**
     * Produces ten entries, accessToken plus nine values read from payInfo; context again goes
     * unused.
     */
    public static HashMap<String, Object> build(Context context, PaymentInfo payInfo, String accessToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("amount", payInfo.getAmount());
        params.put("productId", payInfo.getProductId());
        params.put("productName", payInfo.getProductName());
        params.put("billNo", payInfo.getBillNo());
        params.put("extraInfo", payInfo.getExtraInfo());
        params.put("serverId", payInfo.getServerId());
        params.put("serverName", payInfo.getServerName());
        params.put("roleId", payInfo.getRoleId());
        params.put("roleName", payInfo.getRoleName());
        return params;
    }
}

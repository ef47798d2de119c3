/*
 * HTTP callback for the login request that SdkManager sends. On error it shows a short toast with
 * the message. On success it parses the JSON into LoginResponse with Gson and hands the result to
 * GameSdk as MSG_LOGIN_RESULT.
 */
package com.BrateFen.sdk;

import android.content.Context;
import android.widget.Toast;

import com.BrateFen.net.bean.LoginResponse;
import com.BrateFen.net.http.callback.HttpCallback;
import com.google.gson.Gson;

class LoginResponseCallback implements HttpCallback<String> {
    final SdkManager sdk;
    final Context context;

    LoginResponseCallback(SdkManager sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String data) {
        // Gson returns null for an empty string, and SdkHandler's instanceof check then drops that
        // payload without a callback.
        LoginResponse loginResponse = new Gson().fromJson(data, LoginResponse.class);
        // Parsing finishes on the main-thread handler.
        GameSdk.getInstance().postMessage(GameSdk.MSG_LOGIN_RESULT, loginResponse);
    }
}

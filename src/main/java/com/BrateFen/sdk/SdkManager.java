/*
 * Second singleton facade. init stores the context and shows a toast; login posts a guest-signed
 * request built by PayRequestBuilder through HttpClient, and the reply flows through
 * LoginResponseCallback into GameSdk's handler. setConfig opens PayWebActivity at a returned URL,
 * logout notifies this class's own user listener, and extra-data submission delegates to GameSdk.
 * Its lifecycle hooks are empty.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.BrateFen.config.Constants;
import com.BrateFen.net.bean.InitConfig;
import com.BrateFen.net.bean.PayResult;
import com.BrateFen.net.params.PayRequestBuilder;
import com.BrateFen.net.http.callback.ProgressCallback;
import com.BrateFen.net.http.client.HttpClient;
import com.BrateFen.net.http.client.RequestSigner;
import com.BrateFen.common.ExitListener;
import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.module.pay.PayWebActivity;

import rx.subscriptions.CompositeSubscription;

public class SdkManager {
    private static SdkManager instance = null;
    Context context;
    ExitListener exitListener;
    private static UserApiListenerInfo userApiListener;

    /**
     * Locks on GameSdk.class rather than SdkManager.class, so its creation shares a lock with
     * GameSdk.getInstance.
     */
    public static SdkManager getInstance() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            synchronized (GameSdk.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }
    public boolean isInitialized() {
        return true;
    }
    public void init(Context context, InitConfig initConfig) {
        this.context = context;
        Toast.makeText(context, "初始化成功！", Toast.LENGTH_SHORT).show();
    }


    /**
     * Uses the context stored by init, not the activity argument, so init must come first. The
     * fixed values reach submitAuth as username, password, imei and nickname.
     */
    public void login(Activity activity) {
        submitAuth(context,"1", "1", "", "");

    }


    /**
     * Launches PayWebActivity with payResult's URL as the url extra.
     */
    public void setConfig(Context context, PayResult payResult) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", payResult.getUrl());
        context.startActivity(intent);
    }

    public void setExitListener(Activity activity, ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Calls onLogout("exit") on the listener set through this class's setUserApiListener. That
     * listener is separate from GameSdk.userApiListener, so each class needs its own registration.
     */
    public static void logout(Activity activity) {
        userApiListener.onLogout("exit");
    }

    public static void setUserApiListener(UserApiListenerInfo userInfoApiListener) {
        userApiListener = userInfoApiListener;
    }

    public static void submitExtraData(Context context, ExtraDataInfo userInfo) {
        GameSdk.submitExtraData(context, userInfo);
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Builds params from the credentials, signs them with the guest key plus suffix, and posts the
     * signed result. ProgressCallback gets true, the context, and a LoginResponseCallback for this
     * manager.
     */
    private void submitAuth(Context context, String username, String password, String imei, String nickname) {
        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(
                HttpClient.getInstance().post(
                RequestSigner.sign(
                        PayRequestBuilder.build(context, username, password, imei, nickname),
                        Constants.signKeyGuest + Constants.signSuffix
                    ),
                    new ProgressCallback<String>(
                        true,
                        context,
                        new LoginResponseCallback(this, context)
                    )
                )
        );
    }
}

/*
 * Main-looper handler that turns GameSdk message codes into listener calls and state changes. Init
 * and login results go to the static listeners, while login failure and logout clear user and
 * session data. The timeout check reports playtime only under conditions, and MSG_LOGIN_RESULT
 * passes a parsed LoginResponse to GameSdk.handleLoginResult. Codes without a case are dropped and
 * exceptions are caught, so a missing listener gives no crash and no callback.
 */
package com.BrateFen.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.BrateFen.config.Constants;
import com.BrateFen.net.bean.LoginResponse;
import com.BrateFen.module.point.PlaytimeTracker;
import com.BrateFen.user.UserManager;
import com.BrateFen.user.UserService;
import com.BrateFen.util.ScreenUtils;

class SdkHandler extends Handler {
    final GameSdk sdk;

    SdkHandler(GameSdk sdk, Looper looper) {
        super(looper);
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                // Each case returns on its own. A null listener or a payload of the wrong type
                // throws inside the inner try and is caught there.
                case GameSdk.MSG_INIT_SUCCESS:
                    try {
                        GameSdk.initListener.initSuccess((String) message.obj);
                    } catch (Exception e) {
                        // listener failures are ignored
                    }
                    return;
                case GameSdk.MSG_INIT_FAIL:
                    try {
                        GameSdk.initListener.fail((String) message.obj);
                    } catch (Exception e) {
                        // listener failures are ignored
                    }
                    return;
                case GameSdk.MSG_LOGIN_SUCCESS:
                    try {
                        GameSdk.loginListener.loginSuccess(message.obj);
                    } catch (Exception e) {
                        // listener failures are ignored
                    }
                    return;
                case GameSdk.MSG_LOGIN_FAIL:
                    try {
                        // State is reset before fail is called. If clearUser or clearSession
                        // throws, the listener is not told.
                        GameSdk.isLoggedIn = false;
                        UserManager.getInstance().clearUser();
                        UserService.getInstance().clearSession();
                        GameSdk.loginListener.fail((String) message.obj);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                case GameSdk.MSG_LOGOUT:
                    // logout: clear the user and notify the game
                    try {
                        // isLoggedOut and the session change only after onLogout returns. With a
                        // null userApiListener, the exception skips both, and the session stays in
                        // place.
                        UserManager.getInstance().clearUser();
                        GameSdk.userApiListener.onLogout(message.obj);
                        Constants.isLoggedOut = true;
                        UserService.getInstance().clearSession();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                case GameSdk.MSG_TIMEOUT_CHECK:
                    // Reports only when logged in, with no exit dialog showing and the screen
                    // unlocked. For example, while the dialog is open this does nothing and
                    // playtime stays cancelled.
                    if (GameSdk.isLoggedIn && ((this.sdk.dialog == null || !this.sdk.dialog.isShowing()) && !ScreenUtils.isScreenLocked())) {
                        PlaytimeTracker.getInstance().report();
                        return;
                    }
                    return;
                case GameSdk.MSG_LOGIN_RESULT:
                    // A null payload or one of another type is ignored without any callback.
                    if (message.obj instanceof LoginResponse) {
                        this.sdk.handleLoginResult((LoginResponse) message.obj);
                        return;
                    }
                    return;
                case GameSdk.MSG_LOGOUT_RESULT:
                    this.sdk.handleStringMessage((String) message.obj);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Main-thread singleton entry point for the game. It keeps the init, login and user listeners in
 * static fields, starts the init, login and payment flows, and routes results back through
 * SdkHandler on the main looper. Network code posts MSG_LOGIN_RESULT; handleLoginResult then
 * copies the server's flags and user data into Constants and UserManager, starts playtime tracking
 * and the floating view, and posts MSG_LOGIN_SUCCESS. The exit dialog, lifecycle hooks and
 * reportPlaytime cancel and trigger PlaytimeTracker reports around interruptions. The activity
 * field is set only by init, and handleLoginResult depends on it.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.BrateFen.config.Constants;
import com.BrateFen.net.bean.LoginResponse;
import com.BrateFen.common.ExitListener;
import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.InitListener;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.common.ShakeSensorEventListener;
import com.BrateFen.common.SystemKeyReceiver;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.module.base.ExtraDataSubmitter;
import com.BrateFen.module.base.InitTask;
import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.module.pay.PayHelper;
import com.BrateFen.module.point.FloatView;
import com.BrateFen.module.point.PlaytimeTracker;
import com.BrateFen.user.UserManager;
import com.BrateFen.user.UserService;
import com.BrateFen.util.PrefStore;
import com.BrateFen.util.Preconditions;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.ExitDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameSdk {
    /**
     * Each code selects a case in SdkHandler.handleMessage. MSG_LOGOUT_SUCCESS and MSG_LOGOUT_FAIL
     * have no case there, so they fall to the default branch and nothing happens.
     */
    public static final int MSG_INIT_SUCCESS = 0;
    public static final int MSG_INIT_FAIL = 1;
    public static final int MSG_LOGIN_SUCCESS = 2;
    public static final int MSG_LOGIN_FAIL = 3;
    public static final int MSG_LOGOUT_SUCCESS = 4;
    public static final int MSG_LOGOUT_FAIL = 5;
    public static final int MSG_LOGIN_RESULT = 1001;
    public static final int MSG_LOGOUT_RESULT = 1002;
    /**
     * The listeners are static, so a later registration replaces the earlier one. SdkHandler reads
     * them when a message is handled, not when it is posted.
     */
    static LoginListener loginListener;
    static UserApiListenerInfo userApiListener;
    static InitListener initListener;
    /**
     * Set true only in handleLoginResult and false only in SdkHandler's MSG_LOGIN_FAIL case. It
     * gates playtime reporting in the dialog listeners, in reportPlaytime and in
     * MSG_TIMEOUT_CHECK.
     */
    static boolean isLoggedIn = false;
    /**
     * Cleared by the first showWelcome call, so the overlay appears at most once unless
     * setWelcomeEnabled(true) re-arms it.
     */
    private static boolean showWelcome = true;
    public static final int MSG_LOGOUT = 6;
    public static final int MSG_TIMEOUT_CHECK = 7;
    private static GameSdk instance = null;
    private static final int MSG_DELAY = 999;
    public Activity activity;
    public FloatView floatView;
    /**
     * Package-visible so DialogClickListener can dismiss it and SdkHandler can skip reports while
     * it shows. It stays null until showExitDialog runs.
     */
    ExitDialog dialog;
    /**
     * Set only by initSensors. onPause uses it directly, so initSensors must have run before
     * onPause.
     */
    private static SensorManager sensorManager;
    private SystemKeyReceiver systemKeyReceiver;
    private ShakeSensorEventListener shakeListener;
    /**
     * Bound to the main looper whatever thread creates it, so messages posted from network
     * callbacks run listener calls on the UI thread.
     */
    public Handler handler = new SdkHandler(this, Looper.getMainLooper());

    /**
     * Off the main thread this only prints a stack trace and still returns the instance. The
     * singleton is then created lazily under the class lock.
     */
    public static GameSdk getInstance() {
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
                    instance = new GameSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Takes a pooled Message from the handler and queues it with no payload. It is handled on the
     * main looper after the current task finishes.
     */
    public void postMessage(int what) {
        Message message = this.handler.obtainMessage();
        message.what = what;
        this.handler.sendMessage(message);
    }

    public void postMessage(int what, Object objMessage) {
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.obj = objMessage;
        this.handler.sendMessage(message);
    }

    /**
     * timeMill is the delay in milliseconds; for example, 500 runs the message half a second after
     * it is posted.
     */
    public void postMessageDelayed(int what, Object objMessage, int timeMill) {
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.obj = objMessage;
        this.handler.sendMessageDelayed(message, timeMill);
    }

    /**
     * Casts context to Activity, so a context that is not an Activity throws ClassCastException.
     * The listener is stored before InitTask starts, so it is in place when SdkHandler delivers
     * MSG_INIT_SUCCESS or MSG_INIT_FAIL.
     */
    public void init(Context context, String appId, String appKey, InitListener listener) {
        this.activity = (Activity) context;
        initListener = listener;
        new InitTask(context, appId, appKey).start();
    }

    /**
     * Passes Constants.gameId and Constants.signSuffix to InitTask where the other overload passes
     * its appId and appKey arguments.
     */
    public void init(Context context, InitListener listener) {
        this.activity = (Activity) context;
        initListener = listener;
        new InitTask(context, Constants.gameId, Constants.signSuffix).start();
    }

    /**
     * Only opens LoginAcivity. The outcome reaches the stored loginListener later, through
     * SdkHandler.
     */
    public void login(Activity activity, LoginListener listener) {
        Intent intent = new Intent(activity, LoginAcivity.class);
        loginListener = listener;
        activity.startActivity(intent);
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void pay(Activity activity, PaymentInfo paymentInfo) {
        new PayHelper(activity).startPayment(activity, paymentInfo);
    }

    /**
     * Each call builds a new dialog and replaces the stored one. The dismiss listener is attached
     * after show(). Playtime reporting is cancelled while the dialog is up, and either button or a
     * dismissal calls report() again when logged in.
     */
    public void showExitDialog(Activity activity, ExitListener exitListener) {
        this.dialog = new ExitDialog(activity, ResourceUtils.getResId(activity, "L_MyDialog", "style"), new DialogClickListener(this, activity, exitListener));
        this.dialog.show();
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        PlaytimeTracker.getInstance().cancel();
    }

    public static void setUserApiListener(UserApiListenerInfo userInfoApiListener) {
        userApiListener = userInfoApiListener;
    }

    /**
     * A null context skips both steps. For the scene id enterServer, the server and role details
     * are also sent with the session token. A null scene id makes equals throw
     * NullPointerException.
     */
    public static void submitExtraData(Context context, ExtraDataInfo userInfo) {
        if (context != null) {
            new ExtraDataSubmitter().submit(context, userInfo);
            if (userInfo.getScene_Id().equals("enterServer")) {
                UserService.getInstance().submitServerInfo(userInfo.getServerId(), userInfo.getServerName(), userInfo.getRoleId(), userInfo.getRoleName(), UserManager.getInstance().getSession().getToken());
            }
        }
    }

    void handleStringMessage(String message) {
    }

    /**
     * Clears only the UserService session. It neither changes isLoggedIn nor notifies
     * userApiListener; SdkHandler's MSG_LOGOUT case is the path that notifies.
     */
    public static void logout() {
        UserService.getInstance().clearSession();
    }

    public static void setWelcomeEnabled(boolean enable) {
        showWelcome = enable;
    }

    /**
     * Adds the inflated layout over the whole window through the decor view, and
     * WelcomeAnimationListener removes it when the animation ends. The empty click listener makes
     * the overlay consume taps meant for the game below.
     */
    public static void showWelcome(Activity activity) {
        if (showWelcome) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(ResourceUtils.getResId(activity, "l_wecome", "layout"), null);
            decorView.addView(view);
            view.setOnClickListener(new WelcomeClickListener());
            // constant alpha: keeps the welcome layout on screen for three seconds
            AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
            animation.setDuration(3000);
            animation.setAnimationListener(new WelcomeAnimationListener(view, decorView));
            view.startAnimation(animation);
            showWelcome = false;
        }
    }

    public String getAgent(Activity activity) {
        return Preconditions.getString(activity, "hncyAgent");
    }

    public String getVersion() {
        return "2.1";
    }

    public boolean isUserLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * A null response is ignored and nothing is posted, so the login listener gets no call. Each
     * server flag treats 0 as enabled; for example, realNameFlag 0 sets isRealNameEnabled true and
     * any other value sets it false, and the same holds for pay and agent.
     */
    void handleLoginResult(LoginResponse loginResponse) {
        if (loginResponse != null) {
            if (loginResponse.getRealNameFlag() == 0) {
                Constants.isRealNameEnabled = true;
            } else {
                Constants.isRealNameEnabled = false;
            }
            if (loginResponse.getPayFlag() == 0) {
                Constants.isPayEnabled = true;
            } else {
                Constants.isPayEnabled = false;
            }
            // agentId is copied only when agentFlag is 0; otherwise the previous Constants.agentId
            // is kept.
            if (loginResponse.getAgentFlag() == 0) {
                Constants.hasAgent = true;
                Constants.agentId = loginResponse.getAgentId();
            } else {
                Constants.hasAgent = false;
            }
            UserManager.getInstance().setLoginInfo(loginResponse.getUserName(), loginResponse.getUserId(), loginResponse.getUserCode());
            // Persists isPhoneLogin to match Constants.isPhoneLoginType, using the activity stored
            // by init.
            if (Constants.isPhoneLoginType) {
                PrefStore.writeBoolean(this.activity, "isPhoneLogin", true);
            } else {
                PrefStore.writeBoolean(this.activity, "isPhoneLogin", false);
            }
            // The server-supplied key becomes signKeyUser, which RequestJson.buildSignedParams
            // uses when the session is valid.
            Constants.signKeyUser = loginResponse.getSignKey();
            PlaytimeTracker.getInstance().start(this.activity);
            // Created on the first successful login only and kept for the life of the singleton.
            if (this.floatView == null) {
                this.floatView = new FloatView(this.activity);
            } else {
                // a menu choice such as exit leaves the icon hidden; the next login shows it again
                this.floatView.restoreIfHidden();
            }
            LoginMessageInfo loginMessageInfo = new LoginMessageInfo();
            loginMessageInfo.setUserCode(loginResponse.getUserCode());
            loginMessageInfo.setUserName(loginResponse.getUserName());
            loginMessageInfo.setLoginToken(loginResponse.getLoginToken());
            Constants.userName = loginResponse.getUserName();
            Constants.userCode = loginResponse.getUserCode();
            Constants.userId = loginResponse.getUserId();
            // Logged-in state is set before the success message is queued, so the listener and any
            // later timeout check see it.
            isLoggedIn = true;
            Constants.isLoggedOut = false;
            // Delivers loginMessageInfo to the LoginListener.
            postMessage(MSG_LOGIN_SUCCESS, loginMessageInfo);
        }

    }

    /**
     * Registers the shake listener on the accelerometer at UI rate, plus a receiver for
     * ACTION_CLOSE_SYSTEM_DIALOGS. onPause removes both, so every onPause needs a preceding
     * initSensors, or unregisterReceiver throws IllegalArgumentException.
     */
    public void initSensors(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService (Context.SENSOR_SERVICE);

        shakeListener = new ShakeSensorEventListener();
        sensorManager.registerListener(shakeListener,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        systemKeyReceiver = new SystemKeyReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        activity.registerReceiver(systemKeyReceiver, intentFilter);
    }
    /**
     * onResume and onStart both call PlaytimeTracker.cancel(), the same call showExitDialog makes.
     */
    public static void onResume(Activity activity) {
        PlaytimeTracker.getInstance().cancel();
    }

    public void onPause(Activity activity) {
        PlaytimeTracker.getInstance().pause(activity);
        sensorManager.unregisterListener(shakeListener);
        activity.unregisterReceiver(systemKeyReceiver);
    }

    /**
     * When logged in, PlaytimeOnSubscribe waits 350 ms on a new thread, and PlaytimeSubscriber
     * then calls report() on the main thread. When not logged in, nothing is scheduled.
     */
    public static void reportPlaytime(Activity activity) {
        if (isLoggedIn) {
            Observable.create(new PlaytimeOnSubscribe()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlaytimeSubscriber());
        }
    }

    public static void onStart(Activity activity) {
        PlaytimeTracker.getInstance().cancel();
    }

    /**
     * onStop, onNewIntent and onActivityResult are empty hooks that the game can call with no
     * effect.
     */
    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

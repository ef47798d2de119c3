/*
 * Builds a one-column screen of four buttons, starts the SDK with the example's appId and appKey,
 * and maps each button to one SDK call: login, a payment of "6", role data on entering a server,
 * and the exit dialog. The lifecycle overrides pass onStart, onResume and onPause on to GameSdk.
 * Every listener result goes to standard output through print, so ExampleMain can press the
 * buttons and read the outcome of each step.
 */
package com.BrateFen.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.BrateFen.common.ExitListener;
import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.InitListener;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.sdk.GameSdk;

/**
 * A game's activity: it calls the SDK as a game does and prints what each listener receives.
 */
public class ExampleGameActivity extends Activity implements View.OnClickListener {
    /**
     * ExampleMain registers this same appId and appKey pair with the server before it builds the
     * activity, so the two places must hold matching values.
     */
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "example-app-key0";

    /**
     * These are package-private so ExampleMain can press them with performClick, and onClick tells
     * them apart by reference.
     */
    Button loginButton;
    Button payButton;
    Button roleButton;
    Button exitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        loginButton = addButton(layout, "登录");
        payButton = addButton(layout, "支付 6 元");
        roleButton = addButton(layout, "进入服务器");
        exitButton = addButton(layout, "退出游戏");
        setContentView(layout);
        // The result comes later on PrintingInitListener, not as a return value; ExampleMain waits
        // until the server has recorded an init request before it presses any button.
        GameSdk.getInstance().init(this, APP_ID, APP_KEY, new PrintingInitListener());
        GameSdk.setUserApiListener(new PrintingLogoutListener());
    }

    /**
     * Every button gets this activity as its click listener, so all clicks land in onClick.
     * Buttons are appended in call order, so they show top to bottom in the order they were
     * created.
     */
    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, and a view that matches none of the four is ignored.
        if (v == loginButton) {
            GameSdk.getInstance().login(this, new PrintingLoginListener());
        } else if (v == payButton) {
            PaymentInfo info = new PaymentInfo();
            info.setAmount("6");
            info.setProductId("gold60");
            info.setProductName("60 金币");
            // The current time in milliseconds makes the bill number differ between presses that
            // are at least a millisecond apart.
            info.setBillNo("bill-" + System.currentTimeMillis());
            info.setServerId("s1");
            info.setServerName("一服");
            info.setRoleId("r1");
            info.setRoleName("勇者");
            GameSdk.getInstance().pay(this, info);
        } else if (v == roleButton) {
            ExtraDataInfo info = new ExtraDataInfo();
            info.setScene_Id("enterServer");
            info.setServerId("s1");
            info.setServerName("一服");
            info.setRoleId("r1");
            info.setRoleName("勇者");
            // submitExtraData is static, unlike login and pay, so it is called on the class and
            // not on getInstance().
            GameSdk.submitExtraData(this, info);
        } else if (v == exitButton) {
            GameSdk.getInstance().showExitDialog(this, new PrintingExitListener());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSdk.onResume(this);
        // onPause unregisters the shake listener and the home-key receiver, so each resume registers them again
        GameSdk.getInstance().initSensors(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with initSensors in onResume, so the registrations exist only while the
        // activity is in the foreground.
        GameSdk.getInstance().onPause(this);
    }

    /**
     * Every line gets the same tag so the game's output stands out in the test console. The method
     * is package-private and static so ExampleMain can print through it too.
     */
    static void print(String line) {
        System.out.println("[game] " + line);
    }

    static class PrintingInitListener implements InitListener {
        @Override
        public void initSuccess(String msg) {
            print("initSuccess: " + msg);
        }

        @Override
        public void fail(String msg) {
            print("init fail: " + msg);
        }
    }

    static class PrintingLoginListener implements LoginListener {
        @Override
        public void loginSuccess(Object info) {
            // The SDK passes the login result as Object. This cast expects a LoginMessageInfo and
            // throws ClassCastException for any other type.
            LoginMessageInfo user = (LoginMessageInfo) info;
            print("loginSuccess: " + user.getUserName() + " code " + user.getUserCode() + " token " + user.getLoginToken());
        }

        @Override
        public void fail(String msg) {
            print("login fail: " + msg);
        }
    }

    static class PrintingExitListener implements ExitListener {
        @Override
        public void ExitSuccess(String msg) {
            print("ExitSuccess: " + msg);
        }

        @Override
        public void fail(String msg) {
            print("exit fail: " + msg);
        }
    }

    /**
     * This listener is registered once through the static setUserApiListener in onCreate, and it
     * prints whatever object the SDK hands over on logout.
     */
    static class PrintingLogoutListener implements UserApiListenerInfo {
        @Override
        public void onLogout(Object obj) {
            print("onLogout: " + obj);
        }
    }
}

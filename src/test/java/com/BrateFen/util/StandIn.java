package com.BrateFen.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.BrateFen.common.ExitListener;
import com.BrateFen.common.InitListener;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.UserApiListenerInfo;
import com.BrateFen.config.Constants;
import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.stub.GameServer;
import com.BrateFen.user.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' one helper: starts the stand-in server, points the SDK at it, starts a game activity
 * and waits for the background requests while idling the paused main looper. Test classes extend
 * it so that each lets its welcome toast go before the next test starts.
 */
public class StandIn {
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "test-app-key-016";
    public static GameServer server;

    /** Starts a fresh stand-in and a game activity; the SDK's singletons start logged out. */
    public static Activity start() throws Exception {
        // Each start() replaces the server. The new one listens on a free port, so BASE_URL is set
        // from it every time.
        if (server != null) {
            server.stop();
        }
        server = new GameServer(Constants.signKeyGuest);
        server.addGame(APP_ID, APP_KEY);
        Constants.BASE_URL = server.baseUrl();
        // The game id and suffix must match what addGame registered, or the server cannot decrypt
        // any request.
        Constants.gameId = APP_ID;
        Constants.signSuffix = APP_KEY;
        // The SDK's singletons keep state between tests, so the session is cleared and the
        // logged-out flag reset.
        UserService.getInstance().clearSession();
        // A new process: the welcome toast is made again on this test's window manager.
        CustomToast.toastView = null;
        Constants.isLoggedOut = false;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Points the SDK at this test's activity and drops a float view made for an earlier one.
        GameSdk.getInstance().activity = game;
        GameSdk.getInstance().floatView = null;
        return game;
    }

    /** Each test lets its welcome toast go while its windows still stand. */
    @After
    public void letTheToastGo() throws Exception {
        if (CustomToast.showing) {
            waitFor(() -> !CustomToast.showing);
        }
    }

    /** Idles the main looper until the condition holds (replies come from a background thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds. Idling first runs what background replies posted to the main
        // looper before each check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** GameSdk.login as a game calls it, then the login screen that it starts. */
    public static LoginAcivity openLogin(Activity game, LoginListener listener) {
        GameSdk.getInstance().login(game, listener);
        // Robolectric does not launch a started activity, so the login screen is built from the
        // intent that login sent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginAcivity.class, intent).setup().get();
    }

    /** Logs in on the login screen's account form and waits for the SDK's session. */
    public static void accountLogin(LoginAcivity screen, String name, String password) throws Exception {
        // The form opens on phone login when isPhoneLoginType is set, so it is switched to the
        // account form first.
        if (Constants.isPhoneLoginType) {
            click(screen, "l_frg_login_switch_login_type");
        }
        type(screen, "l_frg_login_account_type_account_name", name);
        type(screen, "l_frg_login_account_type_psw", password);
        click(screen, "l_frg_login_enter_game");
        waitFor(() -> GameSdk.getInstance().isUserLoggedIn());
    }

    /** A player logs in as player01 through GameSdk.login and the account form. */
    public static void login(Activity game) throws Exception {
        // The first login of a name on the server creates the account, so player01 needs no setup.
        accountLogin(openLogin(game, new Recorder()), "player01", "secret01");
    }

    public static void click(Activity screen, String id) {
        screen.findViewById(ResourceUtils.getId(screen, id)).performClick();
    }

    public static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(ResourceUtils.getId(screen, id))).setText(text);
    }

    /** The welcome toast's line while CustomToast shows it, or null. */
    public static String toastText() {
        if (!CustomToast.showing) {
            return null;
        }
        return ((TextView) CustomToast.toastView.findViewById(ResourceUtils.getId(CustomToast.toastView.getContext(), "l_toast_text"))).getText().toString();
    }

    /** Records what the SDK tells the game, one line per call. */
    public static class Recorder implements InitListener, LoginListener, ExitListener, UserApiListenerInfo {
        public final List<Object> calls = new ArrayList<>();

        @Override
        public void initSuccess(String msg) {
            calls.add("initSuccess:" + msg);
        }

        @Override
        public void loginSuccess(Object info) {
            // loginSuccess keeps the info object itself. The other calls add the method name and
            // message as one string.
            calls.add(info);
        }

        @Override
        public void ExitSuccess(String msg) {
            calls.add("ExitSuccess:" + msg);
        }

        @Override
        public void onLogout(Object obj) {
            calls.add("onLogout:" + obj);
        }

        @Override
        public void fail(String msg) {
            calls.add("fail:" + msg);
        }
    }
}

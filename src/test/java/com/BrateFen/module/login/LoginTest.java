/*
 * Robolectric tests that drive the login screen and check each login path from the outside. The
 * paths are account, phone code, one-key registration, the saved-account dialog, channel login
 * through SdkManager and password reset. Each test starts a game activity with StandIn.start,
 * opens LoginAcivity, and clicks or types into views found by resource name. Results are read from
 * recorded listener calls, toasts, GameSdk's logged-in flag, PrefStore and the requests seen by
 * server. GameSdk, Constants and server are static singletons, so each assertion depends on the
 * steps run before it in the same test. waitFor is used wherever the outcome depends on a server
 * reply rather than on the click itself.
 */
package com.BrateFen.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.BrateFen.util.StandIn;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.config.Constants;
import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.net.bean.InitConfig;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.user.UserEntry;
import com.BrateFen.util.PrefStore;
import com.BrateFen.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.BrateFen.util.StandIn.click;
import static com.BrateFen.util.StandIn.server;
import static com.BrateFen.util.StandIn.type;
import static com.BrateFen.util.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandIn {

    /**
     * The test never adds player01, so it relies on that account already existing on server. The
     * expected token is "T" followed by the user code. The server's sign key must also end up in
     * Constants.signKeyUser, which the pay tests later depend on.
     */
    @Test
    public void accountLoginReachesTheGameAndSavesTheAccount() throws Exception {
        Activity game = StandIn.start();
        StandIn.Recorder recorder = new StandIn.Recorder();
        LoginAcivity screen = StandIn.openLogin(game, recorder);

        StandIn.accountLogin(screen, "player01", "secret01");
        // The listener is only called once the login reply has been handled, so the first recorded
        // call is the LoginMessageInfo checked below.
        waitFor(() -> !recorder.calls.isEmpty());

        LoginMessageInfo info = (LoginMessageInfo) recorder.calls.get(0);
        assertEquals("player01", info.getUserName());
        assertEquals(server.account("player01").userCode, info.getUserCode());
        assertEquals("T" + info.getUserCode(), info.getLoginToken());
        assertEquals(server.account("player01").signKey, Constants.signKeyUser);
        assertEquals("player01 ，欢迎回来", StandIn.toastText());
        assertTrue(screen.isFinishing());
        assertTrue(GameSdk.getInstance().isUserLoggedIn());
        // The saved list is read back from preferences, and its first entry stores the password as
        // its value.
        List<UserEntry> saved = (List<UserEntry>) PrefStore.readObject(game, PrefStore.KEY_SAVE_USERS);
        assertEquals("secret01", saved.get(0).getValue());
    }

    @Test
    public void accountFormRefusesEmptyShortAndWrongInput() throws Exception {
        Activity game = StandIn.start();
        server.addAccount("player02", "secret02");
        LoginAcivity screen = StandIn.openLogin(game, new StandIn.Recorder());
        // The screen opens on the phone form (phoneLoginWithTheServersCode asserts
        // Constants.isPhoneLoginType), so this switches to the account form.
        click(screen, "l_frg_login_switch_login_type");

        // The empty name is refused before the password is looked at.
        click(screen, "l_frg_login_enter_game");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, "l_frg_login_account_type_account_name", "player02");
        // "abc" has 3 characters, below the 6 to 20 range, so this is refused on the device too.
        type(screen, "l_frg_login_account_type_psw", "abc");
        click(screen, "l_frg_login_enter_game");
        assertEquals("账号密码为6~20位长度", ShadowToast.getTextOfLatestToast());
        // No request was sent for either refusal, which proves that both checks are local.
        assertTrue(server.requests().isEmpty());

        // This password passes the length check and reaches the server, which rejects it. The
        // screen stays open and no user is logged in.
        type(screen, "l_frg_login_account_type_psw", "wrong-secret");
        click(screen, "l_frg_login_enter_game");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!GameSdk.getInstance().isUserLoggedIn() && !screen.isFinishing());
    }

    @Test
    public void phoneLoginWithTheServersCode() throws Exception {
        Activity game = StandIn.start();
        LoginAcivity screen = StandIn.openLogin(game, new StandIn.Recorder());
        assertTrue(Constants.isPhoneLoginType);

        // With an empty number the code fetch is refused before any request is made.
        click(screen, "l_frg_login_phone_type_fetch_verify_code");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, "l_frg_login_phone_type_phone_num", "13800000001");
        click(screen, "l_frg_login_phone_type_fetch_verify_code");
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TextView fetch = screen.findViewById(ResourceUtils.getId(screen, "l_frg_login_phone_type_fetch_verify_code"));
        // The fetch button's own label changes once the send succeeds.
        assertTrue(fetch.getText().toString().endsWith("正在发送"));

        // "000000" is expected to differ from the code the server issued, so the server answers
        // with the wrong-code toast.
        type(screen, "l_frg_login_phone_type_verify_code", "000000");
        click(screen, "l_frg_login_enter_game");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, "l_frg_login_phone_type_verify_code", server.codeFor("13800000001"));
        click(screen, "l_frg_login_enter_game");
        waitFor(() -> GameSdk.getInstance().isUserLoggedIn());
        // For a phone login, the saved entry's value is the verification code that worked, not a
        // password. The isPhoneLogin flag is also stored.
        List<UserEntry> saved = (List<UserEntry>) PrefStore.readObject(game, PrefStore.KEY_SAVE_USERS_OF_PHONE);
        assertEquals(server.codeFor("13800000001"), saved.get(0).getValue());
        assertTrue(PrefStore.readBoolean(game, "isPhoneLogin", false));
    }

    @Test
    public void oneKeyRegisterMakesAnAccountAndLogsIn() throws Exception {
        Activity game = StandIn.start();
        StandIn.Recorder recorder = new StandIn.Recorder();
        LoginAcivity screen = StandIn.openLogin(game, recorder);
        click(screen, "l_frg_login_fast_register");
        // Idling the main looper lets the registration panel's pending UI work run before its
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = screen.findViewById(ResourceUtils.getId(screen, "userNameET"));
        String first = name.getText().toString();
        assertTrue(first.startsWith("cy"));
        click(screen, "changeBtn");
        // changeBtn must replace the suggested "cy…" name with a different one.
        assertNotEquals(first, name.getText().toString());
        click(screen, "goBackImgBtn");
        shadowOf(Looper.getMainLooper()).idle();
        // After going back, the registration panel's name field is no longer in the view tree.
        assertNull(screen.findViewById(ResourceUtils.getId(screen, "userNameET")));

        click(screen, "l_frg_login_fast_register");
        shadowOf(Looper.getMainLooper()).idle();
        // The account is added after the panel opened, so the name clash is only detected by the
        // server when oneKeyLoginBtn is pressed.
        server.addAccount("takenname", "x");
        type(screen, "userNameET", "takenname");
        click(screen, "oneKeyLoginBtn");
        waitFor(() -> "用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, "userNameET", "newplayer");
        click(screen, "oneKeyLoginBtn");
        waitFor(() -> !recorder.calls.isEmpty());
        assertEquals("newplayer", ((LoginMessageInfo) recorder.calls.get(0)).getUserName());
        // A successful registration also logs in, so the listener receives the new name and the
        // success toast is the latest one.
        assertEquals("注册成功，请牢记您的账号和密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedAccountLogsInFromTheDialogOrShowsTheForm() throws Exception {
        Activity game = StandIn.start();
        server.addAccount("player03", "secret03");
        // The save order matters: player00 is saved first and appears at list position 0, while
        // the dialog offers player03, the last one saved.
        PrefStore.saveUser(game, "player00", "secret00");
        PrefStore.saveUser(game, "player03", "secret03");

        LoginAcivity screen = StandIn.openLogin(game, new StandIn.Recorder());
        // The saved-account dialog appears only after a delay; 300 ms of looper time is enough for
        // it to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(game, "login_dialog_cancel")).performClick();
        assertTrue(screen.findViewById(ResourceUtils.getId(screen, "l_frg_login_enter_game")).isShown());

        TextView account = screen.findViewById(ResourceUtils.getId(screen, "l_frg_login_account_type_account_name"));
        // A bare ACTION_UP touch on the name field opens the popup of saved accounts, one row per
        // saved user (2 here).
        account.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getCount());
        // Choosing row 0 fills both the name and the password fields from that saved entry.
        list.performItemClick(null, 0, 0);
        assertEquals("player00", account.getText().toString());
        assertEquals("secret00", ((TextView) screen.findViewById(ResourceUtils.getId(screen, "l_frg_login_account_type_psw"))).getText().toString());

        screen = StandIn.openLogin(game, new StandIn.Recorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(game, "login_dialog_confirm")).performClick();
        waitFor(() -> GameSdk.getInstance().isUserLoggedIn());
        // Confirming the dialog logs in with the account the dialog offered, as seen in the login
        // request's userName.
        assertEquals("player03", server.last("login").params.get("userName").getAsString());

        // leaving before the dialog shows, or while it shows, returns to the form
        for (int shownFor : new int[]{0, 300}) {
            // GameSdk.login starts LoginAcivity from the game, and the next started intent is used
            // to build it. The looper idles for 0 ms (before the dialog shows) or 300 ms (while it
            // shows), then the screen is paused, time passes and it resumes. Either way the
            // account form must be showing afterwards.
            GameSdk.getInstance().login(game, new StandIn.Recorder());
            ActivityController<LoginAcivity> left = Robolectric.buildActivity(LoginAcivity.class, shadowOf(game).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shownFor));
            left.pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            left.resume();
            assertTrue(left.get().findViewById(ResourceUtils.getId(game, "l_frg_login_enter_game")).isShown());
        }
    }

    /**
     * The first login stores the phone and its working code. The test then logs out so that the
     * second screen offers the saved phone.
     */
    @Test
    public void savedPhoneLogsInWithItsLastGoodCode() throws Exception {
        Activity game = StandIn.start();
        LoginAcivity screen = StandIn.openLogin(game, new StandIn.Recorder());
        type(screen, "l_frg_login_phone_type_phone_num", "13800000002");
        click(screen, "l_frg_login_phone_type_fetch_verify_code");
        waitFor(() -> server.codeFor("13800000002") != null);
        type(screen, "l_frg_login_phone_type_verify_code", server.codeFor("13800000002"));
        click(screen, "l_frg_login_enter_game");
        waitFor(() -> GameSdk.getInstance().isUserLoggedIn());
        GameSdk.logout();

        screen = StandIn.openLogin(game, new StandIn.Recorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView phone = screen.findViewById(ResourceUtils.getId(screen, "l_frg_login_phone_type_phone_num"));
        // Both fields are cleared so that picking from the popup is what fills the phone number.
        type(screen, "l_frg_login_phone_type_phone_num", "");
        type(screen, "l_frg_login_phone_type_verify_code", "");
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("13800000002", phone.getText().toString());
        // Confirming the saved phone's dialog sends a phoneLogin request that reuses the stored
        // code. The request carries codeType "1" instead of a freshly fetched code.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(game, "login_dialog_confirm")).performClick();
        waitFor(() -> GameSdk.getInstance().isUserLoggedIn());
        assertEquals(server.codeFor("13800000002"), server.last("phoneLogin").params.get("code").getAsString());
        assertEquals("1", server.last("phoneLogin").params.get("codeType").getAsString());
    }

    @Test
    public void channelLoginReachesTheListener() throws Exception {
        Activity game = StandIn.start();
        StandIn.Recorder recorder = new StandIn.Recorder();
        GameSdk.getInstance().setLoginListener(recorder);
        // The channel path: SdkManager is initialised with a default InitConfig, and its login
        // result must reach the listener set on GameSdk. The expected user name is "1".
        SdkManager.getInstance().init(game, new InitConfig());

        SdkManager.getInstance().login(game);
        waitFor(() -> !recorder.calls.isEmpty());

        assertEquals("1", ((LoginMessageInfo) recorder.calls.get(0)).getUserName());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheServersCode() throws Exception {
        Activity game = StandIn.start();
        server.addAccount("13800000003", "oldpass1");
        LoginAcivity screen = StandIn.openLogin(game, new StandIn.Recorder());
        click(screen, "l_frg_login_switch_login_type");
        click(screen, "l_frg_login_account_type_forget_psw");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The forgot-password link opens BaseAccountActivity with showingType 4. The test builds
        // that activity itself from the captured intent.
        assertEquals(4, intent.getIntExtra("showingType", 0));
        BaseAccountActivity findBack = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();

        // Each refusal is checked in turn: empty phone, then an empty code after a code was
        // fetched, then a wrong code answered by the server.
        click(findBack, "findback_submit");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(findBack, "findback_phone", "13800000003");
        click(findBack, "findback_fetch_code");
        waitFor(() -> server.codeFor("13800000003") != null);
        type(findBack, "findback_password", "newpass1");
        click(findBack, "findback_submit");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(findBack, "findback_code", "000000");
        click(findBack, "findback_submit");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(findBack, "findback_code", server.codeFor("13800000003"));
        click(findBack, "findback_submit");
        waitFor(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(findBack.isFinishing());
        // Back on the first login screen, the reset is proved by logging in with the new password.
        StandIn.accountLogin(screen, "13800000003", "newpass1");
    }
}

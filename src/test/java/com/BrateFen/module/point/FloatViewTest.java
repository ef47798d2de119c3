/*
 * Robolectric tests of the floating icon that GameSdk puts over the game after login. They check
 * its overlay window, the edge tucking after a delay, dragging to the nearer edge, and the menu it
 * opens on a tap. Further checks cover the hide dialog after a drop near the top, showing it again
 * by a shake, hiding it on the home key, and unregistering the sensor listener and receiver on
 * pause. Touches are built from MotionEvents dispatched to the icon (child 0), and dialogs are
 * driven through ShadowDialog. The last test replaces the game with an activity whose window
 * manager refuses every addView, and checks that login and hiding still work.
 */
package com.BrateFen.module.point;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.util.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Proxy;
import java.time.Duration;

import static com.BrateFen.util.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest extends StandIn {
    /**
     * Both fields are set by loggedIn or by the no-overlay test, and are read by every helper.
     */
    private Activity game;
    private FloatView floatView;

    private void loggedIn() throws Exception {
        game = StandIn.start();
        StandIn.login(game);
        floatView = GameSdk.getInstance().floatView;
    }

    /** A finger on the icon: down at (10, 10) of the icon, through the raw points, then up. */
    private void touch(int... rawPoints) {
        View icon = floatView.getChildAt(0);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < rawPoints.length; i += 2) {
            icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, rawPoints[i], rawPoints[i + 1], 0));
        }
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A tap: the menu opens and the icon shrinks away, as the user sees before choosing. */
    private void tap() throws Exception {
        // With no moves in between, the touch counts as a tap.
        touch();
        waitFor(() -> floatView.getVisibility() == View.GONE);
    }

    /** A drop in the hide zone; the icon shrinks away under the hide dialog. */
    private void dropAtTop() throws Exception {
        // The move goes from y 300 to y 30, into the hide zone near the top of the screen.
        touch(100, 300, 100, 30);
        waitFor(() -> floatView.getVisibility() == View.GONE);
    }

    /**
     * The looper is idled after the click so that the dialog's effect on the icon has been applied
     * before the next assertion.
     */
    private void clickDialog(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtils.getId(game, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) floatView.getLayoutParams();
    }

    @Test
    public void theIconTucksToItsEdgeAndADragSlidesItToTheNearerEdge() throws Exception {
        loggedIn();
        assertTrue(floatView.isAttachedToWindow());
        // The icon is added as an application overlay window, using the game activity as its
        // context.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params().type);
        assertEquals(game, floatView.getContext());

        // After 3.3 s without a touch, the icon is expected to be tucked against its edge and to
        // show the float_left image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(ResourceUtils.getDrawableId(game, "float_left"), shadowOf(floatView.icon.getDrawable()).getCreatedFromResId());

        // Dropping at x 250 leaves the icon away from the left edge. The animation then carries it
        // to x == screenWidth and sets atRightEdge.
        touch(200, 300, 250, 300);
        assertTrue(params().x > 0);
        waitFor(() -> params().x == floatView.screenWidth);
        assertTrue(floatView.atRightEdge);

        // A drop at x 20 is nearer the left edge, so the icon slides back to x 0.
        touch(40, 300, 20, 300);
        waitFor(() -> params().x == 0);
    }

    @Test
    public void theMenuOpensTheUserCentreTheServiceClosesAndExits() throws Exception {
        loggedIn();
        StandIn.Recorder recorder = new StandIn.Recorder();
        GameSdk.setUserApiListener(recorder);

        tap();
        clickDialog("float_menu_account");
        Intent account = shadowOf(game).getNextStartedActivity();
        // The account item opens BaseAccountActivity with showingType 1, showing the logged-in
        // user's name.
        assertEquals(1, account.getIntExtra("showingType", 0));
        BaseAccountActivity userCentre = Robolectric.buildActivity(BaseAccountActivity.class, account).setup().get();
        assertEquals("player01", ((TextView) userCentre.findViewById(ResourceUtils.getId(game, "userinfo_name"))).getText().toString());

        // Each tap leaves the icon GONE, so restoreIfHidden brings it back before the next tap.
        floatView.restoreIfHidden();
        tap();
        clickDialog("float_menu_service");
        Intent service = shadowOf(game).getNextStartedActivity();
        // The service item opens showingType 3, whose text comes from the l_custom_service_text
        // string.
        assertEquals(3, service.getIntExtra("showingType", 0));
        BaseAccountActivity serviceScreen = Robolectric.buildActivity(BaseAccountActivity.class, service).setup().get();
        assertEquals(game.getString(ResourceUtils.getIdentifier(game, "l_custom_service_text", "string")),
                ((TextView) serviceScreen.findViewById(ResourceUtils.getId(game, "custom_service_text"))).getText().toString());

        floatView.restoreIfHidden();
        tap();
        clickDialog("float_menu_close");
        assertEquals(View.GONE, floatView.getVisibility());

        floatView.restoreIfHidden();
        tap();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the menu without choosing anything shows the icon again. Choosing close keeps
        // it hidden.
        assertEquals(View.VISIBLE, floatView.getVisibility());

        tap();
        clickDialog("float_menu_exit");
        // Exit logs out through the user API listener with "onLogout:exit" and clears the current
        // user.
        assertEquals("onLogout:exit", recorder.calls.get(0));
        assertNull(UserManager.getInstance().getCurrentUser());

        LoginAcivity screen = StandIn.openLogin(game, recorder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.findViewById(ResourceUtils.getId(game, "l_frg_login_enter_game")).isShown());
        assertEquals("player01", ((TextView) screen.findViewById(ResourceUtils.getId(game, "l_frg_login_account_type_account_name"))).getText().toString());
        StandIn.click(screen, "l_frg_login_enter_game");
        waitFor(() -> GameSdk.getInstance().isUserLoggedIn());
        // Logging in again reuses the same FloatView instance and makes it visible.
        assertEquals(floatView, GameSdk.getInstance().floatView);
        assertEquals(View.VISIBLE, floatView.getVisibility());
    }

    @Test
    public void aDropAtTheTopAsksToHideAndAShakeOrTheHomeKeyAct() throws Exception {
        loggedIn();
        int zone = floatView.hideThreshold;

        dropAtTop();
        clickDialog("hide_dialog_cancel");
        // Cancelling puts the icon 5 pixels below the hide threshold, so it rests just outside the
        // zone and stays visible.
        assertEquals(zone + 5, params().y);
        assertEquals(View.VISIBLE, floatView.getVisibility());

        dropAtTop();
        clickDialog("hide_dialog_confirm");
        assertEquals(View.GONE, floatView.getVisibility());

        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        GameSdk.getInstance().initSensors(game);
        // The test expects the reading (3, 4, 9.8), about 11 in magnitude, to leave the icon
        // hidden. The reading (25, 4, 9.8), about 27, should bring it back.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3, 4, 9.8f}).build());
        assertEquals(View.GONE, floatView.getVisibility());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 4, 9.8f}).build());
        assertEquals(View.VISIBLE, floatView.getVisibility());

        // The home-key broadcast hides the icon. This happens after the looper runs the receiver
        // and, by the waitFor, may take a while to complete.
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> floatView.getVisibility() == View.GONE);

        // onPause must remove both the sensor listener and the home-key receiver.
        GameSdk.getInstance().onPause(game);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertFalse(shadowOf(game.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    /** The player never allowed overlays: the game's contexts refuse every window but the game's own. */
    private static WindowManager refusing(WindowManager real) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class[]{WindowManager.class}, (proxy, method, args) -> {
            if (method.getName().equals("addView")) {
                // Only addView is refused; every other WindowManager call is forwarded to the real
                // manager.
                throw new WindowManager.BadTokenException("permission denied for window type 2038");
            }
            return method.invoke(real, args);
        });
    }

    /**
     * Any WINDOW_SERVICE lookup gets the refusing manager. getWindowManager, used for the
     * activity's own window, is left unchanged.
     */
    public static class NoOverlayGame extends Activity {
        @Override
        public Object getSystemService(String name) {
            return WINDOW_SERVICE.equals(name) ? refusing(getWindowManager()) : super.getSystemService(name);
        }

        /** The welcome toast asks the application for its window manager; here it gets the same refusal. */
        @Override
        public Context getApplicationContext() {
            return this;
        }
    }

    @Test
    public void withoutOverlaysTheLoginStillEndsAndTheIconStillTucksAndHides() throws Exception {
        StandIn.start();
        game = Robolectric.buildActivity(NoOverlayGame.class).setup().get();
        // GameSdk.activity is pointed at the refusing game so that the float view is created with
        // its context.
        GameSdk.getInstance().activity = game;
        StandIn.login(game);
        floatView = GameSdk.getInstance().floatView;
        // The refused addView leaves the float view without a parent. Login still completes.
        assertNull(floatView.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        GameSdk.getInstance().initSensors(game);
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Even when not attached, the icon goes through the tuck delay and hides on the home key.
        // restoreIfHidden then makes it visible again.
        waitFor(() -> floatView.getVisibility() == View.GONE);
        floatView.restoreIfHidden();
        assertEquals(View.VISIBLE, floatView.getVisibility());
    }
}

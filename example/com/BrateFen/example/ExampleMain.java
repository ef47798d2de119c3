/*
 * Runs one JUnit test under Robolectric that plays a whole session against StandIn.server: init,
 * account login, the payment screen, role data and exit. After each press the test blocks in
 * StandIn.waitFor until the server has recorded the matching action, so the steps stay in order
 * even though replies arrive asynchronously. Robolectric does not launch started activities, so
 * the test takes each started Intent and builds that activity itself.
 */
package com.BrateFen.example;

import android.content.Intent;

import com.BrateFen.util.StandIn;
import com.BrateFen.module.login.LoginAcivity;
import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example's start: the stand-in server, the SDK pointed at it, and the game's activity, whose
 * buttons are pressed in turn as a player would. Each listener prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain extends StandIn {

    @Test
    public void run() throws Exception {
        // The server must be running and must know the game before the activity is built, because
        // building the activity runs onCreate, which already calls init.
        StandIn.start();
        StandIn.server.addGame(ExampleGameActivity.APP_ID, ExampleGameActivity.APP_KEY);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        StandIn.waitFor(() -> StandIn.server.last("init") != null);

        game.loginButton.performClick();
        // getNextStartedActivity removes this Intent from the queue, so the later peek for the pay
        // screen sees only Intents started after it.
        Intent login = shadowOf(game).getNextStartedActivity();
        StandIn.accountLogin(Robolectric.buildActivity(LoginAcivity.class, login).setup().get(), "player01", "secret01");
        StandIn.waitFor(() -> StandIn.server.last("login") != null);

        game.payButton.performClick();
        // The pay screen starts only after an asynchronous order request. The test therefore polls
        // with peek, which leaves the Intent in place, and only then takes it.
        StandIn.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent pay = shadowOf(game).getNextStartedActivity();
        BaseAccountActivity payScreen = Robolectric.buildActivity(BaseAccountActivity.class, pay).setup().get();
        ExampleGameActivity.print("pay screen for order " + StandIn.server.last("order").params + ": " + pay.getStringExtra("pay_info"));
        payScreen.finish();

        game.roleButton.performClick();
        StandIn.waitFor(() -> StandIn.server.last("serverInfo") != null);
        ExampleGameActivity.print("role data sent: " + StandIn.server.last("extraData").params);

        game.exitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(game, "dialog_exit")).performClick();
        StandIn.waitFor(() -> StandIn.server.last("exitGame") != null);
    }
}

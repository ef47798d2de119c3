/*
 * Runs GameSdk and SdkManager against StandIn.server with a paused main looper. The tests cover
 * role data and the extra serverInfo sent on entering a server, and guest signing after logout.
 * They also cover interval playtime reports, which stop under a locked screen and after logout,
 * and how the lifecycle calls leave the check message. The last two tests cover the welcome view
 * shown once on the decor view, and the agent read from manifest meta-data. Each test begins with
 * StandIn.start and most with StandIn.login.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.module.point.PlaytimeTracker;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.util.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.BrateFen.util.StandIn.server;
import static com.BrateFen.util.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest extends StandIn {

    /**
     * Only the scene varies between the roles built here; the scene decides whether a serverInfo
     * request follows the extraData.
     */
    private static ExtraDataInfo role(String scene) {
        ExtraDataInfo info = new ExtraDataInfo();
        info.setScene_Id(scene);
        info.setServerId("s1");
        info.setServerName("一服");
        info.setRoleId("r1");
        info.setRoleName("勇者");
        return info;
    }

    /**
     * Counts every recorded playtime request over the whole history, because server.last only
     * returns the newest one.
     */
    private static int playtimeReports() {
        int count = 0;
        for (com.BrateFen.stub.GameServer.Request request : server.requests()) {
            count += request.params.get("action").getAsString().equals("playtime") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void roleDataIsSentAndEnteringAServerAlsoSendsTheRole() throws Exception {
        Activity game = StandIn.start();
        StandIn.login(game);

        // A createRole scene sends extraData only, and no serverInfo request appears.
        SdkManager.submitExtraData(game, role("createRole"));
        waitFor(() -> server.last("extraData") != null);
        assertEquals("createRole", server.last("extraData").params.get("scene").getAsString());
        assertNull(server.last("serverInfo"));

        GameSdk.submitExtraData(game, role("enterServer"));
        waitFor(() -> server.last("serverInfo") != null);
        // The enterServer scene also sends serverInfo, carrying the login's userCode as its token
        // and the role name.
        assertEquals(server.account("player01").userCode, server.last("serverInfo").params.get("token").getAsString());
        assertEquals("勇者", server.last("serverInfo").params.get("roleName").getAsString());

        int sent = server.requests().size();
        // A null activity sends nothing; the fixed sleep gives any background request time to
        // arrive before the counts are compared.
        GameSdk.submitExtraData(null, role("enterServer"));
        Thread.sleep(200);
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void logoutEndsTheSessionAndLaterRequestsAreGuestSigned() throws Exception {
        Activity game = StandIn.start();
        StandIn.login(game);
        assertTrue(GameSdk.getInstance().isUserLoggedIn());

        // After logout, extraData is still sent, but without a Uid, so the server reads it under
        // the guest key.
        GameSdk.logout();
        assertFalse(GameSdk.getInstance().isUserLoggedIn());
        GameSdk.submitExtraData(game, role("levelUp"));
        waitFor(() -> server.last("extraData") != null);
        assertNull(server.last("extraData").uid);

        StandIn.Recorder recorder = new StandIn.Recorder();
        // SdkManager.logout reports onLogout with "exit" to the listener given to
        // setUserApiListener.
        SdkManager.setUserApiListener(recorder);
        SdkManager.logout(game);
        assertEquals("onLogout:exit", recorder.calls.get(0));
    }

    @Test
    public void playtimeIsReportedEachIntervalUnlessTheScreenIsLocked() throws Exception {
        Activity game = StandIn.start();
        StandIn.login(game);
        GameSdk sdk = GameSdk.getInstance();

        // Idling the paused looper for one INTERVAL fires the scheduled check once; the report's
        // seconds field is INTERVAL in whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaytimeTracker.INTERVAL));
        waitFor(() -> playtimeReports() == 1);
        assertEquals(PlaytimeTracker.INTERVAL / 1000, server.last("playtime").params.get("seconds").getAsInt());
        // The check schedules itself again after it reports.
        assertTrue(sdk.handler.hasMessages(GameSdk.MSG_TIMEOUT_CHECK));

        // With the keyguard locked, a full interval passes without a new report; the sleep lets
        // any background send finish before the count.
        shadowOf((KeyguardManager) game.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaytimeTracker.INTERVAL));
        Thread.sleep(200);
        assertEquals(1, playtimeReports());
        shadowOf((KeyguardManager) game.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);

        // reportPlaytime sends a report at once, outside the interval.
        GameSdk.reportPlaytime(game);
        waitFor(() -> playtimeReports() == 2);
        // The test expects no check pending after onResume, nor after PlaytimeTracker.start
        // followed by onStart.
        GameSdk.onResume(game);
        assertFalse(sdk.handler.hasMessages(GameSdk.MSG_TIMEOUT_CHECK));
        PlaytimeTracker.getInstance().start(game);
        GameSdk.onStart(game);
        assertFalse(sdk.handler.hasMessages(GameSdk.MSG_TIMEOUT_CHECK));
        // After initSensors, onPause sends a third report and leaves no check pending.
        sdk.initSensors(game);
        sdk.onPause(game);
        waitFor(() -> playtimeReports() == 3);
        assertFalse(sdk.handler.hasMessages(GameSdk.MSG_TIMEOUT_CHECK));

        // Once logged out, reportPlaytime sends nothing; the sleeps and the idle let both
        // background and looper work run before the count stays at 3.
        GameSdk.logout();
        GameSdk.reportPlaytime(game);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(3, playtimeReports());
    }

    @Test
    public void theWelcomeShowsOnceForThreeSecondsUnlessDisabled() throws Exception {
        Activity game = StandIn.start();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int views = decor.getChildCount();

        GameSdk.setWelcomeEnabled(false);
        GameSdk.showWelcome(game);
        assertEquals(views, decor.getChildCount());

        GameSdk.setWelcomeEnabled(true);
        GameSdk.showWelcome(game);
        assertEquals(views + 1, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(views, decor.getChildCount());

        GameSdk.showWelcome(game);
        assertEquals(views, decor.getChildCount());
    }

    @Test
    public void theAgentIsTheManifestsMetaData() throws Exception {
        Activity game = StandIn.start();
        assertNull(GameSdk.getInstance().getAgent(game));

        Bundle metaData = new Bundle();
        metaData.putString("hncyAgent", "agent-7");
        // Writes the meta-data straight into the package info held by Robolectric's package
        // manager, so getAgent sees it on its next read.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("agent-7", GameSdk.getInstance().getAgent(game));
    }
}

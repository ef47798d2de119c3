/*
 * Drives GameSdk.showExitDialog through Robolectric's latest dialog. The exit button reports
 * ExitSuccess with "exit", closes the dialog and sends exitGame to StandIn.server; cancel reports
 * fail. While the dialog shows, no playtime check is pending and a hand-posted one sends nothing.
 * Cancelling sends a playtime report and schedules the check again.
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.BrateFen.util.StandIn;
import com.BrateFen.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest extends StandIn {

    @Test
    public void exitButtonSendsExitGameAndCancelFails() throws Exception {
        Activity game = StandIn.start();
        StandIn.Recorder recorder = new StandIn.Recorder();

        GameSdk.getInstance().showExitDialog(game, recorder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtils.getId(game, "dialog_exit")).performClick();
        assertEquals("ExitSuccess:exit", recorder.calls.get(0));
        assertFalse(dialog.isShowing());
        // The exitGame request goes out from a background thread, so the test polls the server
        // instead of asserting at once.
        StandIn.waitFor(() -> StandIn.server.last("exitGame") != null);

        GameSdk.getInstance().showExitDialog(game, recorder);
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(game, "dialog_cancel")).performClick();
        assertEquals("fail:fail", recorder.calls.get(1));
        assertNotNull(StandIn.server.last("exitGame"));
    }

    @Test
    public void playtimeStopsWhileTheDialogShowsAndResumesWhenItCloses() throws Exception {
        Activity game = StandIn.start();
        StandIn.login(game);
        GameSdk sdk = GameSdk.getInstance();

        sdk.showExitDialog(game, new StandIn.Recorder());
        assertFalse(sdk.handler.hasMessages(GameSdk.MSG_TIMEOUT_CHECK));
        // Posting MSG_TIMEOUT_CHECK by hand and idling the looper shows that the check itself
        // sends nothing while the dialog is up, not merely that it is unscheduled.
        sdk.postMessage(GameSdk.MSG_TIMEOUT_CHECK);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StandIn.server.last("playtime"));

        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getId(game, "dialog_cancel")).performClick();
        // Closing the dialog sends a playtime report and puts MSG_TIMEOUT_CHECK back on the
        // handler.
        StandIn.waitFor(() -> StandIn.server.last("playtime") != null);
        assertTrue(sdk.handler.hasMessages(GameSdk.MSG_TIMEOUT_CHECK));
    }
}

/*
 * Runs GameSdk.init against StandIn.server: a known app key leads to initSuccess with the server's
 * reply. An unknown one leads to fail with the server's signature message, and no request is
 * recorded. SdkManager.init is checked only for its toast.
 */
package com.BrateFen.sdk;

import android.app.Activity;

import com.BrateFen.util.StandIn;
import com.BrateFen.net.bean.InitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends StandIn {

    @Test
    public void initReachesInitSuccessWithTheServersReply() throws Exception {
        Activity game = StandIn.start();
        StandIn.Recorder recorder = new StandIn.Recorder();

        GameSdk.getInstance().init(game, StandIn.APP_ID, StandIn.APP_KEY, recorder);
        StandIn.waitFor(() -> !recorder.calls.isEmpty());

        // The server builds this message from the packageName param, so the SDK must send the
        // package name and pass the reply's data through unchanged.
        assertEquals("initSuccess:" + game.getPackageName() + " 初始化成功", recorder.calls.get(0));
        assertEquals("init", StandIn.server.last("init").params.get("action").getAsString());
    }

    @Test
    public void anAppKeyTheServerDoesNotHoldFails() throws Exception {
        Activity game = StandIn.start();
        StandIn.Recorder recorder = new StandIn.Recorder();

        GameSdk.getInstance().init(game, StandIn.APP_ID, "wrong-app-key-16", recorder);
        StandIn.waitFor(() -> !recorder.calls.isEmpty());

        assertEquals("fail:签名错误", recorder.calls.get(0));
        // The server cannot decrypt Data under the wrong app key, so it answers before recording
        // the request, and the request list stays empty.
        assertTrue(StandIn.server.requests().isEmpty());
    }

    @Test
    public void sdkManagerInitShowsItsToast() throws Exception {
        Activity game = StandIn.start();

        SdkManager.getInstance().init(game, new InitConfig());

        assertEquals("初始化成功！", ShadowToast.getTextOfLatestToast());
    }
}

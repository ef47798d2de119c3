/*
 * Checks the signing of requests. TripleDes must give a text back only under the key that sealed
 * it. RequestJson.buildParams must fill the Gid, Data and Version envelope and add Uid only when
 * one is given. After a login through StandIn, RequestJson.buildSignedParams must switch from the
 * guest key to the user key and add the account's Uid.
 */
package com.BrateFen.request;

import android.app.Activity;

import com.BrateFen.config.Constants;
import com.BrateFen.crypto.TripleDes;
import com.BrateFen.util.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SigningTest extends StandIn {
    /**
     * The key has 24 characters; the wrong key below keeps the last 16 and changes only the first
     * 8.
     */
    private static final String KEY = "abcdefgh0123456789ABCDEF";

    @Test
    public void tripleDesGivesTheTextBackOnlyUnderItsKey() throws Exception {
        // The test URL-decodes the output of encrypt before decrypting it, and does the same with
        // the Data field further down.
        String sealed = URLDecoder.decode(TripleDes.encrypt("{\"action\":\"登录\"}", KEY), "UTF-8");
        assertEquals("{\"action\":\"登录\"}", TripleDes.decrypt(sealed, KEY));
        // Under the wrong key, decrypt may throw or may return other text; either outcome passes,
        // and only getting the original text back would fail.
        try {
            assertFalse(TripleDes.decrypt(sealed, "zyxwvuts0123456789ABCDEF").equals("{\"action\":\"登录\"}"));
        } catch (Exception expected) {
            // a wrong key usually fails on the padding
        }
    }

    @Test
    public void buildParamsCarriesUidOnlyWhenGiven() throws Exception {
        JSONObject guest = RequestJson.buildParams("10001", "data", "2.1");
        assertEquals("10001", guest.get("Gid"));
        assertEquals("data", guest.get("Data"));
        assertEquals("2.1", guest.get("Version"));
        // The three-argument overload leaves Uid out entirely; the four-argument one below adds it
        // exactly as passed.
        assertFalse(guest.has("Uid"));
        assertEquals("42", RequestJson.buildParams("10001", "data", "2.1", "42").get("Uid"));
    }

    @Test
    public void signedParamsUseTheGuestKeyBeforeLoginAndTheUserKeyAfter() throws Exception {
        Activity game = StandIn.start();
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "extraData");

        // Before login there is no Uid, and the params decrypt under signKeyGuest + signSuffix,
        // where StandIn.start has set signSuffix to the app key.
        JSONObject guest = RequestJson.buildSignedParams(params);
        assertFalse(guest.has("Uid"));
        String data = URLDecoder.decode(guest.getString("Data"), "UTF-8");
        assertEquals("extraData", new JSONObject(TripleDes.decrypt(data, Constants.signKeyGuest + Constants.signSuffix)).get("action"));

        // After login, Uid is the server account's userId, and the test expects
        // Constants.signKeyUser to hold the key the login issued, since Data decrypts under
        // signKeyUser + signSuffix.
        StandIn.login(game);
        JSONObject user = RequestJson.buildSignedParams(params);
        assertEquals(StandIn.server.account("player01").userId, user.get("Uid"));
        data = URLDecoder.decode(user.getString("Data"), "UTF-8");
        assertTrue(TripleDes.decrypt(data, Constants.signKeyUser + Constants.signSuffix).contains("extraData"));
        assertEquals(Constants.gameId, user.get("Gid"));
    }
}

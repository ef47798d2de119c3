/*
 * Checks the utilities. PrefStore must round-trip values and objects, and its saved-account lists
 * must move a re-saved name to the end with its new password. CustomToast's welcome line must
 * appear as an overlay and then go away. LinkTextHelper must give each tapped part its own
 * listener, and DeviceId must read both SIM slots. The looper is idled through StandIn.waitFor
 * where the toast must leave.
 */
package com.BrateFen.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.BrateFen.user.UserEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest extends StandIn {

    /**
     * Reads the stored list of UserEntry under the key and joins the entries as key=value pairs
     * with single spaces, in list order.
     */
    private static String saved(Context context, String key) {
        StringBuilder text = new StringBuilder();
        for (UserEntry entry : (List<UserEntry>) PrefStore.readObject(context, key)) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void prefStoreRoundTripsValuesAndObjects() {
        // The activity is built but not set up; a Context is all PrefStore needs.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        PrefStore.writeString(context, "s", "值");
        PrefStore.writeInt(context, "i", 7);
        PrefStore.writeLong(context, "l", 8L);
        assertEquals("值", PrefStore.readString(context, "s", null));
        assertEquals(7, PrefStore.readInt(context, "i", 0));
        assertEquals(8L, (long) PrefStore.readLong(context, "l", 0L));
        ArrayList<String> list = new ArrayList<>();
        list.add("一");
        PrefStore.writeObject(context, "o", list);
        assertEquals(list, PrefStore.readObject(context, "o"));
        // A key that was never written reads as null.
        assertNull(PrefStore.readObject(context, "none"));
    }

    @Test
    public void savedAccountsReplaceAKnownPasswordAndAppendNewOnes() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        PrefStore.saveUser(context, "player01", "secret01");
        PrefStore.saveUser(context, "player02", "secret02");
        // Saving a known name again drops its old entry and appends the new one, so player01 moves
        // behind player02 with secret11.
        PrefStore.saveUser(context, "player01", "secret11");
        assertEquals("player02=secret02 player01=secret11", saved(context, PrefStore.KEY_SAVE_USERS));

        PrefStore.saveUserOfPhone(context, "13800000001", "111111");
        // The same phone saved twice keeps a single entry, holding the newer code.
        PrefStore.saveUserOfPhone(context, "13800000001", "222222");
        assertEquals("13800000001=222222", saved(context, PrefStore.KEY_SAVE_USERS_OF_PHONE));
        PrefStore.saveUserOfPhone(context, "13800000002", "333333");
        assertEquals("13800000001=222222 13800000002=333333", saved(context, PrefStore.KEY_SAVE_USERS_OF_PHONE));
        // Re-saving an identical pair still moves it to the end of the list.
        PrefStore.saveUserOfPhone(context, "13800000001", "222222");
        assertEquals("13800000002=333333 13800000001=222222", saved(context, PrefStore.KEY_SAVE_USERS_OF_PHONE));
    }

    @Test
    public void theWelcomeToastShowsOverTheWindowAndGoes() throws Exception {
        Activity game = StandIn.start();

        // An empty name shows nothing, so toastText stays null.
        CustomToast.show(game, "", 100);
        assertNull(StandIn.toastText());
        CustomToast.show(game, "player01", 100);
        // The shown line is the name followed by " ，欢迎回来", in a window of the application-overlay
        // type.
        assertEquals("player01 ，欢迎回来", StandIn.toastText());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) CustomToast.toastView.getLayoutParams()).type);
        // The toast removes itself; waitFor idles the main looper until it has gone.
        StandIn.waitFor(() -> StandIn.toastText() == null);
    }

    @Test
    public void linkTextCallsTheListenerOfTheTappedPart() {
        TextView text = new TextView(Robolectric.buildActivity(Activity.class).get());
        text.setText("同意《用户协议》和《隐私政策》");
        List<String> taps = new ArrayList<>();
        // setClickableSpans takes pairs of a text to find and its listener.
        LinkTextHelper.getInstance().setClickableSpans(text, "《用户协议》", v -> taps.add("协议"), "《隐私政策》", v -> taps.add("隐私"));
        Spanned spanned = (Spanned) text.getText();

        // In "同意《用户协议》和《隐私政策》", index 10 falls inside 《隐私政策》 and index 3 inside 《用户协议》; tapping
        // them in that order gives [隐私, 协议], so each span calls its own listener.
        spanned.getSpans(10, 11, ClickableSpan.class)[0].onClick(text);
        spanned.getSpans(3, 4, ClickableSpan.class)[0].onClick(text);
        assertEquals("[隐私, 协议]", taps.toString());

        // A new setClickableSpan on "和" (index 8) works, and afterwards no span is left at index
        // 3, so the new call replaces the earlier spans.
        LinkTextHelper.getInstance().setClickableSpan(text, "和", v -> taps.add("和"));
        ((Spanned) text.getText()).getSpans(8, 9, ClickableSpan.class)[0].onClick(text);
        assertEquals("和", taps.get(2));
        assertEquals(0, ((Spanned) text.getText()).getSpans(3, 4, ClickableSpan.class).length);
    }

    @Test
    public void deviceIdReadsBothSimSlots() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // READ_PHONE_STATE is granted first; the ids set for slots 0 and 1 come back from
        // getDeviceId and getSecondDeviceId.
        shadowOf(context.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(0, "860000000000001");
        shadowOf(telephony).setDeviceId(1, "860000000000002");

        DeviceId ids = DeviceId.getInstance(context);
        assertEquals("860000000000001", ids.getDeviceId());
        assertEquals("860000000000002", ids.getSecondDeviceId());
    }
}

/*
 * Robolectric tests of the payment flow, which starts when GameSdk.pay sends an "order" request
 * after a login. The order reply opens either BaseAccountActivity, showing a list of pay types, or
 * PayWebActivity directly when the server is set to direct pay. The helpers build list rows
 * straight from an adapter, read ImageView drawables by their source resource id, and read the URL
 * last loaded by the WebView inside a fragment found by tag. The tests cover the order parameters,
 * the pay-type list, a refused order, saved bank cards and how the pay page hands app links to the
 * system.
 */
package com.BrateFen.module.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BrateFen.common.PaymentInfo;
import com.BrateFen.config.Constants;
import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.stub.GameServer;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.util.StandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.BrateFen.util.StandIn.server;
import static com.BrateFen.util.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends StandIn {

    /** Logs in, pays as the game does and returns the screen that the order reply opens. */
    private static Intent pay(Activity game) throws Exception {
        StandIn.login(game);
        PaymentInfo info = new PaymentInfo();
        info.setAmount("6");
        info.setProductName("60 金币");
        info.setBillNo("bill-1");
        info.setRoleName("勇者");
        GameSdk.getInstance().pay(game, info);
        // peekNextStartedActivity leaves the intent in place until the order reply has started
        // something. getNextStartedActivity then consumes it, so later calls in the tests see only
        // newer starts.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return shadowOf(game).getNextStartedActivity();
    }

    private static View row(Activity screen, String list, int position) {
        ListView listView = screen.findViewById(ResourceUtils.getId(screen, list));
        // A null convertView makes the adapter build a fresh row, so checks read exactly what it
        // binds for that position.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static int drawableOf(View row, String id) {
        // Robolectric records which resource a drawable was inflated from, so comparing that id
        // with ResourceUtils.getDrawableId identifies the icon.
        return shadowOf(((ImageView) row.findViewById(ResourceUtils.getId(row.getContext(), id))).getDrawable()).getCreatedFromResId();
    }

    private static String textOf(View row, String id) {
        return ((TextView) row.findViewById(ResourceUtils.getId(row.getContext(), id))).getText().toString();
    }

    private static String pageOf(Activity screen, String tag) {
        // Idling first lets the pending fragment transaction commit, so findFragmentByTag finds
        // the page and its WebView has loaded.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = screen.getFragmentManager().findFragmentByTag(tag);
        WebView webView = page.getView().findViewById(ResourceUtils.getId(screen, "pay_webview"));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void orderOpensThePayScreenAndATypeItsPage() throws Exception {
        Activity game = StandIn.start();
        Intent intent = pay(game);

        GameServer.Request order = server.last("order");
        // The order request must carry the logged-in user's id and the PaymentInfo fields set in
        // pay.
        assertEquals(server.account("player01").userId, order.uid);
        assertEquals("6", order.params.get("amount").getAsString());
        assertEquals("bill-1", order.params.get("billNo").getAsString());
        assertEquals("勇者", order.params.get("roleName").getAsString());
        // showingType 2 makes BaseAccountActivity show the pay-type list.
        assertEquals(2, intent.getIntExtra("showingType", 0));

        BaseAccountActivity screen = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();
        ListView types = screen.findViewById(ResourceUtils.getId(screen, "pay_type_list"));
        // Selecting row 1 should mark only that row: the loop below expects select_on at i == 1
        // and select_off elsewhere. Rows 2 and 3 share the union-pay icon.
        shadowOf(types).performItemClick(1);
        String[] icons = {"pay_type_alipay", "pay_type_wx", "pay_type_unionpay", "pay_type_unionpay"};
        String[] texts = {"推荐有支付宝账户的用户使用", "推荐安装微信5.0及以上版本的用户使用", "推荐使用银行卡的用户使用", "推荐用户使用"};
        for (int i = 0; i < 4; i++) {
            View row = row(screen, "pay_type_list", i);
            assertEquals(ResourceUtils.getDrawableId(screen, icons[i]), drawableOf(row, "image"));
            assertEquals(texts[i], textOf(row, "context"));
            assertEquals(ResourceUtils.getDrawableId(screen, i == 1 ? "select_on" : "select_off"), drawableOf(row, "select"));
        }
        assertEquals("微信", textOf(row(screen, "pay_type_list", 1), "title"));

        StandIn.click(screen, "pay_submit");
        JsonObject reply = new Gson().fromJson(intent.getStringExtra("pay_info"), JsonObject.class);
        // The pay_info extra holds the order reply as JSON. Submitting with row 1 chosen loads the
        // reply's url with "&type=2" appended, and the order stays unpaid since nothing was paid.
        assertEquals(reply.get("url").getAsString() + "&type=2", pageOf(screen, "payWeb"));
        assertFalse(server.order(reply.get("orderId").getAsString()).get("paid").getAsBoolean());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndOpensNothing() throws Exception {
        Activity game = StandIn.start();
        StandIn.login(game);
        // The login already stored the server's key; replacing it afterwards makes the next order
        // fail its signature check on the server.
        Constants.signKeyUser = "unknown0";

        GameSdk.getInstance().pay(game, new PaymentInfo());
        waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));

        // A refused order only shows the server's message and starts no screen.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unionPayListsTheSavedCardsDeletesAndPaysWithOne() throws Exception {
        Activity game = StandIn.start();
        server.addAccount("player01", "secret01");
        // Card type 1 is expected to show as 储蓄卡 and type 2 as 信用卡. Only the last four digits of
        // the number are shown.
        server.addCard("player01", 1, "6222021234567890");
        server.addCard("player01", 2, "4367420012341234");
        BaseAccountActivity screen = Robolectric.buildActivity(BaseAccountActivity.class, pay(game)).setup().get();
        // Row 2 is the union-pay type; submitting it opens the saved-card list instead of a pay
        // page.
        shadowOf((ListView) screen.findViewById(ResourceUtils.getId(screen, "pay_type_list"))).performItemClick(2);
        StandIn.click(screen, "pay_submit");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("储蓄卡", textOf(row(screen, "union_list", 0), "unionNameTV"));
        assertEquals("****    ****    ****    7890", textOf(row(screen, "union_list", 0), "unionNumberTV"));
        assertEquals("信用卡", textOf(row(screen, "union_list", 1), "unionNameTV"));

        row(screen, "union_list", 0).findViewById(ResourceUtils.getId(screen, "deleteUnionInfo")).performClick();
        // Deleting goes through the server first. The list is then expected to shrink to one row
        // as well.
        waitFor(() -> server.account("player01").cards.size() == 1);
        waitFor(() -> ((ListView) screen.findViewById(ResourceUtils.getId(screen, "union_list"))).getAdapter().getCount() == 1);
        // back to the pay screen, as Activity.onBackPressed does (Robolectric's shadow only finishes)
        screen.getFragmentManager().popBackStackImmediate();
        StandIn.click(screen, "pay_submit");
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening the list after going back must show the single remaining card, so the deletion
        // survives a reload.
        assertEquals(1, ((ListView) screen.findViewById(ResourceUtils.getId(screen, "union_list"))).getAdapter().getCount());

        row(screen, "union_list", 0).findViewById(ResourceUtils.getId(screen, "union_item_layout")).performClick();
        // Tapping a card loads the pay page with type 3 and that card's full number, here the
        // second card added.
        assertTrue(pageOf(screen, "payWeb").endsWith("&type=3&card=4367420012341234"));
    }

    @Test
    public void directPayOpensThePayPageAndHandsAppLinksToTheSystem() throws Exception {
        Activity game = StandIn.start();
        server.setDirectPay(true);
        Intent intent = pay(game);
        // In direct-pay mode the order reply opens PayWebActivity directly, with the page URL in
        // the "url" extra.
        assertEquals(PayWebActivity.class.getName(), intent.getComponent().getClassName());

        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(ResourceUtils.getId(page, "webview"));
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(intent.getStringExtra("url").contains("/page?order="));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An http URL returns false, so the WebView keeps loading it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
        // checkActivities(true) makes startActivity fail for intents that nothing resolves. The
        // alipays link therefore shows the download toast and leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/pay"));
        assertEquals("请下载支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        Intent wechat = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay"));
        wechat.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.wallet";
        app.activityInfo.name = "PayActivity";
        // Once an activity resolves the weixin link, the client hands it to the system, returns
        // true and finishes the page.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(wechat, app);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay"));
        assertEquals("weixin://wap/pay", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }
}

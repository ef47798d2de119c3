/*
 * Robolectric tests for two library parts. The first builds a PayRecordAdapter from JSON and
 * checks a row's texts and status drawables; it then swipes the row's menu open, taps the copy
 * view, and expects the row index in the callback and the menu closed again. The second starts a
 * BasePagerFragmentActivity subclass and checks the title and tabs, that tapping a tab moves the
 * pager, that paging back recolours the tabs, and that the back view finishes the activity. Both
 * tests advance the main looper by hand so animations and posted work run.
 */
package com.BrateFen.module;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BrateFen.module.pay.adapter.PayRecordAdapter;
import com.BrateFen.net.bean.PayRecord;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.UnderlinePageIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.BrateFen.util.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest extends StandIn {

    /** A page of the pager: a text with its title. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            // The arguments come from of, which puts the title into a new bundle before the
            // fragment is used.
            text.setText(getArguments().getString("title"));
            return text;
        }

        static Page of(String title) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putString("title", title);
            page.setArguments(args);
            return page;
        }
    }

    /** A caller's subclass of BasePagerFragmentActivity. */
    public static class RecordsActivity extends BasePagerFragmentActivity {
        @Override
        public String setTitleText() {
            return "充值记录";
        }

        @Override
        public List<String> setTabs() {
            return Arrays.asList("全部", "成功");
        }

        @Override
        public List<Fragment> setFragmentsList() {
            // Two pages to match the two tabs, so tab index and pager index line up.
            return Arrays.<Fragment>asList(Page.of("全部记录"), Page.of("成功记录"));
        }
    }

    /**
     * Sends a horizontal swipe at y 10: a down at fromX, moves in 20 px steps towards toX, a final
     * move at toX, then an up. The steps let the slop check pass early, so the row follows most of
     * the distance.
     */
    private static void drag(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        // From 300 to 210 this sends moves at 280, 260, 240 and 220, then the final move at 210.
        for (float x = fromX - 20; x > toX; x -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** Draws the list for half a second of frames, as the screen does while a row scrolls. */
    private static void frames(View list) {
        // Twenty-five 20 ms steps cover 500 ms, longer than the 200 ms settle animation, and each
        // draw lets computeScroll advance the row's Scroller.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.draw(canvas);
        }
    }

    @Test
    public void payRecordRowsShowTheRecordAndCopyClosesTheOpenedMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first record has status 0 and the second status 1; the asserts below expect status 0
        // to show pay_success and status 1 to show pay_fail.
        ArrayList<PayRecord> records = new Gson().fromJson("[{amount:'6.00',status:0,orderId:'A1',time:'2026-12-01'},"
                + "{amount:'30.00',status:1,orderId:'A2',time:'2026-12-02'}]", new TypeToken<ArrayList<PayRecord>>() { }.getType());
        PayRecordAdapter adapter = new PayRecordAdapter(activity, records);
        List<Integer> copied = new ArrayList<>();
        adapter.setOnItemClickListener(copied::add);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the ListView lay out its rows before its children are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 1 is the second record, since both rows are on screen and laid out in order.
        View row = list.getChildAt(1);
        assertEquals("30.00", ((TextView) row.findViewById(ResourceUtils.getId(activity, "amount"))).getText().toString());
        assertEquals("A2", ((TextView) row.findViewById(ResourceUtils.getId(activity, "orderId"))).getText().toString());
        assertEquals("2026-12-02", ((TextView) row.findViewById(ResourceUtils.getId(activity, "time"))).getText().toString());
        ImageView status = row.findViewById(ResourceUtils.getId(activity, "status"));
        assertEquals(ResourceUtils.getDrawableId(activity, "pay_fail"), shadowOf(status.getDrawable()).getCreatedFromResId());
        ImageView first = list.getChildAt(0).findViewById(ResourceUtils.getId(activity, "status"));
        assertEquals(ResourceUtils.getDrawableId(activity, "pay_success"), shadowOf(first.getDrawable()).getCreatedFromResId());

        View swipe = row.findViewById(ResourceUtils.getId(activity, "swipe_menu_layout"));
        View copy = row.findViewById(ResourceUtils.getId(activity, "copyOrderId"));
        // Drags left by three quarters of the copy view's width, for example from 300 to 210 for a
        // 120 px view, which passes the half-way mark so release should open the row fully, as the
        // next assert checks.
        drag(swipe, 300, 300 - copy.getWidth() * 3 / 4);
        frames(list);

        assertEquals(copy.getWidth(), swipe.getScrollX());
        // The click is expected to report position 1 to the adapter's listener and to close the
        // menu, and the frames below let the closing animation finish.
        copy.performClick();
        frames(list);
        assertEquals(Arrays.asList(1), copied);
        assertEquals(0, swipe.getScrollX());
    }

    @Test
    public void pagerActivityShowsTitleTabsAndPages() {
        // setup runs the activity through create, start and resume, so the layout, tabs and pages
        // exist before the lookups.
        RecordsActivity activity = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(ResourceUtils.getId(activity, "viewpager"));
        UnderlinePageIndicator tabs = activity.findViewById(ResourceUtils.getId(activity, "indicator"));
        assertEquals("充值记录", ((TextView) activity.findViewById(ResourceUtils.getId(activity, "base_title"))).getText().toString());
        assertEquals("成功", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        // 500 ms of idle time lets the work started by the tab click finish before the pager is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, pager.getCurrentItem());
        // This value is the indicator's selected-tab colour, so the assert checks that tab 1 is
        // now marked as current.
        assertEquals(0xFF2CAEFE, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        // Paging from the pager side must reach the indicator: tab 0 takes the selected colour and
        // tab 1 the normal one.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF2CAEFE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(0xFF666666, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        activity.findViewById(ResourceUtils.getId(activity, "base_goBack")).performClick();
        // isFinishing becomes true once finish has been called, which is what the back view is
        // expected to trigger.
        assertTrue(activity.isFinishing());
    }
}

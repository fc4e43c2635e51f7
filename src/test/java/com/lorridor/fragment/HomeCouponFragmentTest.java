/*
 * Tests the coupon lists of the home tabs against the stub server: sort taps and their reuse of
 * orders already loaded, paging by wp until the end, pull-to-refresh, the back-to-top and history
 * buttons, and an empty tab. pull, settle and titlesToTheEnd are public so other test classes can
 * drive the same lists. The last test adds coupons to the server's data through reflection and
 * removes them in finally.
 */
package com.lorridor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.activity.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class HomeCouponFragmentTest {

    private static String first(RecyclerView list) {
        // An empty string while no row is laid out lets stepUntil keep polling.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.tv_line1)).getText().toString();
    }

    private static void tapShows(View sort, RecyclerView list, String title) throws Exception {
        // A null sort view just waits for the list's first load.
        if (sort != null) {
            sort.performClick();
        }
        Stub.stepUntil(() -> title.equals(first(list)));
    }

    private static int last(RecyclerView list) {
        // Scrolling to the bottom also asks for the next page when one is due.
        list.scrollBy(0, 100000);
        return list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
    }

    @Test
    public void sortFlipsOnRetapReusesTheLoadedOrderAndPullRefreshes() throws Exception {
        MainActivity main = HomeIndexFragmentTest.openHome();
        View food = HomeIndexFragmentTest.page(main, 1);
        RecyclerView list = food.findViewById(R.id.recycler_view);
        tapShows(null, list, "坚果礼盒 750g");
        assertEquals(View.VISIBLE, food.findViewById(R.id.ll_sort_bar).getVisibility());

        View discount = food.findViewById(R.id.tv_discount), price = food.findViewById(R.id.tv_price);
        // The first tap on discount shows the largest discount first, a second tap reverses the
        // order and a third restores it.
        tapShows(discount, list, "冻干咖啡 24 杯"); // first tap: largest discount first
        tapShows(discount, list, "坚果礼盒 750g");
        tapShows(discount, list, "冻干咖啡 24 杯");
        tapShows(price, list, "原味燕麦片 1kg"); // first tap: lowest price first
        tapShows(price, list, "坚果礼盒 750g");

        try (ServerSocket closed = new ServerSocket(0)) {
            // Pointing the app at the port of a socket already closed makes any request fail.
            Stub.pointAt(closed.getLocalPort());
        }
        discount.performClick(); // the discount order already loaded comes back without a request
        Thread.sleep(300);
        Stub.stepFor(100);
        assertEquals("冻干咖啡 24 杯", first(list));
        // No toast means no request was made and failed: the order came from what was already
        // loaded.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(discount.isSelected() && !price.isSelected());

        // The server is started again so that the pull's refresh can succeed.
        Stub.start();
        PtrFrameLayout ptr = food.findViewById(R.id.ptr_frame_layout);
        pull(ptr);
        // Refreshing right after the last event shows that the pull passed the refresh line.
        assertTrue(ptr.isRefreshing());
        settle(ptr);
        // The refresh keeps the discount order that was selected.
        assertEquals("冻干咖啡 24 杯", first(list));
    }

    /** Pulls the list down past the refresh line and lets go. */
    public static void pull(PtrFrameLayout ptr) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // Every event uses time t and x 100, and moves in y from 10 to 300 before the up.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** Runs the app until the refresh has ended and its header has closed. */
    public static void settle(PtrFrameLayout ptr) throws Exception {
        Stub.stepUntil(() -> {
            Stub.stepFor(50);
            return !ptr.isRefreshing();
        });
        // The extra 1500 ms gives the header time to close after the refresh ends.
        Stub.stepFor(1500);
    }

    @Test
    public void listPagesByWpUntilTheEndWithBackToTopHistoryAndEmptyTip() throws Exception {
        MainActivity main = HomeIndexFragmentTest.openHome();
        View all = HomeIndexFragmentTest.page(main, 0);
        RecyclerView list = all.findViewById(R.id.recycler_view);
        Stub.stepUntil(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, all.findViewById(R.id.ll_sort_bar).getVisibility()); // slide banners shown instead
        // banner row, coupon tag row, coupons, footer; pages of 6 follow by wp
        assertEquals(1 + 1 + 6, last(list)); // and asks for the next page
        // Position 8 is the footer below the banner row, the tag row and six coupons; scrolling
        // back up lets the pull start at the top.
        list.scrollBy(0, -100000);
        PtrFrameLayout ptr = all.findViewById(R.id.ptr_frame_layout);
        pull(ptr); // while that page loads: its header still closes
        settle(ptr);
        // After the second page the footer moves to 14, and after the third to 18: that last page
        // held only four coupons.
        Stub.stepUntil(() -> last(list) == 1 + 1 + 12);
        Stub.stepUntil(() -> last(list) == 1 + 1 + 16);
        Thread.sleep(300);
        Stub.stepFor(100);
        // Still 18 after the wait, so no further page was asked for.
        assertEquals(18, last(list));
        assertEquals(main.getString(R.string.no_more_tip),
                ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_tip)).getText());

        View top = all.findViewById(R.id.iv_back_top), history = all.findViewById(R.id.iv_history);
        // A small scroll up shows the back-to-top and history buttons.
        list.scrollBy(0, -10);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        assertEquals("xsj://history", shadowOf(main).getNextStartedActivity().getDataString());
        top.performClick();
        Stub.stepFor(700);
        assertEquals(View.GONE, top.getVisibility());
        // Back to top scrolls to position 0 and then hides its button.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));

        View baby = HomeIndexFragmentTest.page(main, 5);
        Stub.stepUntil(() -> baby.findViewById(R.id.ll_no_message_tip).getVisibility() == View.VISIBLE);
        // Sorting a tab whose list never loaded is exercised, and the sort bar still takes the
        // selection.
        baby.findViewById(R.id.tv_discount).performClick(); // sorts a list that never loaded
        baby.findViewById(R.id.tv_integrated).performClick();
        assertTrue(baby.findViewById(R.id.tv_integrated).isSelected());
    }

    /** Each coupon title of the list by position, scrolling it until its footer shows the end. */
    public static ArrayList<String> titlesToTheEnd(RecyclerView list) throws Exception {
        // Rows are keyed by adapter position, so rows seen on several scrolls count once and the
        // values come out in list order.
        Map<Integer, String> titles = new TreeMap<>();
        String noMore = list.getContext().getString(R.string.no_more_tip);
        Stub.stepUntil(() -> {
            list.scrollBy(0, 200);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_line1);
                if (title != null) titles.put(list.getChildAdapterPosition(list.getChildAt(i)), title.getText().toString());
            }
            TextView tip = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_tip);
            // The footer must be shown and must show the no-more text, not a loading tip.
            return tip != null && tip.isShown() && noMore.contentEquals(tip.getText());
        });
        return new ArrayList<>(titles.values());
    }

    @Test
    public void backToAKeptOrderPagesThatOrder() throws Exception {
        Stub.start();
        // The state's data field is private, so reflection is used to reach its coupons array.
        Field data = State.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray coupons = ((JsonObject) data.get(Stub.server().state)).getAsJsonArray("coupons");
        int size = coupons.size();
        // 美妆 gets 7 coupons, two pages of 6; the dearest is on the first page of 综合, the cheapest on its second
        synchronized (Stub.server().state) {
            for (String[] c : new String[][]{{"c3101", "精华液 30ml", "299"}, {"c3102", "面膜 10 片", "59"}, {"c3103", "润唇膏", "9.9"}}) {
                // Each copy takes every field of the entry at index 8 and overrides only id,
                // title, price and oPrice.
                JsonObject copy = coupons.get(8).getAsJsonObject().deepCopy();
                copy.addProperty("id", c[0]);
                copy.addProperty("title", c[1]);
                copy.addProperty("price", c[2]);
                // The original price is set to twice the price, e.g. 9.9 gives 19.8.
                copy.addProperty("oPrice", String.valueOf(2 * Double.parseDouble(c[2])));
                coupons.add(copy);
            }
        }
        try {
            MainActivity main = HomeIndexFragmentTest.openHome();
            View beauty = HomeIndexFragmentTest.page(main, 3);
            RecyclerView list = beauty.findViewById(R.id.recycler_view);
            tapShows(null, list, "保湿面霜 50g");
            // The first price tap shows the cheapest, 润唇膏, first.
            tapShows(beauty.findViewById(R.id.tv_price), list, "润唇膏");
            tapShows(beauty.findViewById(R.id.tv_integrated), list, "保湿面霜 50g");
            // Going back to 综合 shows its kept first page, and scrolling on fetches its second page
            // in the same order.
            assertEquals(Arrays.asList("保湿面霜 50g", "氨基酸洗面奶", "防晒喷雾 150ml", "护手霜套装", "精华液 30ml", "面膜 10 片", "润唇膏"),
                    titlesToTheEnd(list));
        } finally {
            // The added coupons are removed under the same lock, so later tests see the original
            // data.
            synchronized (Stub.server().state) {
                while (coupons.size() > size) coupons.remove(size);
            }
        }
    }
}

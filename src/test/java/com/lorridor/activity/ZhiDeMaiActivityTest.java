/*
 * Tests ZhiDeMaiActivity against the stub server, reusing the open, view and texts helpers of
 * SearchAllResultActivityTest and the pull and settle helpers of HomeCouponFragmentTest. The tests
 * check the list order under day headers, paging until the no-more footer shows, and a
 * pull-to-refresh started while a page is loading.
 */
package com.lorridor.activity;

import static com.lorridor.activity.SearchAllResultActivityTest.open;
import static com.lorridor.activity.SearchAllResultActivityTest.texts;
import static com.lorridor.activity.SearchAllResultActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.fragment.HomeCouponFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ZhiDeMaiActivityTest {

    /**
     * Formats epoch seconds as the list's month-day header text in the default time zone; Calendar
     * months start at 0, hence the +1.
     */
    static String day(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日";
    }

    @Test
    public void showsTheListUnderDayHeadersAndPagesToTheEnd() throws Exception {
        Stub.start();
        ZhiDeMaiActivity zdm = open(view("xsj://zdm").putExtra("bundle_title", "值得买"), ZhiDeMaiActivity.class);
        // Texts are collected on every scroll because rows that scroll off are recycled and can no
        // longer be read.
        StringBuilder seen = new StringBuilder(texts(zdm.toolbar));
        Stub.await(() -> {
            RecyclerView rv = zdm.findViewById(R.id.recycler_view);
            seen.append(texts(rv));
            rv.scrollBy(0, 500);
            return seen.toString().contains("没有更多了");
        });
        // newest first: c1001 (1717200000) heads the list, c4003 ends it
        String s = seen.toString();
        assertTrue(s, s.startsWith("值得买|" + day(1717200000) + "|坚果礼盒 750g|"));
        // The list has to end with the last coupon's fields followed by the no-more footer.
        assertTrue(s, s.endsWith("|移动电源 10000mAh|包邮|40|剩余240张|69|109|没有更多了|"));
    }

    @Test
    public void aOnePageListEndsWithoutAnotherRequest() throws Exception {
        Stub.start();
        ZhiDeMaiActivity zdm = open(view("xsj://zdm?cat=2"), ZhiDeMaiActivity.class);
        RecyclerView rv = zdm.findViewById(R.id.recycler_view);
        Stub.await(() -> {
            rv.scrollBy(0, 500);
            return texts(rv).endsWith("|没有更多了|");
        });
        // Waits in real time and then runs the clock, so that any late page request would have
        // time to land before the last scroll.
        Thread.sleep(300);
        Stub.idleFor(100);
        rv.scrollBy(0, 500);
        // the day header, c2002, c2004 and the footer: no further page came
        assertEquals(3, rv.getChildAdapterPosition(rv.getChildAt(rv.getChildCount() - 1)));
    }

    @Test
    public void pullWhileAPageLoadsClosesItsHeader() throws Exception {
        Stub.start();
        ZhiDeMaiActivity zdm = open(view("xsj://zdm"), ZhiDeMaiActivity.class);
        RecyclerView rv = zdm.findViewById(R.id.recycler_view);
        Stub.await(() -> rv.getChildCount() > 2);
        // Scrolling to the bottom asks for the next page; scrolling back up gets to the top, where
        // a pull can start.
        rv.scrollBy(0, 100000); // asks for the next page
        rv.scrollBy(0, -100000);
        HomeCouponFragmentTest.pull(zdm.findViewById(R.id.ptr_frame_layout)); // while that page loads
        // Returns only after the refresh ends and its header has closed, even though a page load
        // was still in flight.
        HomeCouponFragmentTest.settle(zdm.findViewById(R.id.ptr_frame_layout));
    }
}

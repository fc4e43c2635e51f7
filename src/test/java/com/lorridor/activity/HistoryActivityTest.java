package com.lorridor.activity;

import static com.lorridor.activity.SearchAllResultActivityTest.open;
import static com.lorridor.activity.SearchAllResultActivityTest.texts;
import static com.lorridor.activity.SearchAllResultActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.fragment.HomeCouponFragmentTest;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void showsViewedCouponsNewestFirstUnderTheViewedDay() throws Exception {
        Stub.start();
        XsjDatabaseHelper.releaseXsjDataBase();
        HistoryItemDao.getInstance().insertItem("c2001");
        // The sleeps give each insert a distinct time, so newest first is c1003, gone, c2001.
        Thread.sleep(5);
        HistoryItemDao.getInstance().insertItem("gone");
        Thread.sleep(5);
        HistoryItemDao.getInstance().insertItem("c1003");
        Stub.await(() -> HistoryItemDao.getInstance().getItemIds(20, 0).size() == 3);
        HistoryActivity history = open(view("xsj://history"), HistoryActivity.class);
        View rv = history.findViewById(R.id.recycler_view);
        Stub.await(() -> texts(rv).contains("纯棉毛巾"));
        String day = ZhiDeMaiActivityTest.day(System.currentTimeMillis() / 1000);
        String shown = texts(history.toolbar) + texts(rv);
        // Expected order: toolbar title, today's day header, c1003's fields, then c2001's title,
        // with nothing shown for gone.
        assertTrue(shown, shown.startsWith("浏览记录|" + day + "|冻干咖啡 24 杯|包邮|30|剩余680张|49|79|纯棉毛巾 3 条装|"));
    }

    /** A page of history: 6 coupons the server no longer has ("-"), then 14 of its 16, the last viewed last. */
    private static final String NEWEST = " - - - - - - c1003 c1004 c2001 c2002 c2003 c2004 c3001 c3002 c3003 c3004 c4001 c4002 c4003 c4004";

    /** A history of the ids, the first viewed longest ago. */
    private static HistoryActivity viewed(String ids) throws Exception {
        Stub.start();
        XsjDatabaseHelper.releaseXsjDataBase();
        // trim drops the leading space of NEWEST, so no empty id is inserted.
        String[] all = ids.trim().split(" ");
        for (int i = 0; i < all.length; i++) {
            // Each "-" becomes a distinct id such as gone3 for index 3, so the unserved entries do
            // not share one id.
            HistoryItemDao.getInstance().insertItem(all[i].equals("-") ? "gone" + i : all[i]);
            Thread.sleep(2);
        }
        // Fifty covers every list used here, NEWEST's 20 and the 41 of the crossing test, so one
        // query sees them all.
        Stub.await(() -> HistoryItemDao.getInstance().getItemIds(50, 0).size() == all.length);
        HistoryActivity history = open(view("xsj://history"), HistoryActivity.class);
        Stub.await(() -> ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildCount() > 2);
        return history;
    }

    /** Scrolls the list from its top to its end and back, checking that it shows the 16 coupons once each. */
    private static void eachOnce(RecyclerView rv) throws Exception {
        // Starts from the top so titlesToTheEnd walks the whole list.
        rv.scrollBy(0, -100000);
        List<String> titles = HomeCouponFragmentTest.titlesToTheEnd(rv);
        assertEquals(titles.toString(), 16, titles.size());
        // Sixteen titles that are also 16 distinct ones means no coupon is missing and none is
        // repeated.
        assertEquals(titles.toString(), 16, new HashSet<>(titles).size());
        // Back to the top so the next pull starts from there.
        rv.scrollBy(0, -100000);
    }

    @Test
    public void aHistoryOfExactlyOnePageEndsAtTheFooter() throws Exception {
        // NEWEST is exactly 20 ids, one page, and the footer text must be the last text shown.
        RecyclerView rv = viewed(NEWEST).findViewById(R.id.recycler_view);
        Stub.await(() -> {
            rv.scrollBy(0, 500);
            return texts(rv).endsWith("|没有更多了|");
        });
    }

    @Test
    public void refreshAndPageLoadCrossingShowEachCouponOnce() throws Exception {
        // Newest first, page one is NEWEST (14 served), page two is 19 unserved ids and c1002, and
        // page three is c1001, 16 coupons in all.
        HistoryActivity history = viewed("c1001 c1002" + " -".repeat(19) + NEWEST);
        RecyclerView rv = history.findViewById(R.id.recycler_view);
        PtrFrameLayout ptr = history.findViewById(R.id.ptr_frame_layout);
        rv.scrollBy(0, 100000); // asks for the second page
        rv.scrollBy(0, -100000);
        HomeCouponFragmentTest.pull(ptr); // before that page came
        HomeCouponFragmentTest.settle(ptr);
        eachOnce(rv);
        HomeCouponFragmentTest.pull(ptr);
        assertTrue(ptr.isRefreshing());
        rv.scrollBy(0, 100000); // a page asked for while the refresh runs is not loaded
        HomeCouponFragmentTest.settle(ptr);
        eachOnce(rv);
    }

    @Test
    public void noHistoryShowsTheEmptyText() {
        XsjDatabaseHelper.releaseXsjDataBase();
        HistoryActivity history = open(view("xsj://history"), HistoryActivity.class);
        // texts adds "|" after the empty text.
        assertEquals("还没有浏览记录|", texts(history.findViewById(R.id.tv_empty)));
    }
}

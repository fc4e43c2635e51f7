package com.lorridor.activity;

import static com.lorridor.activity.SearchAllResultActivityTest.open;
import static com.lorridor.activity.SearchAllResultActivityTest.texts;
import static com.lorridor.activity.SearchAllResultActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.fragment.HomeCouponFragmentTest;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponWallItemActivityTest {

    @Test
    public void tagLinkShowsTitledBannerAndGridAndTapsGoToCouponAndHistory() throws Exception {
        Stub.start();
        // as CouponTagViewHolder opens the home tag "数码" of the server data
        CouponWallItemActivity wall = open(view("xsj://coupon_wall?cat=4").putExtra("bundle_title", "数码"),
                CouponWallItemActivity.class);
        RecyclerView rv = wall.findViewById(R.id.recycler_view);
        Stub.await(() -> texts(rv).contains("蓝牙耳机"));
        // texts ends each text with "|", so the toolbar gives the bundle_title plus "|", and only
        // the first field of child 1, the first grid coupon, is compared.
        assertEquals("数码|蓝牙耳机|", texts(wall.toolbar) + texts(rv.getChildAt(1)).split("\\|")[0] + "|");
        // Child 0 is the banner image, so grid coupons start at child 1.
        assertEquals(R.id.sdv_cover_image, rv.getChildAt(0).getId());

        rv.getChildAt(1).performClick();
        // Waits until HistoryItemDao can read an entry for c4001 after the tap.
        Stub.await(() -> HistoryItemDao.getInstance().getItemById("c4001"));
        assertEquals("bcitem", shadowOf(wall).getNextStartedActivity().getData().getHost());
        wall.findViewById(R.id.iv_feedback).performClick();
        // The intent started by the feedback icon is then opened as a HistoryActivity.
        open(shadowOf(wall).getNextStartedActivity(), HistoryActivity.class);
    }

    @Test
    public void loadsMorePagesUntilWpIsEmpty() throws Exception {
        Stub.start();
        // Events are counted before the launch, so only events sent after it are searched below.
        int events = Stub.server().state.events().size();
        CouponWallItemActivity wall = open(view("xsj://coupon_wall?cat=0"), CouponWallItemActivity.class);
        RecyclerView rv = wall.findViewById(R.id.recycler_view);
        StringBuilder seen = new StringBuilder();
        // Each poll adds what is on screen to seen and then scrolls 500 px, so titles of rows
        // recycled off screen still count, and the scroll keeps asking for pages until the footer
        // text appears.
        Stub.await(() -> {
            seen.append(texts(rv));
            rv.scrollBy(0, 500);
            return seen.toString().contains("没有更多了");
        });
        assertTrue(seen.toString(), seen.toString().contains("坚果礼盒 750g") && seen.toString().contains("无线鼠标"));
        // the coupons shown are reported as a page comes
        Stub.await(() -> Stub.server().state.events().subList(events, Stub.server().state.events().size())
                .toString().contains("\"coupon_item_show_event\""));
    }

    @Test
    public void pullToRefreshDuringALoadMoreRefreshesWhenItEnds() throws Exception {
        Stub.start();
        CouponWallItemActivity wall = open(view("xsj://coupon_wall?cat=0"), CouponWallItemActivity.class);
        RecyclerView rv = wall.findViewById(R.id.recycler_view);
        Stub.await(() -> rv.getChildCount() > 0);
        PtrFrameLayout ptr = wall.findViewById(R.id.ptr_frame_layout);
        // onLoadMore is called directly so a page load is running when the refresh starts.
        wall.onLoadMore();
        ptr.autoRefresh(true);
        assertTrue(ptr.isRefreshing());
        HomeCouponFragmentTest.settle(ptr);
    }
}

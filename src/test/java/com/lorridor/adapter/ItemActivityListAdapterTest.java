/*
 * Tests that tapping rows on the home list opens the right links, and that a recycled coupon tag
 * row shows only its new tags. Coupon taps are checked for the opened intent, the local history
 * entry and the click event the server received; banners and tags are checked for their links.
 */
package com.lorridor.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.activity.MainActivity;
import com.lorridor.bean.CouponTag;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.fragment.HomeIndexFragmentTest;
import com.lorridor.viewholder.CouponTagViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import java.util.Collections;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityListAdapterTest {

    @Test
    public void openingACouponRecordsHistoryAndTheEventThenOpensItsLinkAsBannersAndTagsDo() throws Exception {
        XsjDatabaseHelper.releaseXsjDataBase(); // a history left by an earlier test class
        MainActivity main = HomeIndexFragmentTest.openHome();
        RecyclerView list = HomeIndexFragmentTest.page(main, 0).findViewById(R.id.recycler_view);
        // More than two children means the banner row, the tag row and at least one coupon are
        // laid out.
        Stub.stepUntil(() -> list.getChildCount() > 2);

        list.getChildAt(2).performClick(); // first coupon, under the slide banner and the coupon tag rows
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("xsj://bcitem?outItemId=5000001&source=tmall", opened.getDataString());
        // The link is opened inside the app's own package.
        assertEquals(main.getPackageName(), opened.getPackage());
        // Opening the coupon records its id in the local history, in the background.
        Stub.stepUntil(() -> HistoryItemDao.getInstance().getItemIds(20, 0).equals(Collections.singletonList("c1001")));
        // The click event is matched on its name, a numeric time and the coupon id at the start of
        // its value.
        Pattern click = Pattern.compile("\"bc_coupon_item_click_event\",\"time\":\\d+,\"value\":\"c1001\\|");
        Stub.stepUntil(() -> click.matcher(Stub.server().state.events().toString()).find());

        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // The first page of the slide banner opens its own coupon link.
        assertEquals("xsj://bcitem?outItemId=5000013&source=tmall", shadowOf(main).getNextStartedActivity().getDataString());
        View tags = list.getChildAt(1);
        tags.findViewById(R.id.sdv_2).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        // A tag opens a search with its Uri-encoded query, and the tag's title travels in
        // bundle_title.
        assertEquals("xsj://search_all?q=%E5%92%96%E5%95%A1&from=1", opened.getDataString());
        assertEquals("早餐", opened.getStringExtra("bundle_title"));
    }

    @Test
    public void aRecycledTagRowShowsOnlyItsNewTags() {
        CouponTagViewHolder vh = new CouponTagViewHolder(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        // A null tag list hides the whole row.
        vh.bindData(null);
        assertEquals(View.GONE, vh.itemView.getVisibility());
        CouponTag tag = new CouponTag();
        vh.bindData(Arrays.asList(tag, tag, tag));
        // Binding one tag after three must hide tag views 2 and 3 that the earlier bind showed.
        vh.bindData(Collections.singletonList(tag));
        assertEquals(View.VISIBLE, vh.itemView.getVisibility());
        assertEquals(View.VISIBLE, vh.itemView.findViewById(R.id.ll_tag_1).getVisibility());
        assertEquals(View.GONE, vh.itemView.findViewById(R.id.ll_tag_2).getVisibility());
        assertEquals(View.GONE, vh.itemView.findViewById(R.id.ll_tag_3).getVisibility());
    }
}

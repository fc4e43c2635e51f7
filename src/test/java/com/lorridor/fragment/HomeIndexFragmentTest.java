/*
 * Robolectric tests drive MainActivity's index tab against the local stub set up by Stub: the
 * category strip, its pager, the broadcast that switches tags, the search box, and the retry view
 * after a failed tag load. openHome starts the stub before the activity is built and returns only
 * once the strip has children. page taps a strip tab and then looks up the pager's page fragment
 * through the index fragment's child manager. The other home tests can reuse both helpers, so
 * changes to them affect those tests too.
 */
package com.lorridor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HomeIndexFragmentTest {

    /** The main screen on its index tab, once the category strip has loaded. */
    public static MainActivity openHome() throws Exception {
        Stub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The strip has no children until the categories have been loaded, so a filled strip is
        // the sign that the request has completed.
        Stub.stepUntil(() -> strip(main).getChildCount() > 0);
        return main;
    }

    static ViewGroup strip(MainActivity main) {
        // The tab views sit in the first child of the indicator view, not in the indicator itself.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
    }

    /** Taps the category's tab in the strip and returns its page (a HomeCouponFragment's view). */
    public static View page(MainActivity main, int position) {
        strip(main).getChildAt(position).performClick();
        Fragment index = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.index));
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this finds the page at position even though the test never holds the adapter.
        return index.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.home_view_pager + ":" + position).getView();
    }

    @Test
    public void stripHasAPagePerTagFollowsSwitchIndexTagAndSearchBoxOpensSearch() throws Exception {
        MainActivity main = openHome();
        ViewPager pager = main.findViewById(R.id.home_view_pager);
        // The stub's tag list gives six tabs; the tagsError test waits for this same count.
        assertEquals(6, strip(main).getChildCount());
        assertEquals("食品", ((TextView) strip(main).getChildAt(1)).getText());
        // Each tab is a fixed fraction of the screen width, truncated by the int cast: a 1080 px
        // screen gives 1080 / 5.5 = 196.36, so 196.
        assertEquals((int) (main.getResources().getDisplayMetrics().widthPixels / 5.5f),
                strip(main).getChildAt(0).getLayoutParams().width);

        View home = page(main, 2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip(main).getChildAt(2).isSelected());
        // The coupon list fills asynchronously, so the first row's title can only be read after
        // the recycler has children.
        Stub.stepUntil(() -> ((ViewGroup) home.findViewById(R.id.recycler_view)).getChildCount() > 0);
        assertEquals("纯棉毛巾 3 条装", ((TextView) home.findViewById(R.id.tv_line1)).getText());

        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        main.sendBroadcast(new Intent("switch_index_tag").putExtra("tag", "beauty"));
        Stub.stepFor(100);
        assertEquals(main.getString(R.string.index), ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // The tag "beauty" maps to the fourth category, pager position 3.
        assertEquals(3, pager.getCurrentItem());

        main.findViewById(R.id.et_search_key).performClick();
        // The search box does not search in place; it starts another screen through this URI.
        assertEquals("xsj://search_index?from=1", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tagsErrorShowsTheRetryViewWhichLoadsAgain() throws Exception {
        Stub.start();
        // Port 0 gives a free port, and the try block closes the socket again, so requests to that
        // port find nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            Stub.pointAt(closed.getLocalPort());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = main.findViewById(R.id.rl_load_error);
        Stub.stepUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.slow_network), ShadowToast.getTextOfLatestToast());

        // This points the stub back at a working server, so the recreated fragment and the retry
        // below can load their tags.
        Stub.start();
        // recreated (as after a rotation) from the state saved with no tags: loads them
        Bundle saved = new Bundle();
        main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.index)).onSaveInstanceState(saved);
        HomeIndexFragment index = new HomeIndexFragment();
        // The fragment is never added through a manager, so its host field is set by hand; the
        // lifecycle calls below follow the framework's order.
        ReflectionHelpers.setField(index, "mHost", main);
        index.onCreate(saved);
        ViewGroup again = (ViewGroup) index.onCreateView(main.getLayoutInflater(), null, saved);
        index.onViewStateRestored(saved);
        // The saved state holds no tags, so the restored fragment has to request them itself.
        Stub.stepUntil(() -> ((ViewGroup) ((ViewGroup) again.findViewById(R.id.indicator)).getChildAt(0)).getChildCount() == 6);

        retry.performClick();
        // Clicking retry hides the error view at once, before the new load finishes.
        assertEquals(View.GONE, retry.getVisibility());
        Stub.stepUntil(() -> strip(main).getChildCount() == 6);
    }
}

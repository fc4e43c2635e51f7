/*
 * Reuses TopicWebViewActivityTest's login, reset and until helpers to drive the favourite toggles
 * against the stub server. A FavActivity hosts a small frame holding a star ImageView, with a
 * separate count TextView. DealStyleFavUtil, DealTopicStyleFavUtil and FavoriteHelper are each
 * called twice on the same item, once to add and once to remove. After each call the test waits
 * for the result, then checks the server's style ids under the user and that the count went up by
 * one and came back down.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.bean.StyleListItem;
import com.lorridor.bean.TopicStyleItem;
import com.lorridor.ui.favutils.DealStyleFavUtil;
import com.lorridor.ui.favutils.DealTopicStyleFavUtil;
import com.lorridor.ui.favutils.FavoriteHelper;
import com.lorridor.ui.favutils.FavoriteItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The favourite star of styles and other favourite items, flipped while logged in. */
@RunWith(RobolectricTestRunner.class)
public class StyleFavouriteTest {

    @After
    public void reset() {
        // Uses the cleanup of a fresh TopicWebViewActivityTest, which matches the login helper
        // this test borrows.
        new TopicWebViewActivityTest().reset();
    }

    @Test
    public void loggedInTapsAddThenRemoveTheStyleOnTheServerAndCountBack() throws Exception {
        String user = TopicWebViewActivityTest.login().getUserInfo().getUserId();
        FavActivity host = Robolectric.buildActivity(FavActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://fav")).setPackage("com.lorridor")).setup().get();
        FrameLayout box = new FrameLayout(host);
        ImageView star = new ImageView(host);
        TextView count = new TextView(host);
        box.addView(star);
        // The frame holding the star is added to the activity's content at 80 by 80 pixels, so the
        // star lives in a real window.
        host.addContentView(box, new ViewGroup.LayoutParams(80, 80));

        StyleListItem style = style(new StyleListItem(), "s1", 3);
        DealStyleFavUtil.deal(host, style, count, box, star, 300, 0, -90);
        // The first call adds s1 on the server and raises the count from 3 to 4.
        toasts(1);
        assertTrue(Stub.server().state.ids(user, "style").contains("s1"));
        assertEquals("4", count.getText().toString());
        // A second call on the same item removes it, and the count drops back to 3.
        DealStyleFavUtil.deal(host, style, count, box, star, 300, 0, 90);
        toasts(2);
        assertFalse(Stub.server().state.ids(user, "style").contains("s1"));
        assertEquals("3", count.getText().toString());

        // Topic styles land in the same style list on the server. The shared count view goes from
        // 1 to 2 and back to 1.
        TopicStyleItem topicStyle = style(new TopicStyleItem(), "s2", 1);
        DealTopicStyleFavUtil.deal(host, topicStyle, count, box, star, 300, 0, -90);
        toasts(3);
        assertTrue(Stub.server().state.ids(user, "style").contains("s2"));
        DealTopicStyleFavUtil.deal(host, topicStyle, count, box, star, 300, 0, 90);
        toasts(4);
        assertFalse(Stub.server().state.ids(user, "style").contains("s2"));
        assertEquals("1", count.getText().toString());

        // A minimal FavoriteItem that starts unfavourited with 5 favourites; doFav reads and
        // writes its state only through these methods.
        FavoriteItem item = new FavoriteItem() {
            boolean on;
            int favs = 5;
            public String getItemId() { return "f1"; }
            public void setIsFavorited(boolean isFavorited) { on = isFavorited; }
            public boolean isFavorited() { return on; }
            public void setFavCount(int count) { favs = count; }
            public int getFavCount() { return favs; }
            public String getBroadcastAddAction() { return "fav_add"; }
            public String getBroadcastDelAction() { return "fav_del"; }
        };
        // For FavoriteHelper the test waits on the count text and the item flag rather than on
        // toasts: 5 becomes 6 on the add, then returns to 5 on the remove.
        FavoriteHelper.doFav(host, count, box, star, R.drawable.ic_star, R.drawable.ic_star_nor, item);
        TopicWebViewActivityTest.until(() -> "6".equals(count.getText().toString()));
        FavoriteHelper.doFav(host, count, box, star, R.drawable.ic_star, R.drawable.ic_star_nor, item);
        TopicWebViewActivityTest.until(() -> !item.isFavorited());
        assertEquals("5", count.getText().toString());
    }

    /**
     * Generic so that one helper sets up both StyleListItem and its TopicStyleItem subtype and
     * returns the caller's own type.
     */
    private static <T extends StyleListItem> T style(T item, String id, int favCount) {
        item.setStyleId(id);
        item.setFavCount(favCount);
        return item;
    }

    /** Waits until the server's answer to the n-th tap has been shown. */
    private static void toasts(int n) throws InterruptedException {
        // Toasts add up over the whole test, so n is a running total with one toast per call.
        TopicWebViewActivityTest.until(() -> ShadowToast.shownToastCount() == n);
    }
}

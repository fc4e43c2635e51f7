package com.lorridor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.Stub;
import com.lorridor.bean.StyleListItem;
import com.lorridor.bean.TopicStyleItem;
import com.lorridor.ui.favutils.DealStyleFavUtil;
import com.lorridor.ui.favutils.DealTopicStyleFavUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The favourite star of styles, flipped while logged in. */
@RunWith(RobolectricTestRunner.class)
public class StyleFavouriteTest {

    @After
    public void reset() {
        new TopicWebViewActivityTest().reset();
    }

    @Test
    public void loggedInTapsAddThenRemoveTheStyleOnTheServer() throws Exception {
        String user = TopicWebViewActivityTest.login().getUserInfo().getUserId();
        FavActivity host = Robolectric.buildActivity(FavActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://fav")).setPackage("com.lorridor")).setup().get();
        FrameLayout box = new FrameLayout(host);
        ImageView star = new ImageView(host);
        TextView count = new TextView(host);
        box.addView(star);
        host.addContentView(box, new ViewGroup.LayoutParams(80, 80));

        StyleListItem style = style(new StyleListItem(), "s1", 3);
        DealStyleFavUtil.deal(host, style, count, box, star, 300, 0, -90);
        toasts(1);
        assertTrue(Stub.server().state.ids(user, "style").contains("s1"));
        DealStyleFavUtil.deal(host, style, count, box, star, 300, 0, 90);
        toasts(2);
        assertFalse(Stub.server().state.ids(user, "style").contains("s1"));

        TopicStyleItem topicStyle = style(new TopicStyleItem(), "s2", 1);
        DealTopicStyleFavUtil.deal(host, topicStyle, count, box, star, 300, 0, -90);
        toasts(3);
        assertTrue(Stub.server().state.ids(user, "style").contains("s2"));
        DealTopicStyleFavUtil.deal(host, topicStyle, count, box, star, 300, 0, 90);
        toasts(4);
        assertFalse(Stub.server().state.ids(user, "style").contains("s2"));
    }

    private static <T extends StyleListItem> T style(T item, String id, int favCount) {
        item.setStyleId(id);
        item.setFavCount(favCount);
        return item;
    }

    /** Waits until the server's answer to the n-th tap has been shown. */
    private static void toasts(int n) throws InterruptedException {
        TopicWebViewActivityTest.until(() -> ShadowToast.shownToastCount() == n);
    }
}

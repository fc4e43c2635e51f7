package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.bean.WallItem;
import com.lorridor.database.dao.FavorDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {
    private static final Intent LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://fav")).setPackage("com.lorridor");

    @Test
    public void listsTheFavouritesNewestFirstInPagesAndOpensOne() throws Exception {
        assertEquals(FavActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(LINK, 0).activityInfo.name);
        FavActivity empty = Robolectric.buildActivity(FavActivity.class, LINK).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        // Twenty-one items are one full page of 20 plus one left for the next page.
        for (int i = 1; i <= 21; i++) {
            WallItem item = new WallItem();
            item.setTitle("item " + i);
            item.setLink("xsj://bcitem?outItemId=" + i);
            FavorDao.getInstance().insertFavorItem(item);
        }
        // The activity is built only after all 21 ids can be read back.
        Stub.await(() -> FavorDao.getInstance().getAllItemIds().size() == 21);
        FavActivity fav = Robolectric.buildActivity(FavActivity.class, LINK).setup().get();
        ListView list = fav.findViewById(R.id.lv_fav);
        assertEquals("item 21", list.getItemAtPosition(0));
        // Position 1 is the second newest, item 20, so its link is the one started.
        list.performItemClick(null, 1, 1);
        assertEquals("xsj://bcitem?outItemId=20", shadowOf(fav).getNextStartedActivity().getData().toString());
        assertEquals(20, list.getCount());
        // Selecting row 19, the last of the first page, asks for more; after 100 ms the oldest,
        // item 1, is row 20.
        list.setSelection(19);
        Stub.idleFor(100);
        assertEquals(21, list.getCount());
        assertEquals("item 1", list.getItemAtPosition(20));
        // Cleared so later tests start with no favourites.
        FavorDao.getInstance().clear();
        Stub.await(() -> FavorDao.getInstance().getAllItemIds().isEmpty());
    }
}

/*
 * Shows the favourites stored on the device as a plain list of titles. loadPage asks FavorDao for
 * the next page, using the number already loaded as the offset, and appends the results to both
 * items and the adapter. The scroll listener calls loadPage again when the last row becomes
 * visible, until a short page marks the end. items and the adapter's strings must stay in step,
 * because a tap looks up the item by row position.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.WallItem;
import com.lorridor.database.dao.FavorDao;
import com.lorridor.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites kept on this device (FavorDao), newest first, 20 at a time; a tap opens the item's link.
 */
public class FavActivity extends BaseActivity {
    private static final int PAGE = 20;
    /**
     * Same order and size as the adapter's titles. The click handler indexes into it with the row
     * position.
     */
    private final List<WallItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set when a page returns fewer than PAGE rows. For example, 45 favourites load as pages of
     * 20, 20 and 5, and the third page sets this flag.
     */
    private boolean isEnd;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTextTitle(getString(R.string.mine_fav));
        ListView list = (ListView) findViewById(R.id.lv_fav);
        list.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIHelper.startActivity(FavActivity.this, items.get(position).getLink());
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The total > 0 check stops an empty list from querying again. With exactly 20
                // favourites, the second call returns 0 rows and sets isEnd.
                if (!isEnd && total > 0 && first + visible >= total) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        // Using items.size() as the offset makes each query start after everything already shown.
        List<WallItem> page = FavorDao.getInstance().getFavorItems(PAGE, items.size());
        isEnd = page.size() < PAGE;
        items.addAll(page);
        for (WallItem item : page) {
            adapter.add(item.getTitle());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fav;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}

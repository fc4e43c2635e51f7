/*
 * Screen with a title and a dark back button that places a new ItemHistoryFragment in its
 * container; the fragment does the listing.
 */
package com.lorridor.activity;

import android.os.Bundle;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.fragment.ItemHistoryFragment;

/**
 * Browsing history (xsj://history): hosts ItemHistoryFragment.
 */
public class HistoryActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTextTitle("浏览记录");
        // replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new ItemHistoryFragment()).commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}

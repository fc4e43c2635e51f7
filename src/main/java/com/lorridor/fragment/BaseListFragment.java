/*
 * Base for list screens that share a recycler view, back-to-top and history buttons and a
 * pull-to-refresh frame. Subclasses assign these fields, and the methods here do nothing until the
 * fields are set. An integer tag is stored for callers to read back.
 */
package com.lorridor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorridor.base.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListFragment extends BaseFragment {

    protected int integerTag;

    protected RecyclerView recyclerView;
    protected ImageView ivBackTop;
    protected ImageView ivHistory;
    protected PtrClassicFrameLayout ptrClassicFrameLayout;

    protected View rootView;

    public void autoRefresh() {
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.autoRefresh();
        }
    }

    /**
     * Scrolls smoothly toward the top, then after 300 ms jumps to position 0 to land exactly there
     * before triggering the refresh.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                    autoRefresh();
                }
            }, 300);
        }
    }

    public int getIntegerTag() {
        return integerTag;
    }

    public void setIntegerTag(int integerTag) {
        this.integerTag = integerTag;
    }
}

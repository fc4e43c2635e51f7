/*
 * Gives each child added to this row a click handler that reports the child's index to the
 * OnItemClickListener. The index is looked up at click time, so inserting or removing children
 * shifts the positions that get reported.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of indicator items; a click on a child is reported with the child's index.
 */
public class ViewPagerIndicator extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private PageChangeListener pageChangeListener;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        // Replaces any click listener the child already had.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while no listener is set does nothing.
                if (onItemClickListener != null) {
                    // indexOfChild runs at click time, e.g. after child 0 is removed, the former
                    // child 2 reports 1.
                    onItemClickListener.onItemClick(indexOfChild(child));
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

/*
 * A strip of text tags, built on RecyclerView, that scrolls along as a ViewPager is swiped. The
 * caller hands over the pager with setViewPager and the layout manager with setLlm, then calls
 * setScrollListener, which reads both fields at that moment, so it must come after both setters;
 * if either is null it only logs an error and attaches nothing. setTags supplies the titles
 * through an inner adapter whose holders each show one title. Both setters return this so they can
 * be chained.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.utils.Logger;

import java.util.List;

/**
 * 基于 RecyclerView 的标签指示器
 */
public class RecyclerViewIndicator extends RecyclerView {
    private static final String TAG = "RecyclerViewIndicator";
    private ViewPager viewPager;
    /**
     * Kept in its own field so the page listener can look up tag views by adapter position; set
     * only through setLlm.
     */
    private LinearLayoutManager llm;
    /**
     * Used by the adapter to inflate each tag item.
     */
    private Context context;

    public RecyclerViewIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Only stores the pager; nothing listens to it until setScrollListener runs.
     */
    public RecyclerViewIndicator setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * Stores the manager and also installs it on this view, so the lookup in the page listener and
     * the real layout use the same instance.
     */
    public RecyclerViewIndicator setLlm(LinearLayoutManager llm) {
        this.llm = llm;
        setLayoutManager(llm);
        return this;
    }

    /**
     * 让  ViewPager  与  RecyclerView 联动,滑动时带动指示器滚动
     */
    public void setScrollListener() {
        if (viewPager == null) {
            Logger.e(TAG, "viewPager is null");
        } else if (llm == null) {
            Logger.e(TAG, "LayoutManager is null");

        } else {
            //对  viewPager 进行监听
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // positionOffset runs from 0 up to below 1, the share of the way to the next page.
                // The tags scroll so that the current page's tag, moved on by that share of its
                // width, sits at the start; a tag that is not laid out is skipped.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //带动 RecyclerView 滑动
                    View tag = llm.findViewByPosition(position);
                    if (tag != null) {
                        // For example, a tag at left 40 px and 120 px wide, at offset 0.25, gives
                        // a scroll of 40 + (int)(0.25 * 120) = 70 px to the right.
                        RecyclerViewIndicator.this.scrollBy(tag.getLeft() + (int) (positionOffset * tag.getWidth()), 0);
                    }
                }

                // Selection and state changes do nothing here; the tags move only through
                // onPageScrolled.
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * A new adapter is built on each call, so the previous titles are dropped; a null list throws
     * on size().
     */
    public void setTags(List<String> titles) {
        //传入标题,适配布局
        setAdapter(new IndicatorAdapter(titles.size(), titles));
    }

    /**
     * The item count is fixed from the list size when the adapter is built.
     */
    private class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int count;//标签个数
        private List<String> titles;//标签标题集合

        public IndicatorAdapter(int count, List<String> titles) {
            this.count = count;
            this.titles = titles;
        }

        public void setSeleted(int index) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent with attachToRoot false, so the item gets the parent's
            // layout params while RecyclerView does the attaching.
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_indicator, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            // Indexing by position stays in range because getItemCount returns the size taken from
            // this same list.
            itemHolder.title.setText(titles.get(position));//通过position 找到相应的标签,进行赋值
        }

        @Override
        public int getItemCount() {
            return count;//与标签个数相等
        }

    }

    /**
     * Holds the one TextView each tag item shows.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView title;//标签文字显示

        public ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_indicator);
        }
    }
}

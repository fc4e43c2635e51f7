/*
 * Builds a row of TextView tabs inside a horizontal scroll view and draws a primary-colour bar
 * under the current tab. setTabTitles creates the tabs, sized by getTabWidth from layoutWidth (or
 * the view's own width) divided by visibleCount. setViewPager hooks the pager so that its
 * scrolling updates currentPosition and currentOffset, scrolls the strip and redraws, while a
 * tapped tab moves the pager and selects itself. selectTab and the scroll callback both write the
 * two fields that dispatchDraw reads to place the bar. Before layout getWidth() is 0, so set
 * layoutWidth before setTabTitles or every tab gets width 0.
 */
package com.lorridor.ui.ScrollIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.ui.ScrollIndicator.base.OnPageChangedListener;
import com.lorridor.ui.ScrollIndicator.base.TabSelectedListener;

import java.util.List;

/**
 * Horizontally scrolling strip of text tabs with a bar under the current one. Each tab is
 * layoutWidth / visibleCount wide. Attached to a ViewPager, it follows the pages and passes the
 * page events on; a tapped tab selects its page.
 */
public class ImageTextIndicator extends HorizontalScrollView {
    /**
     * Only child of the scroll view; its children are the TextViews made by setTabTitles, which
     * selectTab casts back to TextView.
     */
    private final LinearLayout tabContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness is 2dp converted to pixels, e.g. 6 px at density 3.
     */
    private final int indicatorHeight;
    /**
     * Width the tabs are divided from; 0 means the view's measured width is used instead.
     */
    private int layoutWidth;
    /**
     * How many tabs fit across; a fraction such as 4.5 leaves half of the next tab showing. A
     * value of 0 or less makes each tab the full width.
     */
    private float visibleCount = 4;
    /**
     * Together with currentOffset this gives the tab the pager is scrolling from and how far (0 to
     * 1) it has moved towards the next one; dispatchDraw places the bar from both.
     */
    private int currentPosition;
    private float currentOffset;
    private ViewPager viewPager;
    private TabSelectedListener tabSelectedListener;
    private OnPageChangedListener onPageChangedListener;

    public ImageTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow past the visible area so it can scroll.
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.colorPrimary));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        // Resizes the tabs that already exist; tabs created later read the new width in
        // setTabTitles.
        updateTabWidths();
    }

    public void setVisibleCount(float visibleCount) {
        this.visibleCount = visibleCount;
        updateTabWidths();
    }

    public void setTabTitles(List<String> titles) {
        // Old tabs are dropped, so each call rebuilds the whole strip.
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // Copied to a final local so that each click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an attached pager, a tap still selects the tab visually and reaches
                    // the listener.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    selectTab(position);
                    if (tabSelectedListener != null) {
                        tabSelectedListener.onItemSelected(position);
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(getTabWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentOffset = 0;
        // Keeps the earlier selection if it still exists, otherwise falls back to the first tab,
        // e.g. position 5 with 3 new titles selects 0.
        selectTab(currentPosition < titles.size() ? currentPosition : 0);
    }

    /**
     * Replaces the pager's page listener with one that moves the indicator and forwards every
     * event to the OnPageChangedListener.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fields are set before invalidate so dispatchDraw slides the bar: position 1
                // with offset 0.5 puts it halfway between tabs 1 and 2.
                currentPosition = position;
                currentOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
                if (onPageChangedListener != null) {
                    onPageChangedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Resets the offset to 0 so the bar snaps onto the chosen tab.
                selectTab(position);
                if (onPageChangedListener != null) {
                    onPageChangedListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangedListener != null) {
                    onPageChangedListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Syncs the strip with the page the pager is already showing.
        selectTab(viewPager.getCurrentItem());
    }

    public void setIndicatorSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    private int getTabWidth() {
        // Falls back to the view's own width, which is 0 before layout.
        int width = layoutWidth > 0 ? layoutWidth : getWidth();
        // E.g. width 1080 and visibleCount 4 give 270 px tabs.
        return visibleCount > 0 ? (int) (width / visibleCount) : width;
    }

    private void updateTabWidths() {
        int tabWidth = getTabWidth();
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).getLayoutParams().width = tabWidth;
        }
        // A changed width in existing params only shows after a new layout pass.
        tabContainer.requestLayout();
    }

    private void selectTab(int position) {
        currentPosition = position;
        currentOffset = 0;
        int selectedColor = getResources().getColor(R.color.colorPrimary);
        int normalColor = getResources().getColor(R.color.text_color_1);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
        }
        // An offset of 0 centres exactly the chosen tab.
        scrollToTab(position, 0);
        invalidate();
    }

    /**
     * Keeps the current tab, moved on by the page offset, in the middle of the strip.
     */
    private void scrollToTab(int position, float offset) {
        int tabWidth = getTabWidth();
        // E.g. tab 270, width 1080, position 3, offset 0: x = 810 - 405 = 405, so tab 3 sits at
        // 405..675 on screen, centred on 540.
        int x = (int) ((position + offset) * tabWidth) - ((layoutWidth > 0 ? layoutWidth : getWidth()) - tabWidth) / 2;
        // Clamped at 0 so the first tabs cannot be centred past the start;
        // HorizontalScrollView.scrollTo limits the far end.
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Tabs are drawn first so the bar lies on top of them.
        super.dispatchDraw(canvas);
        // Skips drawing when the strip is empty or the position lies past the last tab.
        if (currentPosition < tabContainer.getChildCount()) {
            View tab = tabContainer.getChildAt(currentPosition);
            // Tabs share one width, so at offset 1 this left edge equals the next tab's left edge.
            float left = tab.getLeft() + currentOffset * tab.getWidth();
            canvas.drawRect(left, getHeight() - indicatorHeight, left + tab.getWidth(), getHeight(),
                    indicatorPaint);
        }
    }
}

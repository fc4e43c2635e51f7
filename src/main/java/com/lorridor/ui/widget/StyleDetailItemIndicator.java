/*
 * A horizontally scrolling row of image thumbnails, one of them marked selected, where taps report
 * the item's index. setTabItemImage rebuilds the row as a blank spacer, one item per image URL,
 * blank fillers up to five items when there are fewer images, and a closing spacer; onMeasure then
 * sizes each item's image frame so five fit across the view. itemViews holds the image and filler
 * items but not the spacers, so its indexes match image indexes. setItemClickEvent attaches taps
 * only to items with an image, and setSelectPosition changes the selection from code, scrolls to
 * it and also notifies the listener.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class StyleDetailItemIndicator extends HorizontalScrollView {

    private static final int COUNT_DEFAULT_ITEM = 5;
    private LinearLayout llContent;
    private LayoutInflater mLayoutInflater;
    private int itemWidth;
    /**
     * Width of each edge spacer, from a dimension resource; also the left offset used by scroll.
     */
    private int mInitMargin;
    /**
     * Index among the image items; 0 by default, so the first item is marked when a row is built.
     */
    private int currentSelected;
    /**
     * Number of images in the last accepted list; limits which items get click listeners.
     */
    private int count;
    private List<View> itemViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public StyleDetailItemIndicator(Context context) {
        this(context, null);
    }

    public StyleDetailItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleDetailItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mInitMargin = context.getResources().getDimensionPixelSize(R.dimen.space_08px);
        addView(llContent, llParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //得到测量宽度
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Five slots share the width left after the two spacers.
        itemWidth = (sizeWidth - mInitMargin * 2) / COUNT_DEFAULT_ITEM;
        // Height equals width, so each frame is square; a 1080 px view with an 8 px margin gives
        // (1080 - 16) / 5 = 212 px.
        int itemHeight = (sizeWidth - mInitMargin * 2) / COUNT_DEFAULT_ITEM;

        final int cCount = llContent.getChildCount();
        for (int i = 0; i < cCount; i++) {
            View view = llContent.getChildAt(i);
            View imageView = view.findViewById(R.id.fl_style_item_image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (i == 0 || i == cCount - 1) {
                params.width = mInitMargin;
            } else {
                params.width = itemWidth;
            }
            params.height = itemHeight;
            // A raw pixel value, not scaled by screen density.
            params.bottomMargin = 20;
        }
        // Child params are changed before super.onMeasure so this same pass measures them at the
        // new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setItemClickEvent() {
        final int cCount = llContent.getChildCount();
        // Child i maps to image index j = i - 1, skipping the leading spacer, and the loop stops
        // once j reaches count. With 3 images there are 7 children, 0 to 6, and only children 1 to
        // 3 get listeners, with j 0 to 2.
        for (int i = 1; i < cCount - 1; i++) {
            final int j = i - 1;
            final View view = llContent.getChildAt(i);
            if (j >= count) {
                break;
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every kept item is unmarked first so only the tapped one stays marked.
                    for (View itemView : itemViews) {
                        setUnselectedViewBg(itemView);
                    }
                    setSelectedViewBg(view);

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(j);
                    }
                    currentSelected = j;
                }
            });
        }
        invalidate();
    }

    /**
     * Only stores the index; nothing redraws, and items pick it up when generateIndicatorItem next
     * builds them.
     */
    public void setCurrentSelected(int currentSelected) {
        if (currentSelected <= itemViews.size()) {
            this.currentSelected = currentSelected;
        }
    }

    public void setTabItemImage(List<String> images) {
        // A null or empty list is ignored and the current row stays as it is.
        if (images != null && images.size() > 0) {
            this.count = images.size();
            llContent.removeAllViews();
            itemViews.clear();
            // Index -1 keeps the spacer from ever being selected and out of itemViews.
            View emptyView = generateIndicatorItem("", -1);
            llContent.addView(emptyView);
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                View indicatorItem = generateIndicatorItem(url, i);
                llContent.addView(indicatorItem);
            }

            if (images.size() < COUNT_DEFAULT_ITEM) {
                for (int i = 0; i < COUNT_DEFAULT_ITEM - images.size(); i++) {
                    // With 3 images the fillers get indexes 4 and 5, skipping 3; they are still
                    // kept in itemViews, at list positions 3 and 4.
                    View indicatorItem = generateIndicatorItem("", images.size() + 1 + i);
                    llContent.addView(indicatorItem);
                }
            }
            View rightEmptyView = generateIndicatorItem("", -1);
            llContent.addView(rightEmptyView);
            // Asks for a new layout so onMeasure sizes the new frames.
            requestLayout();
            setItemClickEvent();
        }
    }

    private View generateIndicatorItem(String imageUrl, int i) {
        // Inflated with no parent, so the layout params are set explicitly below.
        final View view = mLayoutInflater.inflate(R.layout.style_detail_items_indicator_item, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_style_item_icon);
        imageView.setAspectRatio(1);
        if (!TextUtils.isEmpty(imageUrl)) {
            FrescoUtils.loadSimpleDraweeViewByTag(imageView, imageUrl);
        } else {
            // INVISIBLE rather than GONE, so a blank item keeps its space in the row.
            imageView.setVisibility(INVISIBLE);
        }
        if (i == currentSelected) {
            setSelectedViewBg(view);
        } else {
            setUnselectedViewBg(view);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        // Spacers, built with -1, are left out of itemViews.
        if (i >= 0) {
            itemViews.add(view);
        }
        return view;
    }

    private void setUnselectedViewBg(final View v) {
        v.findViewById(R.id.iv_style_item_icon).setSelected(false);
        v.findViewById(R.id.fl_style_item_image).setSelected(false);
        v.findViewById(R.id.iv_arrow).setVisibility(INVISIBLE);
    }

    /**
     * Marks both icon and frame selected and shows the arrow; setUnselectedViewBg reverses all
     * three.
     */
    private void setSelectedViewBg(final View v) {
        v.findViewById(R.id.iv_style_item_icon).setSelected(true);
        v.findViewById(R.id.fl_style_item_image).setSelected(true);
        v.findViewById(R.id.iv_arrow).setVisibility(VISIBLE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int position) {
        // The position indexes itemViews, so a filler position is accepted too; the listener is
        // called even though the change comes from code.
        if (position < itemViews.size()) {
            this.currentSelected = position;
            for (int i = 0; i < itemViews.size(); i++) {
                View view = itemViews.get(i);
                if (i == currentSelected) {
                    setSelectedViewBg(view);
                } else {
                    setUnselectedViewBg(view);
                }
            }
            scroll(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentSelected);
            }
            requestLayout();
        }
    }

    private void scroll(int position) {
        // With an 8 px margin and 212 px items, position 2 scrolls to 8 + 424 = 432 px, the left
        // edge of the third item when each item is itemWidth wide; smoothScrollTo clamps to the
        // scrollable range.
        int scrollX = position == 0 ? 0 : mInitMargin + itemWidth * position;
        smoothScrollTo(scrollX, 0);
        invalidate();
    }
}

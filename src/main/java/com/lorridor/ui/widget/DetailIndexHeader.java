/*
 * A vertical header that sizes its banner to the screen width, with a height that leaves room for
 * the rest of the top view, a button-height dimension and 10dp. setImage stores the image size.
 * onMeasure then keeps that aspect ratio, capped at the room left, or gives the banner all of that
 * room when no size is known. The layout params are changed before super.onMeasure, so the same
 * pass already uses them.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.lorridor.R;
import com.lorridor.utils.ScreenUtils;

public class DetailIndexHeader extends LinearLayout {

    private InfiniteIndicatorLayout mCoverImage;
    private LinearLayout mTop;
    private int imageW;
    private int imageH;

    public DetailIndexHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCoverImage = (InfiniteIndicatorLayout) findViewById(R.id.infinite_banner);
        mTop = (LinearLayout) findViewById(R.id.sticky_nav_layout_topview);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();

        // Children are measured first so that mTop and its rl_reference and line children have
        // heights for the calculation below. super.onMeasure measures them again at the end.
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        if (mCoverImage != null && mTop != null) {
            ViewGroup.LayoutParams mCoverImageLayoutParams = mCoverImage.getLayoutParams();
            mCoverImageLayoutParams.width = ScreenUtils.instance(getContext()).getScreenWidth();
            View reference  = mTop.findViewById(R.id.rl_reference);
            View line  = mTop.findViewById(R.id.line);

            // The height of the top view without rl_reference and line. Both must be present
            // inside mTop.
            int topHeight  = mTop.getMeasuredHeight()-reference.getMeasuredHeight()-line.getMeasuredHeight();
            int maxHeight = ScreenUtils.instance(getContext()).getScreenHeight() - topHeight - getResources().getDimensionPixelOffset(R.dimen.button_height) - ScreenUtils.instance(getContext()).dip2px(10);

            if (imageW > 0 && imageH > 0) {
                // This keeps the image's aspect ratio at screen width, up to maxHeight.
                int height = ScreenUtils.instance(getContext()).getScreenWidth() * imageH / imageW;
                mCoverImageLayoutParams.height = Math.min(height, maxHeight);
            } else {
                mCoverImageLayoutParams.height = maxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getImageHeight() {
        // This is the laid-out height, so it is 0 before the first layout.
        return mCoverImage.getHeight();
    }

    public void setImage(int w, int h) {
        imageW = w;
        imageH = h;
        // A new size changes the banner height, so the header is measured again.
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

/*
 * Banner holder for the album list: it finds the InfiniteIndicatorLayout in style_detail_banner
 * and configures it in the constructor, so every instance starts without auto-scrolling and with
 * its indicator padding set.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * 专辑列表banner
 */
public class StyleBannerView extends BaseViewHolder {
    public InfiniteIndicatorLayout banner;

    public StyleBannerView(Context context, ViewGroup parent) {
        super(context, parent, R.layout.style_detail_banner);
        banner = (InfiniteIndicatorLayout) itemView.findViewById(R.id.style_banner);
        // Lifts the indicator 25 px off the banner's bottom edge.
        banner.setBottomIndicatorPadding(25);
        // 默认不自动播放
        banner.stopAutoScroll();
        banner.setStopScrollWhenTouch(false);
    }
}

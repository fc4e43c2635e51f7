package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * Slide banner row; the coupon part below the banner is a stub inflated on first bind.
 */
public class SlideBannerViewHolder extends BaseViewHolder {
    public InfiniteIndicatorLayout banner;
    /**
     * After inflate() the stub is removed from the layout, so later binds must use the inflated
     * view; inflating again throws.
     */
    public ViewStub vsCoupon;

    public SlideBannerViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_slide_banner);
        banner = (InfiniteIndicatorLayout) itemView.findViewById(R.id.banner);
        vsCoupon = (ViewStub) itemView.findViewById(R.id.vs_coupon);
    }
}

/*
 * Row holder for a coupon topic. It inflates vh_coupon_topic through BaseViewHolder and looks up
 * the cover image and title views once, so binding code can set them directly.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * Coupon topic row: a cover image and its title.
 */
public class CouponTopicViewHolder extends BaseViewHolder {
    public SimpleDraweeView sdvImage;
    public TextView tvTitle;

    public CouponTopicViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_coupon_topic);
        // The views are found only after super has inflated the layout into itemView. The casts
        // fail if these ids stop naming views of these types.
        sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }
}

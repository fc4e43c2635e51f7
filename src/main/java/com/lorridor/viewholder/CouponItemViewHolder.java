/*
 * Holds the views of a coupon product row: images, flag badges, price texts, a usage progress bar
 * and a FlowTextView title. The constructor resolves all of them through a private helper that
 * searches itemView, so the public fields are set before any bind.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.FlowTextView;

public class CouponItemViewHolder extends BaseViewHolder {

    public TextView tvBaoyou;
    public ImageView ivFinished;
    public ProgressBar pbCoupon;
    public TextView tvCouponUsed;
    public TextView tvOPrice;
    public TextView tvCouponPrice;
    public TextView tvCoupon;
    public SimpleDraweeView sdvImage;
    public SimpleDraweeView sdvFlag;
    public SimpleDraweeView sdvFlag1;
    /**
     * Declared as FlowTextView, so tv_title in recycler_item_coupon must be that widget rather
     * than a plain TextView.
     */
    public FlowTextView tvTitle;

    public CouponItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycler_item_coupon);

        tvBaoyou = (TextView) findViewById(R.id.tv_baoyou);
        ivFinished = (ImageView) findViewById(R.id.iv_finished);
        pbCoupon = (ProgressBar) findViewById(R.id.pb_coupon);
        tvCouponUsed = (TextView) findViewById(R.id.tv_coupon_used);
        tvOPrice = (TextView) findViewById(R.id.tv_origin_price);
        tvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);
        sdvImage = (SimpleDraweeView) findViewById(R.id.sdv_image);
        sdvFlag = (SimpleDraweeView) findViewById(R.id.sdv_flag);
        sdvFlag1 = (SimpleDraweeView) findViewById(R.id.sdv_flag1);
        tvTitle = (FlowTextView) findViewById(R.id.tv_title);
    }
    /**
     * Shortens the lookups above. It searches only itemView, so it finds views from
     * recycler_item_coupon alone and works only after super has returned.
     */
    private View findViewById(int id) {
        return itemView.findViewById(id);
    }
}

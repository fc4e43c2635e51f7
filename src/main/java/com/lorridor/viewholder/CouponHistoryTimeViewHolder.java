package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * Date header between coupons of different days, with a divider line above it.
 */
public class CouponHistoryTimeViewHolder extends BaseViewHolder {
    /**
     * The ids must exist in vh_coupon_history_time; a missing one leaves its field null until
     * binding fails on it.
     */
    public View line;
    public TextView tvHistoryTime;

    public CouponHistoryTimeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_coupon_history_time);
        line = itemView.findViewById(R.id.line);
        tvHistoryTime = (TextView) itemView.findViewById(R.id.tv_history_time);
    }
}

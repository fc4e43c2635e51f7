/*
 * Holder for vh_little_banner that exposes a ViewPager and a CircleIndicator; it sets up neither
 * and leaves adapters and indicator setup to its user.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.indicator.CircleIndicator;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class LittleBannerVH extends BaseViewHolder {
    public ViewPager viewPager;
    public CircleIndicator indicator;

    public LittleBannerVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_little_banner);
        viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
    }
}

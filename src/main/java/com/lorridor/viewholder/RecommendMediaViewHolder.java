/*
 * Holder for a recommended-media block in recycler_item_recommend_media: a title row, two divider
 * views, a ViewPager and a CircleIndicator, all public and set up by outside code.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lightsky.infiniteindicator.indicator.CircleIndicator;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class RecommendMediaViewHolder extends BaseViewHolder {

    public LinearLayout llRecommendTitle;
    public View upLine;
    public LinearLayout llLine;
    public ViewPager viewPager;
    public CircleIndicator indicator;

    public RecommendMediaViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycler_item_recommend_media);

        llRecommendTitle = (LinearLayout) itemView.findViewById(R.id.ll_recommend_title);
        // upLine is looked up as a plain View, so no cast is needed; its id is up_divider, while
        // llLine maps to ll_divider.
        upLine = itemView.findViewById(R.id.up_divider);
        llLine = (LinearLayout) itemView.findViewById(R.id.ll_divider);
        viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
        indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
    }
}

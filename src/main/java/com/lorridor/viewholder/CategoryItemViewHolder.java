/*
 * Holds the views of one category cell, resolved once in the constructor through initViews.
 * Binding code elsewhere only sets images, text and visibility on the public fields.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class CategoryItemViewHolder extends BaseViewHolder {

    public ImageView ivLabel;
    public LinearLayout llCategoryItem;
    public SimpleDraweeView ivCategoryIcon;
    public SimpleDraweeView ivBrand;
    public TextView tvCategoryTitle;

    public CategoryItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.category_item);
        initViews();
    }

    /**
     * Must run after super because it reads itemView. Each cast assumes the layout declares that
     * view class under that id; otherwise building the holder throws ClassCastException.
     */
    private void initViews() {
        ivLabel = (ImageView) itemView.findViewById(R.id.iv_hot_label);
        llCategoryItem = (LinearLayout) itemView.findViewById(R.id.ll_category_item);
        ivCategoryIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_category_icon);
        ivBrand = (SimpleDraweeView) itemView.findViewById(R.id.iv_brand);
        tvCategoryTitle = (TextView) itemView.findViewById(R.id.tv_category_title);
    }
}

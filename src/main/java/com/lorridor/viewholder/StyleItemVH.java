/*
 * Wall item holder for the album detail page that inflates style_wall_item and exposes the same
 * fields, looked up from the same ids, as StyleBuyItemVH, so binding code written for one matches
 * the other's field names.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * 专辑详情wall的item
 */
public class StyleItemVH extends BaseViewHolder {
    public SimpleDraweeView image; // 图片
    public FrameLayout flFavImage;
    public ImageView ivFav; // 赞image
    public TextView title; // 关键词
    public TextView tvFavNum; // 点赞数
    public TextView itemCounts; // 宝贝数量
    public LinearLayout llFav;
    public LinearLayout llCount;

    public StyleItemVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.style_wall_item);
        // Each holder looks up its own layout, so renaming one of these ids in style_wall_item but
        // not in item_style_buy leaves a null field only in this holder.
        image = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_image);
        flFavImage = (FrameLayout) itemView.findViewById(R.id.fl_fav_icon_layout);
        ivFav = (ImageView) itemView.findViewById(R.id.iv_goods_like);
        title = (TextView) itemView.findViewById(R.id.tv_style_item_title);
        tvFavNum = (TextView) itemView.findViewById(R.id.tv_fav_num);
        itemCounts = (TextView) itemView.findViewById(R.id.tv_item_count);
        llFav = (LinearLayout) itemView.findViewById(R.id.ll_fav);
        llCount = (LinearLayout) itemView.findViewById(R.id.ll_style_count);
    }
}

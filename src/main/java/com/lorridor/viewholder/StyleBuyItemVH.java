/*
 * Grid item holder for item_style_buy that exposes image, favorite icon and count, title, item
 * count and their containers. Its fields and view ids are identical to StyleItemVH and only the
 * inflated layout differs, so both layouts need these ids.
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

public class StyleBuyItemVH extends BaseViewHolder {
    public SimpleDraweeView image; // 图片
    public FrameLayout flFavImage;
    public ImageView ivFav; // 赞image
    public TextView title; // 关键词
    public TextView tvFavNum; // 点赞数
    public TextView itemCounts; // 宝贝数量
    public LinearLayout llFav;
    public LinearLayout llCount;

    public StyleBuyItemVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_style_buy);
        // The image and like icon use the ids iv_goods_image and iv_goods_like, and llCount binds
        // ll_style_count, so field names and ids differ here.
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

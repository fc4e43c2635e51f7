/*
 * Product card holder for item_single_good_list that exposes image, title, intro, shop, price,
 * favorite icon, containers and count, a tag area, nickname, avatar, icon and a reference layout.
 * It only finds these views once; all content and listeners come from the code that binds it.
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

public class SingleGoodViewHolder extends BaseViewHolder {

    public SimpleDraweeView image;
    public TextView title;
    public TextView intro;
    public TextView shop;
    public TextView price;
    public ImageView ivFav;
    public LinearLayout llFav;
    public FrameLayout flFav;
    public TextView favCount;
    public LinearLayout llTag;
    public TextView tvTag;
    public TextView tvNickname;
    public SimpleDraweeView avatar;
    public SimpleDraweeView icon;
    public LinearLayout llShareReference;

    public SingleGoodViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_single_good_list);

        // Several fields are named differently from their ids: llTag is ll_tag_bkg, flFav is
        // fl_fav_icon_layout, tvNickname is nickname and llShareReference is ll_reference, so
        // search by id when editing the layout.
        image = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        intro = (TextView) itemView.findViewById(R.id.tv_intro);
        shop = (TextView) itemView.findViewById(R.id.tv_shop);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        ivFav = (ImageView) itemView.findViewById(R.id.iv_fav);
        llFav = (LinearLayout) itemView.findViewById(R.id.ll_fav);
        flFav = (FrameLayout) itemView.findViewById(R.id.fl_fav_icon_layout);
        favCount = (TextView) itemView.findViewById(R.id.tv_fav_count);
        llTag = (LinearLayout) itemView.findViewById(R.id.ll_tag_bkg);
        tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        tvNickname = (TextView) itemView.findViewById(R.id.nickname);
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        llShareReference = (LinearLayout) itemView.findViewById(R.id.ll_reference);
    }
}

/*
 * Header holder for the album detail page that inflates style_detail_header and exposes the
 * description, favorite and comment counts, favorite, share and comment containers, a
 * StyleDetailItemIndicator and the favorite icon. It only finds views; the binding code supplies
 * text and click handling.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.StyleDetailItemIndicator;

/**
 * 专辑详情header
 */
public class StyleHeaderViewHolder extends BaseViewHolder {

    public TextView tvDesc;
    public TextView tvFavNum;
    public TextView tvCommentNum;
    public LinearLayout llFav;
    public LinearLayout llShare;
    public LinearLayout llComment;
    public StyleDetailItemIndicator itemIndicator;
    public FrameLayout flFavContainer;
    public ImageView ivFav;

    public StyleHeaderViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.style_detail_header);
        // ll_fav, tv_fav_num and fl_fav_icon_layout are the same ids the item holders use, but the
        // favorite icon here is iv_style_fav, not iv_goods_like.
        tvDesc = (TextView) itemView.findViewById(R.id.tv_style_desc);
        tvFavNum = (TextView) itemView.findViewById(R.id.tv_fav_num);
        tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
        llFav = (LinearLayout) itemView.findViewById(R.id.ll_fav);
        llShare = (LinearLayout) itemView.findViewById(R.id.ll_share);
        llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
        itemIndicator = (StyleDetailItemIndicator) itemView.findViewById(R.id.style_item_indicator);
        flFavContainer = (FrameLayout) itemView.findViewById(R.id.fl_fav_icon_layout);
        ivFav = (ImageView) itemView.findViewById(R.id.iv_style_fav);
    }
}

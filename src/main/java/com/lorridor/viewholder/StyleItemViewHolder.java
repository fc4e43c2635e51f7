/*
 * Caches the views of a two-column list row. The left and right items each have an image, a price,
 * a title and a discount badge made of an image and text inside a container. The constructor
 * passes the layout resource to BaseViewHolder and looks up every child of itemView once. Adapters
 * can then bind data through the public fields without calling findViewById again on each bind.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class StyleItemViewHolder extends BaseViewHolder {

    /**
     * These containers wrap each side's discount image and text, so one visibility change on a
     * container shows or hides that whole badge.
     */
    public RelativeLayout rlLeftDiscount;
    public RelativeLayout rlRightDiscount;
    public SimpleDraweeView sdvLeftDiscount;
    public SimpleDraweeView sdvRightDiscount;
    public TextView tvLeftDiscount;
    public TextView tvRightDiscount;
    public RelativeLayout rlStyleItemLeft;
    public RelativeLayout rlStyleItemRight;
    public LinearLayout llStyleItem;
    public SimpleDraweeView sivLeft;
    public SimpleDraweeView sivRight;
    public TextView tvLeft;
    public TextView tvRight;
    public View blankView;
    public TextView tvLeftTitle;
    public TextView tvRightTitle;

    public StyleItemViewHolder(Context context, ViewGroup parent){
        super(context, parent, R.layout.style_item_view_layout);

        rlLeftDiscount = (RelativeLayout)itemView.findViewById(R.id.rl_left_discount);
        rlRightDiscount = (RelativeLayout)itemView.findViewById(R.id.rl_right_discount);
        sdvLeftDiscount = (SimpleDraweeView)itemView.findViewById(R.id.sdv_left_discount);
        sdvRightDiscount = (SimpleDraweeView)itemView.findViewById(R.id.sdv_right_discount);
        tvLeftDiscount = (TextView)itemView.findViewById(R.id.tv_left_discount);
        tvRightDiscount = (TextView)itemView.findViewById(R.id.tv_right_discount);

        // These are the outer containers of the two items. llStyleItem is the row that holds them.
        rlStyleItemLeft = (RelativeLayout)itemView.findViewById(R.id.rl_style_item_left);
        rlStyleItemRight = (RelativeLayout)itemView.findViewById(R.id.rl_style_item_right);
        llStyleItem = (LinearLayout)itemView.findViewById(R.id.ll_style_item);
        sivLeft = (SimpleDraweeView)itemView.findViewById(R.id.siv_left);
        sivRight = (SimpleDraweeView)itemView.findViewById(R.id.siv_right);
        // tvLeft and tvRight are bound to the price views, not to the titles, which are held by
        // tvLeftTitle and tvRightTitle.
        tvLeft = (TextView)itemView.findViewById(R.id.tv_left_price);
        tvRight = (TextView)itemView.findViewById(R.id.tv_right_price);
        // Kept as a plain View because only its visibility or size can be set; the code sets no
        // content on it.
        blankView = itemView.findViewById(R.id.blank_view);
        tvLeftTitle = (TextView) itemView.findViewById(R.id.tv_left_title);
        tvRightTitle = (TextView) itemView.findViewById(R.id.tv_right_title);
    }

}

/*
 * Holds the three views of an article row, resolved once in the constructor and exposed as public
 * fields that the binding code fills.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class ArticleViewHolder extends BaseViewHolder {
    public SimpleDraweeView sdvImage;
    public TextView tvTitle;
    public TextView tvTime;

    /**
     * itemView only exists once super has returned, so all lookups must follow it; an id missing
     * from the layout leaves its field null.
     */
    public ArticleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycle_item_article);
        sdvImage = (SimpleDraweeView) this.itemView.findViewById(R.id.iv_image);
        tvTitle = (TextView)  this.itemView.findViewById(R.id.tv_title);
        tvTime = (TextView)  this.itemView.findViewById(R.id.tv_time);
    }
}

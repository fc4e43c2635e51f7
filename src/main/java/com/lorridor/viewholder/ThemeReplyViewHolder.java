/*
 * Caches the views of one reply row: avatar, user name, floor label, text, time, an image, a
 * thumbs count and two icons. All of them are looked up once in the constructor from the
 * theme_reply layout, and adapters bind data through the public fields.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class ThemeReplyViewHolder extends BaseViewHolder {
    public SimpleDraweeView sdvAvatar;
    public TextView tvUsername;
    public TextView tvFloor;
    public TextView tvText;
    public TextView tvTime;
    public SimpleDraweeView sdvImage;
    public TextView tvThumbsCount;
    /**
     * ivZan sits next to tvThumbsCount, and ivMore is the second icon; both share one declaration.
     */
    public ImageView ivMore, ivZan;

    public ThemeReplyViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.theme_reply);

        sdvAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_icon);
        sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);
        tvUsername = (TextView) itemView.findViewById(R.id.tv_user_name);
        tvFloor = (TextView) itemView.findViewById(R.id.tv_floor);
        // tvText is bound to the tv_desc view, which holds the reply body.
        tvText = (TextView) itemView.findViewById(R.id.tv_desc);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvThumbsCount = (TextView) itemView.findViewById(R.id.tv_thumbs_count);
        ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
        ivZan = (ImageView) itemView.findViewById(R.id.iv_zan);
    }
}

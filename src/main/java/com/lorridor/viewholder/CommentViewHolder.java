/*
 * Holds every view of one comment row, including the reply area, the avatar drawee and a role
 * badge. All of them are looked up once in the constructor, so binding needs no further searches
 * of the view tree.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class CommentViewHolder extends BaseViewHolder{
    public TextView tvReplyContent;
    public ImageView ivMediaRole;
    public SimpleDraweeView headIcon;
    public RelativeLayout rlcomment;
    public LinearLayout llReply;
    public TextView tvUserName;
    public TextView tvReplyName;
    public TextView tvContent;
    public TextView tvTime;

    public CommentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.comment_item);
        // Each cast must match the view class declared in comment_item under that id, or
        // construction throws ClassCastException. A missing id gives a null field instead, which
        // only fails later when the field is used.
        tvReplyContent = (TextView) itemView.findViewById(R.id.tv_comment_reply_content);
        ivMediaRole = (ImageView) itemView.findViewById(R.id.iv_media_role);
        headIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_head_icon);
        rlcomment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
        llReply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
        tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        tvReplyName = (TextView) itemView.findViewById(R.id.tv_comment_reply_name);
        tvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
        tvTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
    }
}

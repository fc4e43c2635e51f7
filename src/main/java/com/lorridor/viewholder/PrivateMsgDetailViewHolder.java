/*
 * Chat message row holder for recycle_item_priv_msg that exposes both sides in one layout: the
 * other party's views and the owner's views, plus time, a sending progress bar and a failure
 * image. It only finds views, and the binding code decides which side shows.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class PrivateMsgDetailViewHolder extends BaseViewHolder {

    public ProgressBar progressBar;
    public ImageView ivSendFailure;
    public SimpleDraweeView sdvOtherUserAvatar;
    public SimpleDraweeView sdvOwnerAvatar;
    public TextView tvTime;
    public TextView tvOtherUserContent;
    public LinearLayout llOtherUserLayout;
    public RelativeLayout rlOwnerLayout;
    public TextView tvOwnerContent;

    public PrivateMsgDetailViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycle_item_priv_msg);

        // Fields for the other party map to ids containing server, and owner fields map to ids
        // containing user, so a field and its id can differ, as with tvOtherUserContent and
        // tv_server_content.
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_msg_sending);
        ivSendFailure = (ImageView) itemView.findViewById(R.id.iv_send_failure);
        sdvOtherUserAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_other_avatar);
        sdvOwnerAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_avatar);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvOtherUserContent = (TextView) itemView.findViewById(R.id.tv_server_content);
        tvOwnerContent = (TextView) itemView.findViewById(R.id.tv_user_content);
        llOtherUserLayout = (LinearLayout) itemView.findViewById(R.id.ll_server_layout);
        rlOwnerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_user_layout);
    }
}

/*
 * Message-list row holder whose layout the caller picks through resId, so one class serves any
 * layout with these ids; it exposes avatar, name, time, count, content and role views.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * Describe：私信viewHolder
 */
public class PrivateMessageViewHolder extends BaseViewHolder {

    public ImageView ivMediaRole;
    public TextView tvTime;
    public TextView tvMsgCount;
    public TextView tvName;
    public SimpleDraweeView sdvAvatar;
    public TextView tvMsgContent;

    /**
     * findViewById returns null for an id missing from the given layout, so a field stays null
     * when the chosen layout lacks that view.
     */
    public PrivateMessageViewHolder(Context context, ViewGroup parent, int resId) {
        super(context, parent, resId);
        ivMediaRole = (ImageView) itemView.findViewById(R.id.iv_media_role);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvMsgCount = (TextView) itemView.findViewById(R.id.tv_msg_count);
        tvName = (TextView) itemView.findViewById(R.id.tv_user_name);
        sdvAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_avatar);
        tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
    }
}

/*
 * Renders one followable media row and handles following and unfollowing it. bindData fills the
 * name, description and avatar, styles the follow button from MediaInfo.isFollowed, and sets click
 * listeners. A followed button opens a TipDialog whose confirm side calls cancelFollowMedia, while
 * an unfollowed one calls followMedia when logged in or opens login otherwise; tapping the row
 * opens the item's link. On success, both request methods flip the same MediaInfo flag, restyle
 * the passed button on the UI thread and broadcast an action intent; on failure they toast the
 * response text.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.MediaInfo;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.widget.TipDialog;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;

public class FansViewHolder extends BaseViewHolder {

    private TextView tvUserDesc;
    private TextView tvUserName;
    private TextView tvFollow;
    private ImageView ivMediaRole;
    private SimpleDraweeView sdvUserAvatar;


    /**
     * Looks up the five row views once from recycle_item_fans; bindData and the request callbacks
     * reuse these references.
     */
    public FansViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycle_item_fans);

        tvUserDesc = (TextView) itemView.findViewById(R.id.tv_user_desc);
        tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        ivMediaRole = (ImageView) itemView.findViewById(R.id.iv_media_role);
        sdvUserAvatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
    }

    /**
     * Text, avatar, button style and both listeners are set again from info on each call.
     */
    public void bindData(final MediaInfo info) {
        tvUserDesc.setText(info.getDesc());
        tvUserName.setText(info.getName());
        FrescoUtils.loadSimpleDraweeView(info.getAvatar(), sdvUserAvatar);
        // The text, color and icon set in these two branches match those set on success by
        // followMedia and cancelFollowMedia, so the first style agrees with what a later toggle
        // produces.
        if (info.isFollowed()) {
            tvFollow.setText(context.getResources().getString(R.string.follow_already));
            // Clears the plus icon that the unfollowed branch adds, so a followed button shows
            // text only.
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvFollow.setTextColor(context.getResources().getColor(R.color.text_color_3));
        } else {
            tvFollow.setText(context.getResources().getString(R.string.follow));
            tvFollow.setTextColor(context.getResources().getColor(R.color.text_color_2));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_plus_color_two), null, null, null);
        }
        // The listener keeps a reference to info rather than a copied flag, so it branches on the
        // state at click time, including changes made by the request callbacks, without a rebind.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isFollowed()) {
                    // Dialog width is three quarters of the screen width and height is three
                    // quarters of that. The context must be a BaseActivity or this cast throws.
                    new TipDialog.Builder(context, R.style.reportdialog, ((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth() / 4 * 3,
                            ((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth() / 4 * 3 / 4 * 3)
                            .cancelable(true).tip(context.getString(R.string.unfollow_tip))
                            .tipColor(context.getResources().getColor(R.color.text_color_1))
                            .leftText(context.getString(R.string.cancel))
                            .leftTextColor(context.getResources().getColor(R.color.text_color_3))
                            .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                public void callback(TipDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).rightText(context.getString(R.string.confirm))
                            .rightTextColor(context.getResources().getColor(R.color.colorPrimary))
                            .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                public void callback(TipDialog dialog) {
                                    // The dialog closes right after the request is sent; the
                                    // button changes only when the request's callback reports
                                    // success.
                                    cancelFollowMedia(info, tvFollow, info.getMediaId());
                                    dialog.dismiss();
                                }
                            }).show();

                } else {
                    // The login check guards only the follow path; the unfollow dialog is shown
                    // without it.
                    boolean isLogin = XsjApp.getInstance().isLogin();
                    if (isLogin) {
                       followMedia(info, tvFollow, info.getMediaId());
                    } else {
                        UIHelper.jumpToLoginIndex((BaseActivity) context);
                    }
                }

            }
        });

        // A tap on the row outside the follow button opens info.getLink() through UIHelper.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startActivity(context, info.getLink());
            }
        });
    }

    /**
     * Records a follow statistic, then sends request 540 with the mediaId pair and BaseResp as the
     * response type; the result arrives in the NetworkCallback.
     */
    private void followMedia(final MediaInfo media, final TextView textView, String mediaId) {
        // The statistic is logged before the request, so it counts attempts whether or not the
        // follow succeeds.
        StatisticsUtils.mediaDetailClickFollow(context, mediaId);

        HttpConnection.getInstance().sendReq(540, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                // On failure the toast shows response.toString().
                if (success) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Setting the flag on the shared MediaInfo makes the next tap on this
                            // button take the unfollow dialog path; only this follow path also
                            // shows a success toast after the follow_action broadcast.
                            media.setFollowed(true);
                            textView.setSelected(true);
                            textView.setTextColor(context.getResources().getColor(R.color.text_color_3));
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            textView.setText(context.getResources().getString(R.string.follow_already));
                            // 发送关注广播
                            context.sendBroadcast(new Intent("follow_action"));
                            ((BaseActivity)context).showToast(context.getString(R.string.follow_success));
                        }
                    });
                } else {
                    ((BaseActivity) context).showToast(response.toString());
                }
            }
        }, new BasicNameValuePair("mediaId", mediaId));
    }

    /**
     * Sends request 541 with the same mediaId pair; unlike followMedia it logs no statistic and
     * shows no toast on success, but it still broadcasts unfollow_action.
     */
    private void cancelFollowMedia(final MediaInfo media, final TextView textView, String mediaId) {

        HttpConnection.getInstance().sendReq(541, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                if (success) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the flag sends the next tap back to the login check and
                            // followMedia.
                            media.setFollowed(false);
                            textView.setSelected(false);
                            textView.setText(context.getString(R.string.follow));
                            textView.setTextColor(context.getResources().getColor(R.color.text_color_2));
                            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_plus_color_two), null, null, null);
                            // 发送取消关注广播
                            context.sendBroadcast(new Intent("unfollow_action"));
                        }
                    });
                } else {
                    ((BaseActivity) context).showToast(response.toString());
                }
            }
        }, new BasicNameValuePair("mediaId", mediaId));
    }
}

/*
 * Toggles a topic's like and updates the icon, the count text and a broadcast. dealLogin sends a
 * request and changes the views only when the callback reports success, moving that work onto the
 * UI thread. dealNotLogin flips the row in the local like table at once. Both methods finish
 * through setCount, which shows the R.string.zan text for counts of 0 or less, and sendBroadcast,
 * which sends the add or delete action together with the topic id.
 */
package com.lorridor.ui.favutils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.greenDao.helper.LikeDaoHelper;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

/**
 * Like toggle for topics. The icon's selected state is the current like. Logged in, the server
 * is asked to add or cancel the like and the shown count moves by one on success; logged out,
 * the like is kept in the local like table and counted on top of likeCount.
 */
public class DealLikeUtil {

    public static void dealLogin(final Activity activity, final String topicId, int likeCount,
                                 final ImageView ivLike, final TextView tvLikeCount) {
        // The state is read once before the request, so the callback flips from this value even if
        // the icon changes in the meantime.
        final boolean liked = ivLike.isSelected();
        BaseReq req = new BaseReq();
        req.addContent("feedId", topicId);
        HttpConnection.getInstance().sendPostReq(liked ? 549 : 548, HttpType.POST, BaseResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(final boolean success, final Object response) {
                        // Views are touched only inside runOnUiThread, because the callback is not
                        // assumed to run on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the callback's message is shown as a toast, which
                                // requires the activity to be a BaseActivity.
                                if (success) {
                                    ivLike.setSelected(!liked);
                                    // The number is read back from the text view, so a shown 5
                                    // becomes 6 or 4; from the placeholder text, which counts as
                                    // 0, un-liking gives -1 and shows the placeholder again.
                                    setCount(tvLikeCount, getShownCount(tvLikeCount) + (liked ? -1 : 1));
                                    sendBroadcast(activity, topicId, !liked);
                                } else {
                                    ((BaseActivity) activity).showToast(String.valueOf(response));
                                }
                            }
                        });
                    }
                }, req.getContent());
    }

    public static void dealNotLogin(Activity activity, String topicId, int likeCount,
                                    ImageView ivLike, TextView tvLikeCount) {
        // Liked means a row exists in the local table for this topic id.
        boolean liked = LikeDaoHelper.getLikeInfoById(topicId) != null;
        if (liked) {
            LikeDaoHelper.deleteLikeInfo(topicId);
        } else {
            LikeDaoHelper.insertLikeInfo(topicId);
        }
        ivLike.setSelected(!liked);
        // likeCount is the number without the local like, e.g. 7 shows 8 after liking and 7 after
        // un-liking.
        setCount(tvLikeCount, liked ? likeCount : likeCount + 1);
        sendBroadcast(activity, topicId, !liked);
    }

    /**
     * The number now shown; the placeholder text counts as 0.
     */
    private static int getShownCount(TextView tvLikeCount) {
        try {
            return Integer.parseInt(tvLikeCount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void setCount(TextView tvLikeCount, int count) {
        // Counts of 0 or below show the placeholder text instead of a number.
        if (count > 0) {
            tvLikeCount.setText(String.valueOf(count));
        } else {
            tvLikeCount.setText(R.string.zan);
        }
    }

    private static void sendBroadcast(Activity activity, String topicId, boolean added) {
        // The action tells receivers the new state; the extra tells them which topic it is for.
        Intent intent = new Intent(added ? CommonConstants.TOPIC_LIKE_ADD_ACTION
                : CommonConstants.TOPIC_LIKE_DEL_ACTION);
        intent.putExtra(BundleConstants.BUNDLE_TOPIC_ID, topicId);
        activity.sendBroadcast(intent);
    }
}

/*
 * Runs the favourite toggle for a topic: a two-stage 3D flip of the container that swaps the large
 * star icon, followed by the favourite change. Unlike the style helpers, applyRotation changes
 * neither item's flag nor its count. It only picks the icon from the current flag and then hands
 * on to dealFavClick. Logged out, TopicFavDao alone records the change; logged in, addNetFav or
 * cancelNetFav posts the topic id and, on success, sets item's count and flag from the reply.
 * Successful paths end with a toast and a broadcast carrying the topic id.
 */
package com.lorridor.ui.favutils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.TopicBaseInfo;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.TopicFavDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.FavItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.utils.Rotate3dAnimation;
import com.lorridor.utils.Logger;

/**
 * All members are static and keep no state of their own; each call works only on the arguments it
 * is given.
 */
public class DealTopicFavUtil {
    /**
     * topicId is passed apart from item and is the only key used for the local table, the requests
     * and the broadcasts.
     */
    public static void deal(final Activity activity,
                            final String topicId, final TopicBaseInfo item,
                            final ViewGroup mContainer, final ImageView imageView,
                            int duration, float fromDegrees, float toDegrees) {
        applyRotation(activity,  topicId,item, mContainer,imageView, duration, fromDegrees, toDegrees);
    }

    public static void applyRotation(final Activity activity,
                                      final String topicId, final TopicBaseInfo item
            , final ViewGroup mContainer, final ImageView imageView, int duration, float fromDegrees, float toDegrees) {
        // Find the center of image
        final float centerX = mContainer.getWidth() / 2.0f;
        // The pivot is half the container's current size, so a 96 by 96 container turns about (48,
        // 48).
        final float centerY = mContainer.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 310.0f, true);
        rotation.setDuration(duration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Here the flag is still the state from before the tap, and it stays so until a
                // server reply changes it, so false means this tap adds.
                if (!item.isFavorited()) {
                    mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // This class shows no count text; the icon alone shows the new state
                            // at once.
                            imageView.setImageResource(R.drawable.ic_star_pro_large);
                            // Find the center of image
                            final float centerX = mContainer.getWidth() / 2.0f;
                            final float centerY = mContainer.getHeight() / 2.0f;
                            final Rotate3dAnimation rotation =
                                    new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(300);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            mContainer.startAnimation(rotation);
                            // dealFavClick runs after the icon has already switched, so the icon
                            // does not wait for the outcome of the request.
                            dealFavClick(activity,topicId,item);
                        }
                    });
                } else {
                    mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(R.drawable.ic_star_nor_large);
                            // Find the center of image
                            final float centerX = mContainer.getWidth() / 2.0f;
                            final float centerY = mContainer.getHeight() / 2.0f;
                            final Rotate3dAnimation rotation =
                                    new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(300);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            mContainer.startAnimation(rotation);
                            dealFavClick(activity,topicId,item);
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mContainer.startAnimation(rotation);
    }


    public static void dealFavClick(final Activity activity, final String topicId, final TopicBaseInfo item) {
        if (!XsjApp.getInstance().isLogin()) {
            // Logged out, the choice comes from the local table, not from item's flag, and the
            // flag and count are left unchanged on this path.
            if (TopicFavDao.getInstance().getFavorByItemId(topicId)) {
                TopicFavDao.getInstance().deleteFavItemId(topicId);
                ((BaseActivity) activity).showToast(activity.getString(R.string.cancel_fav_success));
                sendDelBroadcast(activity,topicId);
            } else {
                ((BaseActivity) activity).showToast(activity.getString(R.string.add_fav_success));
                TopicFavDao.getInstance().insertFavItem(topicId);
                sendAddBroadcast(activity,topicId);
            }
        } else {
            // Because the flag still holds the state from before the tap, true means the topic is
            // favourited now and this tap cancels it, the reverse of the branch order in the style
            // helpers.
            if (item.isFavorited()) {
                cancelNetFav(activity, topicId,item);
            } else {
                addNetFav(activity, topicId,item);
            }
        }
    }

    public static void addNetFav(final Activity activity, final String topicId, final TopicBaseInfo item) {
        BaseReq req = new BaseReq();
        req.addContent("topicId", topicId);
        // The flag and count change only inside this callback on success, so a failed request
        // leaves them as they were while the icon already shows the new state.
        HttpConnection.getInstance().sendPostReq(534, HttpType.POST, FavItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                if (success) {
                    FavItemResp result = (FavItemResp) response;
                    // A parsed reply's favNum replaces the local count; without a reply the local
                    // count is stepped, so 10 becomes 11.
                    if (result != null) {
                        item.setFavCount(result.getFavNum());
                    } else {
                        int favCount = item.getFavCount();
                        favCount += 1;
                        item.setFavCount(favCount);
                    }
                    // The flag is set only here, after success, so the next tap's branch in
                    // applyRotation and dealFavClick follows it.
                    item.setIsFavorited(true);
                    // The fields above are set on the callback's thread; only the toast and the
                    // broadcast are moved to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showToast(activity.getString(R.string.add_fav_success));
                            sendAddBroadcast(activity,topicId);
                        }
                    });
                } else {
                    Logger.error(response.toString());
                }
            }
        }, req.getContent());
    }

    public static void cancelNetFav(final Activity activity, final String topicId, final TopicBaseInfo item) {
        BaseReq req = new BaseReq();
        req.addContent("topicId", topicId);
        HttpConnection.getInstance().sendPostReq(535, HttpType.POST, FavItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                if (success) {
                    FavItemResp result = (FavItemResp) response;
                    if (result != null) {
                        // As in addNetFav, favNum wins when present; without a reply the count
                        // steps down, so 11 becomes 10.
                        item.setFavCount(result.getFavNum());
                    } else {
                        int favCount = item.getFavCount();
                        favCount -= 1;
                        item.setFavCount(favCount);
                    }
                    // Clearing the flag only after success means the next tap picks the filled
                    // star and addNetFav.
                    item.setIsFavorited(false);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showToast(activity.getString(R.string.cancel_fav_success));
                            sendDelBroadcast(activity,topicId);
                        }
                    });
                } else {
                    Logger.error(response.toString());
                }
            }
        }, req.getContent());
    }

    public static void sendAddBroadcast(Activity activity, String topicId) {
        // Listeners for this action read the topic id from BUNDLE_TOPIC_ID.
        Intent addIntent = new Intent(CommonConstants.TOPIC_FAVORITE_ADD_ACTION);
        addIntent.putExtra(BundleConstants.BUNDLE_TOPIC_ID,topicId);
        activity.sendBroadcast(addIntent);
    }

    public static void sendDelBroadcast(Activity activity, String topicId) {
        // Same shape as sendAddBroadcast under the topic delete action.
        Intent delIntent = new Intent(CommonConstants.TOPIC_FAVORITE_DEL_ACTION);
        delIntent.putExtra(BundleConstants.BUNDLE_TOPIC_ID,topicId);
        activity.sendBroadcast(delIntent);
    }
}

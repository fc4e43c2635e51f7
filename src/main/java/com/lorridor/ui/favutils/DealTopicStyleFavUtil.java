/*
 * Runs the favourite toggle for a TopicStyleItem in the same steps as DealStyleFavUtil: a
 * caller-shaped first rotation, then a posted task that flips the flag, updates the count text and
 * icon, starts a 300 ms rotation back to 0 and calls dealFavClick. It uses StyleFavDao, the same
 * request ids 526 and 527, the style statistics and the style broadcast actions keyed by style id.
 * A style favourited here therefore lands in the same local table and sends the same broadcasts as
 * one favourited through DealStyleFavUtil.
 */
package com.lorridor.ui.favutils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.StyleListItem;
import com.lorridor.bean.TopicStyleItem;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.StyleFavDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.FavItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.ui.utils.Rotate3dAnimation;
import com.lorridor.utils.Logger;

/**
 * 款式收藏流程工具类
 */
public class DealTopicStyleFavUtil {

    /**
     * Only the first rotation uses duration, fromDegrees and toDegrees; the second always takes
     * 300 ms from 90 or -90 degrees to 0.
     */
    public static void deal(final Activity activity,
                            final TopicStyleItem item, final TextView textView,
                            final ViewGroup mContainer, final ImageView imageView, int duration, float fromDegrees, float toDegrees) {
        applyRotation(activity, item, textView, mContainer, imageView, duration, fromDegrees, toDegrees);
    }

    /**
     * 应用动画
     */

    public static void applyRotation(final Activity activity, final TopicStyleItem item,
                                      final TextView textView, final ViewGroup mContainer,
                                      final ImageView imageView, int duration, float fromDegrees, float toDegrees) {
        // Find the center of image
        final float centerX = mContainer.getWidth() / 2.0f;
        // The pivot is half the container's current size; before layout both values are 0, which
        // gives a pivot of (0, 0).
        final float centerY = mContainer.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 310.0f, true);
        rotation.setDuration(duration);
        // setFillAfter holds this rotation's last frame until the posted second rotation replaces
        // it.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is still the state from before the tap, so false means this tap adds a
                // favourite.
                if (!item.isFavorited()) {
                    // Posting defers the update and the second rotation to the container's message
                    // queue, after this callback returns.
                    mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // The count is shown as old plus one. When logged in it is stored on
                            // item too, so a later unfavourite counts down from it.
                            textView.setText("" + (item.getFavCount() + 1));
                            if (XsjApp.getInstance().isLogin())
                                item.setFavCount(item.getFavCount() + 1);
                            imageView.setImageResource(R.drawable.ic_star);
                            // The flag is set before dealFavClick, so a logged-in tap reaches
                            // addNetFav.
                            item.setIsFavorited(true);
                            // Find the center of image
                            final float centerX = mContainer.getWidth() / 2.0f;
                            final float centerY = mContainer.getHeight() / 2.0f;
                            final Rotate3dAnimation rotation =
                                    new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(300);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            mContainer.startAnimation(rotation);
                            dealFavClick(activity, item);
                        }
                    });
                } else {
                    mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // Logged out, favCount was never raised, so it already holds the count
                            // to show: 7 shown as 8 after a favourite returns to 7. Logged in, 8
                            // is lowered to 7 first.
                            if (!XsjApp.getInstance().isLogin())
                                textView.setText("" + (item.getFavCount()));
                            else {
                                item.setFavCount(item.getFavCount() - 1);
                                textView.setText("" + (item.getFavCount()));
                            }
                            imageView.setImageResource(R.drawable.ic_star_nor);
                            // Clearing the flag before dealFavClick sends a logged-in tap to
                            // cancelNetFav.
                            item.setIsFavorited(false);
                            // Find the center of image
                            final float centerX = mContainer.getWidth() / 2.0f;
                            final float centerY = mContainer.getHeight() / 2.0f;
                            final Rotate3dAnimation rotation =
                                    new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(300);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            mContainer.startAnimation(rotation);
                            dealFavClick(activity, item);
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


    public static void dealFavClick(final Activity activity, final TopicStyleItem item) {
        // Logged out, the local table decides: a stored style id means remove, and none means add,
        // whatever item's flag says.
        if (!XsjApp.getInstance().isLogin()) {
            if (StyleFavDao.getInstance().getFavorByItemId(item.getStyleId())) {
                StyleFavDao.getInstance().deleteFavItemId(item.getStyleId());
                //收藏统计
                StyleListItem styleListItem = new StyleListItem();
                styleListItem.setStyleId(item.getStyleId());
                styleListItem.setIsFavorited(item.isFavorited());
                StatisticsUtils.addStyleListFavDel(activity.getApplicationContext(), styleListItem);
                ((BaseActivity) activity).showToast(activity.getString(R.string.cancel_fav_success));
                sendDelBroadcast(activity, item.getStyleId());
            } else {
                //收藏统计
                StyleListItem styleListItem = new StyleListItem();
                styleListItem.setStyleId(item.getStyleId());
                styleListItem.setIsFavorited(item.isFavorited());
                ((BaseActivity) activity).showToast(activity.getString(R.string.add_fav_success));
                StatisticsUtils.addStyleListFavAdd(activity.getApplicationContext(), styleListItem);

                // The insert follows the toast and the statistics call; all three run on the
                // calling thread.
                StyleFavDao.getInstance().insertFavItem(item.getStyleId());
                sendAddBroadcast(activity, item.getStyleId());
            }
        } else {
            // The flag already holds the state this tap asks for.
            if (item.isFavorited()) {
                addNetFav(activity, item);
            } else {
                cancelNetFav(activity, item);
            }
        }
    }

    public static void addNetFav(final Activity activity, final TopicStyleItem item) {
        BaseReq req = new BaseReq();
        req.addContent("styleId", item.getStyleId());
        // Only styleId is sent and the reply body is not read; item's count and flag were already
        // changed in applyRotation.
        HttpConnection.getInstance().sendPostReq(526, HttpType.POST, FavItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                // On success the toast and broadcast go to the UI thread, and statistics run on
                // the callback's thread. A failure only logs the response, so the flag, count and
                // icon stay as applyRotation set them.
                if (success) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showToast(activity.getString(R.string.add_fav_success));
                            sendAddBroadcast(activity, item.getStyleId());
                        }
                    });
                    //收藏统计
                    StyleListItem styleListItem = new StyleListItem();
                    styleListItem.setStyleId(item.getStyleId());
                    styleListItem.setIsFavorited(item.isFavorited());
                    StatisticsUtils.addStyleListFavAdd(activity.getApplicationContext(), styleListItem);
                } else {
                    Logger.error(response.toString());
                }
            }
        }, req.getContent());
    }

    public static void cancelNetFav(final Activity activity, final TopicStyleItem item) {
        BaseReq req = new BaseReq();
        req.addContent("styleId", item.getStyleId());
        HttpConnection.getInstance().sendPostReq(527, HttpType.POST, FavItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                // Mirrors addNetFav; on success the statistics copy carries the flag as false, and
                // nothing is reverted on failure.
                if (success) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showToast(activity.getString(R.string.cancel_fav_success));
                            sendDelBroadcast(activity, item.getStyleId());
                        }
                    });
                    //收藏统计
                    StyleListItem styleListItem = new StyleListItem();
                    styleListItem.setStyleId(item.getStyleId());
                    styleListItem.setIsFavorited(item.isFavorited());
                    StatisticsUtils.addStyleListFavDel(activity.getApplicationContext(), styleListItem);
                } else {
                    Logger.error(response.toString());
                }
            }
        }, req.getContent());
    }

    public static void sendAddBroadcast(Activity activity, String styleId) {
        // The action and extra key are the same ones DealStyleFavUtil uses, so listeners cannot
        // tell which helper sent the broadcast.
        Intent addIntent = new Intent(CommonConstants.STYLE_FAVORITE_ADD_ACTION);
        addIntent.putExtra(BundleConstants.BUNDLE_STYLE_ID, styleId);
        activity.sendBroadcast(addIntent);
    }

    public static void sendDelBroadcast(Activity activity, String styleId) {
        // Same shape as sendAddBroadcast under the style delete action.
        Intent delIntent = new Intent(CommonConstants.STYLE_FAVORITE_DEL_ACTION);
        delIntent.putExtra(BundleConstants.BUNDLE_STYLE_ID, styleId);
        activity.sendBroadcast(delIntent);
    }
}

/*
 * Runs the favourite toggle for a style list item: a two-stage 3D flip of the container, then the
 * favourite change itself. deal hands straight to applyRotation. Its first rotation uses the
 * caller's angles and duration. When that rotation ends, a posted task flips item's flag, updates
 * the count text and the star icon, starts a 300 ms rotation from 90 or -90 degrees back to 0, and
 * calls dealFavClick. dealFavClick records the change in the local StyleFavDao table when no user
 * is logged in, and sends a POST through addNetFav or cancelNetFav otherwise; each successful path
 * ends with a toast, a statistics record and a broadcast carrying the style id.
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
public class DealStyleFavUtil {

    /**
     * Only the first rotation uses duration, fromDegrees and toDegrees; the second always runs 300
     * ms from 90 or -90 degrees back to 0.
     */
    public static void deal(final Activity activity,
                            final StyleListItem item, final TextView textView,
                            final ViewGroup mContainer, final ImageView imageView, int duration, float fromDegrees, float toDegrees) {
        applyRotation(activity, item, textView, mContainer, imageView, duration, fromDegrees, toDegrees);
    }

    /**
     * 应用动画
     */

    public static void applyRotation(final Activity activity, final StyleListItem item,
                                      final TextView textView, final ViewGroup mContainer,
                                      final ImageView imageView, int duration, float fromDegrees, float toDegrees) {
        // Find the center of image
        final float centerX = mContainer.getWidth() / 2.0f;
        // The pivot is half the container's current size, so a 200 by 120 container turns about
        // (100, 60); a container that has not been laid out reports 0 and gives a pivot of (0, 0).
        final float centerY = mContainer.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 310.0f, true);
        rotation.setDuration(duration);
        // setFillAfter keeps the last frame of this rotation on screen until the posted second
        // rotation replaces it on the same container.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag still holds the state from before this tap, so false means the tap adds
                // a favourite.
                if (!item.isFavorited()) {
                    // The update and the second rotation are posted to the container's message
                    // queue, so they run after this end callback has returned.
                    mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // The shown count is the old count plus one. When logged in, item's
                            // own favCount takes it too, so a later unfavourite counts down from it.
                            textView.setText("" + (item.getFavCount() + 1));
                            if (XsjApp.getInstance().isLogin())
                                item.setFavCount(item.getFavCount() + 1);
                            imageView.setImageResource(R.drawable.ic_star);
                            // Setting the flag here, before dealFavClick, is what sends a
                            // logged-in tap to addNetFav.
                            item.setIsFavorited(true);
                            // Find the center of image
                            final float centerX = mContainer.getWidth() / 2.0f;
                            final float centerY = mContainer.getHeight() / 2.0f;
                            final Rotate3dAnimation rotation =
                                    new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(300);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());
                            // Starting a new animation on the container replaces the finished
                            // first rotation.
                            mContainer.startAnimation(rotation);
                            dealFavClick(activity, item);
                        }
                    });
                } else {
                    mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // Logged out, favCount was not raised on favouriting, so the stored
                            // value is already the count to show: 5 shown as 6 after a favourite
                            // goes back to 5. Logged in, it was raised, so it is lowered first,
                            // and 6 becomes 5.
                            if (!XsjApp.getInstance().isLogin())
                                textView.setText("" + (item.getFavCount()));
                            else {
                                item.setFavCount(item.getFavCount() - 1);
                                textView.setText("" + (item.getFavCount()));
                            }
                            imageView.setImageResource(R.drawable.ic_star_nor);
                            // The flag is cleared before dealFavClick, so a logged-in user takes
                            // the cancelNetFav branch there.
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


    public static void dealFavClick(final Activity activity, final StyleListItem item) {
        // Logged out, the choice comes from the local table rather than item's flag: a stored
        // style id means remove, and none means add.
        if (!XsjApp.getInstance().isLogin()) {
            if (StyleFavDao.getInstance().getFavorByItemId(item.getStyleId())) {
                StyleFavDao.getInstance().deleteFavItemId(item.getStyleId());
                //收藏统计
                StyleListItem styleListItem = new StyleListItem();
                styleListItem.setStyleId(item.getStyleId());
                // When called from applyRotation, the flag copied here is already the new state,
                // false on removal and true on addition.
                styleListItem.setIsFavorited(item.isFavorited());
                StatisticsUtils.addStyleListFavDel(activity.getApplicationContext(), styleListItem);
                ((BaseActivity) activity).showToast(activity.getString(R.string.cancel_fav_success));
                sendDelBroadcast(activity, item.getStyleId());
            } else {
                //收藏统计
                StyleListItem styleListItem = new StyleListItem();
                styleListItem.setStyleId(item.getStyleId());
                styleListItem.setIsFavorited(item.isFavorited());
                StatisticsUtils.addStyleListFavAdd(activity.getApplicationContext(), styleListItem);
                StyleFavDao.getInstance().insertFavItem(item.getStyleId());
                ((BaseActivity) activity).showToast(activity.getString(R.string.add_fav_success));
                sendAddBroadcast(activity, item.getStyleId());
            }
        } else {
            // The flag already holds the state this tap asks for.
            if (item.isFavorited()) {
                // The count and flag were already changed in applyRotation; this request only
                // carries styleId, and its reply body is not read.
                addNetFav(activity, item);
            } else {
                cancelNetFav(activity, item);
            }
        }
    }

    public static void addNetFav(final Activity activity, final StyleListItem item) {
        BaseReq req = new BaseReq();
        req.addContent("styleId", item.getStyleId());
        HttpConnection.getInstance().sendPostReq(526, HttpType.POST, FavItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                // On success the toast and broadcast go to the UI thread through runOnUiThread,
                // while the statistics call runs on whatever thread delivers this callback. A
                // failure only logs the response and leaves the flag, count and icon as
                // applyRotation set them.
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

    public static void cancelNetFav(final Activity activity, final StyleListItem item) {
        BaseReq req = new BaseReq();
        req.addContent("styleId", item.getStyleId());
        HttpConnection.getInstance().sendPostReq(527, HttpType.POST, FavItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean success, Object response) {
                // Mirrors addNetFav: nothing in item is reverted on failure, and on success the
                // statistics copy carries the flag as false.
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
        // Listeners for this action read the style id from BUNDLE_STYLE_ID.
        Intent addIntent = new Intent(CommonConstants.STYLE_FAVORITE_ADD_ACTION);
        addIntent.putExtra(BundleConstants.BUNDLE_STYLE_ID,styleId);
        activity.sendBroadcast(addIntent);
    }

    public static void sendDelBroadcast(Activity activity, String styleId) {
        // Same shape as sendAddBroadcast under the delete action, so listeners tell addition and
        // removal apart by the action alone.
        Intent delIntent = new Intent(CommonConstants.STYLE_FAVORITE_DEL_ACTION);
        delIntent.putExtra(BundleConstants.BUNDLE_STYLE_ID,styleId);
        activity.sendBroadcast(delIntent);
    }
}

/*
 * Animates a favorite toggle as a two-half 3D flip of a container. The first half turns the
 * container edge-on, with the direction picked by the item's current favorited flag. Its end
 * listener posts a runnable that updates the count text, the icon and the item's flag, then turns
 * the container back face-on. The FavoriteItem is the shared state: its flag is read when each
 * half starts and flipped between the halves, so the next doFav call turns the other way.
 */
package com.lorridor.ui.favutils;

import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.ui.utils.Rotate3dAnimation;

public class FavoriteHelper {

    /**
     * Length in milliseconds of each half, so a full toggle takes about 600 ms.
     */
    private final static int duration = 300;

    public static void doFav(final BaseActivity activity, final TextView textView, final ViewGroup mContainer, final ImageView imageView,
                             final int favImagePro, final int favImageNor, final FavoriteItem item) {
        // The pivot is the container's center at call time; each second half works it out again
        // from the container's current size.
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;

        // Favorited items turn to +90 and others to -90; the second half starts from the opposite
        // angle (-90 or +90), so the flip seems to keep turning the same way.
        int end;
        if (item.isFavorited()){
            end = 90;
        }else{
            end = -90;
        }
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(0, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(duration);
        // Keeps the container edge-on after the first half instead of snapping back before the
        // second half starts.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag still holds its pre-toggle value here, because it only changes inside
                // the posted runnables.
                if (!item.isFavorited()) {
            // Posting moves the view and item updates and the second animation out of the
            // animation callback, to the next turn of the UI message loop.
            mContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // The shown count is old count + 1. When logged in it is stored on
                            // item too, so a later un-favorite counts down from it.
                            textView.setText(""+(item.getFavCount() + 1));
                            // For example, a count of 5 shows 6; logged out, the item keeps 5, so
                            // the stored count does not move.
                            if (XsjApp.getInstance().isLogin())
                                item.setFavCount(item.getFavCount() + 1);
                            imageView.setImageResource(favImagePro);
                            // Flipping the flag before the second half starts makes the next doFav
                            // call pick the opposite direction.
                            item.setIsFavorited(true);
                            float centerX = mContainer.getWidth() / 2.0f;
                            float centerY = mContainer.getHeight() / 2.0f;
                            Rotate3dAnimation rotation =
                                    new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                            rotation.setDuration(duration);
                            rotation.setFillAfter(true);
                            rotation.setInterpolator(new DecelerateInterpolator());

                            mContainer.startAnimation(rotation);
                            dealFavClick(activity,item);
                        }
                    });
                } else {

            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Logged out, the text shows the stored count as is; logged in, a stored 6
                    // drops to 5 and 5 is shown.
                    if (!XsjApp.getInstance().isLogin()) {
                        textView.setText("" + (item.getFavCount()));
                    } else {
                        item.setFavCount(item.getFavCount() - 1);
                        textView.setText("" + (item.getFavCount()));
                    }
                    imageView.setImageResource(favImageNor);
                    item.setIsFavorited(false);
                    float centerX = mContainer.getWidth() / 2.0f;
                    float centerY = mContainer.getHeight() / 2.0f;
                    Rotate3dAnimation rotation =
                            new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
                    rotation.setDuration(duration);
                    rotation.setFillAfter(true);
                    rotation.setInterpolator(new DecelerateInterpolator());

                    mContainer.startAnimation(rotation);
                    dealFavClick(activity,item);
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

    /**
     * Has an empty body, so both calls from the runnables do nothing.
     */
    private static void dealFavClick(BaseActivity activity,FavoriteItem item){
    }

}

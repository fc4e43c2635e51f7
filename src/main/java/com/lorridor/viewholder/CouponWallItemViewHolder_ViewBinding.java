/*
 * Connects the eleven annotated fields of a CouponWallItemViewHolder to views inside a source view
 * and later releases them. Construction resolves each id with findRequiredViewAsType, so a missing
 * view or a wrong class fails at once. unbind nulls the same eleven fields and the target, after
 * which bindData would hit null fields.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class CouponWallItemViewHolder_ViewBinding<T extends CouponWallItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CouponWallItemViewHolder_ViewBinding(T target, View source) {
        // Stored so unbind can reach the same holder. The lookups write straight into its
        // package-private fields, which is why those fields are not private.
        this.target = target;

        // The quoted third argument only names the field in the exception message when a lookup
        // fails.
        target.sdvFlag = Utils.findRequiredViewAsType(source, R.id.sdv_flag, "field 'sdvFlag'", SimpleDraweeView.class);
        target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
        target.tvBaoyou = Utils.findRequiredViewAsType(source, R.id.tv_baoyou, "field 'tvBaoyou'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCouponUsed = Utils.findRequiredViewAsType(source, R.id.tv_coupon_used, "field 'tvCouponUsed'", TextView.class);
        target.pbCoupon = Utils.findRequiredViewAsType(source, R.id.pb_coupon, "field 'pbCoupon'", ProgressBar.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.rlProgressLayout = Utils.findRequiredViewAsType(source, R.id.rl_progress_layout, "field 'rlProgressLayout'", RelativeLayout.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.ivFinished = Utils.findRequiredViewAsType(source, R.id.iv_finished, "field 'ivFinished'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: the first call leaves target null, so a second throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdvFlag = null;
        target.sdvImage = null;
        target.tvBaoyou = null;
        target.tvTitle = null;
        target.tvCouponUsed = null;
        target.pbCoupon = null;
        target.tvCouponPrice = null;
        target.tvOriginPrice = null;
        target.rlProgressLayout = null;
        target.tvCoupon = null;
        target.ivFinished = null;

        // Done after clearing the fields, so the guard sees null only once every view reference
        // has been dropped.
        this.target = null;
    }
}

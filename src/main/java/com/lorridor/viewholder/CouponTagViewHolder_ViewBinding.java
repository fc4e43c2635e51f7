/*
 * Fills the six view fields of a CouponTagViewHolder from a source view and later clears them. The
 * constructor resolves each id with findRequiredViewAsType, which throws if the view is missing or
 * of the wrong class. unbind nulls the same fields and drops the target, so it can run only once
 * per binding.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class CouponTagViewHolder_ViewBinding<T extends CouponTagViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CouponTagViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.sdv1 = Utils.findRequiredViewAsType(source, R.id.sdv_1, "field 'sdv1'", SimpleDraweeView.class);
        target.llTag1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'llTag1'", LinearLayout.class);
        target.sdv2 = Utils.findRequiredViewAsType(source, R.id.sdv_2, "field 'sdv2'", SimpleDraweeView.class);
        target.llTag2 = Utils.findRequiredViewAsType(source, R.id.ll_tag_2, "field 'llTag2'", LinearLayout.class);
        target.sdv3 = Utils.findRequiredViewAsType(source, R.id.sdv_3, "field 'sdv3'", SimpleDraweeView.class);
        target.llTag3 = Utils.findRequiredViewAsType(source, R.id.ll_tag_3, "field 'llTag3'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind target is null, so a second call throws instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdv1 = null;
        target.llTag1 = null;
        target.sdv2 = null;
        target.llTag2 = null;
        target.sdv3 = null;
        target.llTag3 = null;

        // Cleared last, so the guard above sees null only after every field has been released.
        this.target = null;
    }
}

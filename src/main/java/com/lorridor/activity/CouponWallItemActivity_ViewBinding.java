/*
 * Butter Knife binding for CouponWallItemActivity. The constructor looks up the activity's views
 * in the given root, assigns them to its fields and wires two click listeners to onViewClick.
 * unbind clears those fields and detaches the listeners. It may run only once, because a second
 * call throws.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the coupon wall screen's six views and routes clicks on the two floating buttons to
 * onViewClick.
 */
public class CouponWallItemActivity_ViewBinding<T extends CouponWallItemActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind relies on this null to detect a repeated
     * call.
     */
    protected T target;

    /**
     * Kept so that unbind can still reach the view to remove its listener after the target's
     * fields have been cleared.
     */
    private View viewIvFeedback;

    private View viewIvBackTop;

    @UiThread
    public CouponWallItemActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, and the quoted field name appears in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The view with id iv_feedback fills the field ivHistory, and the same view also carries
        // the click listener.
        view = Utils.findRequiredView(source, R.id.iv_feedback, "field 'ivHistory' and method 'onViewClick'");
        target.ivHistory = Utils.castView(view, R.id.iv_feedback, "field 'ivHistory'", ImageView.class);
        viewIvFeedback = view;
        // The debouncing listener drops a second click posted in the same frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // onViewClick receives both views, so it has to branch on the clicked view to tell them
        // apart.
        view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onViewClick'");
        target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        viewIvBackTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.ptrFrameLayout = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.ivHistory = null;
        target.ivBackTop = null;

        // Listeners are removed so the views no longer reach the released target.
        viewIvFeedback.setOnClickListener(null);
        viewIvFeedback = null;
        viewIvBackTop.setOnClickListener(null);
        viewIvBackTop = null;

        this.target = null;
    }
}

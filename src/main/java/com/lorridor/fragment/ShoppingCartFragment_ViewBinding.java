/*
 * Connects the shopping cart fragment to its layout. The constructor fills four view fields and
 * attaches debounced click listeners to the toolbar back icon and the authorize button. unbind
 * clears the fields, detaches both listeners and drops the target. It must follow construction and
 * may run only once; a second call throws.
 */
package com.lorridor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

/**
 * Binds the cart page's views, the toolbar back icon to onBackClick and the authorize button to
 * onTaoBaoLoginClick.
 */
public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener; the authorize button has no fragment field, so its
     * private field is the only reference to it.
     */
    private View viewToolbarLeftIcon;

    private View viewTvTaobaoAuth;

    @UiThread
    public ShoppingCartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart, "field 'llContent'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // The toolbar back icon goes into the field ivBack; the text names both field and method
        // for the not-found error.
        view = Utils.findRequiredView(source, R.id.toolbar_left_icon, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(view, R.id.toolbar_left_icon, "field 'ivBack'", ImageView.class);
        viewToolbarLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Debounced, so rapid repeat taps are dropped.
                target.onBackClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        // The authorize button has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.tv_taobao_auth, "method 'onTaoBaoLoginClick'");
        viewTvTaobaoAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaoBaoLoginClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llContent = null;
        target.webView = null;
        target.ivBack = null;
        target.tvTitle = null;

        // The listeners capture target; clearing them breaks the views' references back to the
        // fragment.
        viewToolbarLeftIcon.setOnClickListener(null);
        viewToolbarLeftIcon = null;
        viewTvTaobaoAuth.setOnClickListener(null);
        viewTvTaobaoAuth = null;

        // Cleared last, so a repeated unbind hits the check above.
        this.target = null;
    }
}

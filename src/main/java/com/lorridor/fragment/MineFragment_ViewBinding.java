/*
 * Connects the mine fragment to its inflated layout. The constructor looks up each view by id in
 * source and stores it in the fragment's field. For interactive views it also keeps the view in a
 * private field and attaches a listener that forwards to the fragment. unbind reverses this: it
 * nulls the fragment's fields, detaches every listener from the kept views and drops the target.
 * Both run on the UI thread, and unbind must come after the constructor and only once.
 */
package com.lorridor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

/**
 * Binds the mine page's nineteen views, routes the nine clickable ones to onClick and both
 * switches to onCheckedChanged.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it to detect a repeated call.
     */
    protected T target;

    /**
     * Each listener-bearing view is kept here so unbind can detach its listener without reading
     * the fragment's fields, which it nulls first.
     */
    private View viewLrLogin;

    private View viewLrRegister;

    private View viewLrSuggestion;

    private View viewTvHistory;

    private View viewTvFav;

    private View viewIvUserIcon;

    private View viewLlTaobaoAuth;

    private View viewLlClearCache;

    private View viewTvSetting;

    private View viewCbSaveDataSetting;

    private View viewCbPushSetting;

    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused for every view that gets both a field and a listener.
        View view;
        // Throws when the id is missing from source or the view is not a RelativeLayout; the
        // quoted text names the field in that error.
        target.rlLoginRegister = Utils.findRequiredViewAsType(source, R.id.rl_login_register, "field 'rlLoginRegister'", RelativeLayout.class);
        // The view is found and cast in two steps because the same view also receives a listener;
        // the text names both the field and onClick for the error.
        view = Utils.findRequiredView(source, R.id.lr_login, "field 'lrLogin' and method 'onClick'");
        target.lrLogin = Utils.castView(view, R.id.lr_login, "field 'lrLogin'", Button.class);
        viewLrLogin = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine clickable views share onClick, which has to tell them apart by the view
                // it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lr_register, "field 'lrRegister' and method 'onClick'");
        target.lrRegister = Utils.castView(view, R.id.lr_register, "field 'lrRegister'", Button.class);
        viewLrRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lr_suggestion, "field 'lrSuggestion' and method 'onClick'");
        target.lrSuggestion = Utils.castView(view, R.id.lr_suggestion, "field 'lrSuggestion'", TextView.class);
        viewLrSuggestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
        target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
        viewTvHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fav, "field 'tvFav' and method 'onClick'");
        target.tvFav = Utils.castView(view, R.id.tv_fav, "field 'tvFav'", TextView.class);
        viewTvFav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView throws here unless the view is a SimpleDraweeView.
        view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onClick'");
        target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
        viewIvUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get a field but no listener, and so no private view field.
        target.sdvUserIconBg = Utils.findRequiredViewAsType(source, R.id.sdv_user_icon_bg, "field 'sdvUserIconBg'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.llIconBg = Utils.findRequiredViewAsType(source, R.id.ll_icon_bg, "field 'llIconBg'", LinearLayout.class);
        target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_taobao_auth, "field 'llTaobaoAuth' and method 'onClick'");
        target.llTaobaoAuth = Utils.castView(view, R.id.ll_taobao_auth, "field 'llTaobaoAuth'", LinearLayout.class);
        viewLlTaobaoAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClick'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        viewLlClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        viewTvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound to onCheckedChanged, not onClick. A CompoundButton also reports changes made with
        // setChecked from code, so setting the switch state programmatically calls
        // onCheckedChanged as well.
        view = Utils.findRequiredView(source, R.id.cb_save_data_setting, "field 'cbSaveDataSetting' and method 'onCheckedChanged'");
        target.cbSaveDataSetting = Utils.castView(view, R.id.cb_save_data_setting, "field 'cbSaveDataSetting'", SwitchCompat.class);
        viewCbSaveDataSetting = view;
        // Checked changes are passed on at once, without debouncing.
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // p1 is the new checked state; both switches share this method, so it must tell
                // them apart by p0.
                target.onCheckedChanged(p0, p1);
            }
        });
        // Same wiring as the save-data switch above.
        view = Utils.findRequiredView(source, R.id.cb_push_setting, "field 'cbPushSetting' and method 'onCheckedChanged'");
        target.cbPushSetting = Utils.castView(view, R.id.cb_push_setting, "field 'cbPushSetting'", SwitchCompat.class);
        viewCbPushSetting = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        // Display-only, like the other fields without a listener; unbind still nulls it.
        target.tvTaobaoLogin = Utils.findRequiredViewAsType(source, R.id.tv_taobao_login, "field 'tvTaobaoLogin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind already ran.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the views, so the view tree can be
        // released. Later use of a field then fails with a NullPointerException instead of
        // touching a detached view.
        target.rlLoginRegister = null;
        target.lrLogin = null;
        target.lrRegister = null;
        target.lrSuggestion = null;
        target.tvHistory = null;
        target.tvFav = null;
        target.ivUserIcon = null;
        target.sdvUserIconBg = null;
        target.tvUserName = null;
        target.llIconBg = null;
        target.tvUserDesc = null;
        target.llTaobaoAuth = null;
        target.tvAuthStatus = null;
        target.llClearCache = null;
        target.tvCacheSize = null;
        target.tvSetting = null;
        target.cbSaveDataSetting = null;
        target.cbPushSetting = null;
        target.tvTaobaoLogin = null;

        // Each anonymous listener captures target, so removing it breaks the view's reference back
        // to the fragment.
        viewLrLogin.setOnClickListener(null);
        viewLrLogin = null;
        viewLrRegister.setOnClickListener(null);
        viewLrRegister = null;
        viewLrSuggestion.setOnClickListener(null);
        viewLrSuggestion = null;
        viewTvHistory.setOnClickListener(null);
        viewTvHistory = null;
        viewTvFav.setOnClickListener(null);
        viewTvFav = null;
        viewIvUserIcon.setOnClickListener(null);
        viewIvUserIcon = null;
        viewLlTaobaoAuth.setOnClickListener(null);
        viewLlTaobaoAuth = null;
        viewLlClearCache.setOnClickListener(null);
        viewLlClearCache = null;
        viewTvSetting.setOnClickListener(null);
        viewTvSetting = null;
        ((CompoundButton) viewCbSaveDataSetting).setOnCheckedChangeListener(null);
        viewCbSaveDataSetting = null;
        ((CompoundButton) viewCbPushSetting).setOnCheckedChangeListener(null);
        viewCbPushSetting = null;

        // Cleared last, so a second unbind call hits the check above.
        this.target = null;
    }
}

/*
 * Shows a coupon list fragment under a title passed in by the caller. onCreate sets the title from
 * the intent extras. init puts the fragment into the container view of the shared
 * fragment-container layout.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.BundleConstants;
import com.lorridor.fragment.ZdmCouponFragment;

public class ZhiDeMaiActivity extends BaseActivity {
    private ZdmCouponFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the BUNDLE_TITLE extra; with no extras the default title stays.
        if(getIntent() != null && getIntent().getExtras() != null){
            String title = getIntent().getExtras().getString(BundleConstants.BUNDLE_TITLE);
            setTextTitle(title);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses replace, so the container holds just this one fragment after the commit.
        ft.replace(R.id.container, getItemFragment());
        ft.commit();
    }
    public ZdmCouponFragment getItemFragment(){
        // Created once and then reused by later calls.
        if(fragment == null){
            fragment = ZdmCouponFragment.getInstance();
        }
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}

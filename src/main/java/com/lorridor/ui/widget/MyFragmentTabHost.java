package com.lorridor.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host (android.R.id.tabhost in its layout); tabs behave as in
 * FragmentTabHost.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    /**
     * Inflation constructor only. Setup and adding tabs are done as for FragmentTabHost.
     */
    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * One shared instance gives the screen size in pixels and converts dp to pixels, using the display
 * metrics of the context it was first created with. Later calls ignore their context argument.
 */
package com.lorridor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    private static ScreenUtils instance;
    private final Context context;

    private ScreenUtils(Context context) {
        // Keeps the application context when there is one, so the shared instance does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ScreenUtils instance(Context context) {
        if (instance == null) {
            instance = new ScreenUtils(context);
        }
        return instance;
    }

    /**
     * Metrics are looked up on every call, not stored.
     */
    private DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.625 is 7.875,
        // plus 0.5 gives 8.
        return (int) (dp * getMetrics().density + 0.5f);
    }
}

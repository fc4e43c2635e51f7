// Small working replacement of the SwipeBackLayout library (not served).
package com.swipebacklayout.app;

import android.support.v7.app.AppCompatActivity;

import com.swipebacklayout.SwipeBackLayout;

/**
 * An AppCompatActivity that can be closed by "swiping back"; here scrollToFinishActivity finishes it
 * without the slide.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    /**
     * Never attached to the window, unlike the library's layout.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        finish();
    }
}

/*
 * Wraps an indeterminate ProgressBar, centred in a FrameLayout that starts GONE; showProgress and
 * hideProgress only toggle the container's visibility.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Centred spinner overlay, hidden until showProgress.
 */
public class MyProgressBar extends FrameLayout {

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Starts GONE, so it takes no space in the layout until showProgress is called.
        setVisibility(GONE);
    }

    public void showProgress() {
        setVisibility(VISIBLE);
    }

    public void hideProgress() {
        setVisibility(GONE);
    }
}

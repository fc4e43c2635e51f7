package com.lorridor.ui.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * App bar behavior (set by app:layout_behavior) that reports the direction of each nested
 * scroll: true when the content is pulled down towards its top.
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    private OnCheckGestureListener onCheckGestureListener;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckGesture(OnCheckGestureListener onCheckGestureListener) {
        this.onCheckGestureListener = onCheckGestureListener;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed) {
        // super runs first, so the app bar takes its share before the direction is reported.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // A move with dy 0 reports nothing. A negative dy is a pull towards the top.
        if (onCheckGestureListener != null && dy != 0) {
            onCheckGestureListener.isMoveDown(dy < 0);
        }
    }

    public interface OnCheckGestureListener {
        /**
         * Called on every pre-scroll step, so many times during one gesture.
         */
        void isMoveDown(boolean result);
    }
}

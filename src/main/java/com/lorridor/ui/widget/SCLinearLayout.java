/*
 * Passes each onSizeChanged of this layout on to the single listener set through setListener.
 * Comparing h with oldh shows, for example, a shrink when the soft keyboard opens.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports its size changes, e.g. when the soft keyboard opens or closes.
 */
public class SCLinearLayout extends LinearLayout {
    private SCLinearLayoutListener listener;

    public SCLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SCLinearLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The super call runs before the listener; while no listener is set, the change is not
        // passed on.
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChangedListener(w, h, oldw, oldh);
        }
    }

    public interface SCLinearLayoutListener {
        void onSizeChangedListener(int w, int h, int oldw, int oldh);
    }
}

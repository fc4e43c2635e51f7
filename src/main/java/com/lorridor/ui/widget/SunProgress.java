package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Footer progress view of the comment list.
 */
public class SunProgress extends View {

    public SunProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

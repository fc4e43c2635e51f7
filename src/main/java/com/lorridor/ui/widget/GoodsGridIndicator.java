package com.lorridor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page marker under the goods grid.
 */
public class GoodsGridIndicator extends View {

    /**
     * Only the XML constructor exists, so it can only be inflated from a layout.
     */
    public GoodsGridIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose left or right compound drawable is drawn next to the text, with the pair
 * centred horizontally instead of the drawable sitting at the edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When both left and right drawables are set, only the left one is used.
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        Drawable drawable = left != null ? left : right;
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        // The text is pushed against the drawable's side, then the whole row is shifted by half
        // of the space left over.
        int gravity = (left != null ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        // setGravity redraws the view, so setting it on every draw would keep redrawing.
        if (getGravity() != gravity) {
            setGravity(gravity);
        }
        // Width of the whole text on one line, plus the drawable and its padding.
        float bodyWidth = getPaint().measureText(getText().toString()) + drawable.getIntrinsicWidth()
                + getCompoundDrawablePadding();
        // For example, a width of 300 with no padding and a body of 180 leaves 120, so the row
        // shifts 60 right, or 60 left for a right drawable.
        float space = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth);
        canvas.save();
        canvas.translate(left != null ? space / 2 : -space / 2, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}

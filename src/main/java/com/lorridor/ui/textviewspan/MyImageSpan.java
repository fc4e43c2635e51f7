/*
 * Sizes and draws an image span so that its vertical centre matches the middle of the text,
 * (ascent + descent) / 2 from the baseline. getSize widens the line's font metrics just enough to
 * fit the image, and draw places the drawable using the same centre, so both methods must keep the
 * same formula.
 */
package com.lorridor.ui.textviewspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span centred on the middle of the text line rather than sitting on the baseline.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // The line grows only where the image reaches beyond the text above or below.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // E.g. ascent -30 and descent 8 give a centre of -11, so a 40 px image spans -31..9
            // and the line grows by 1 px above and 1 px below.
            int center = (textFm.ascent + textFm.descent) / 2;
            int half = rect.height() / 2;
            fm.ascent = Math.min(textFm.ascent, center - half);
            fm.descent = Math.max(textFm.descent, center + half);
            fm.top = Math.min(textFm.top, fm.ascent);
            fm.bottom = Math.max(textFm.bottom, fm.descent);
        }
        // The horizontal space taken is the drawable's right bound.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline; adding the text centre and subtracting half the image height puts the
        // image's middle on the text's middle.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

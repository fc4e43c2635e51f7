/*
 * Draws a pair of square brackets, one at each side of the view, as stroked lines in the bkg_a
 * colour. onMeasure keeps the default measured size and caches the inner width and height, and
 * onDraw uses those as the coordinates of the right and bottom edges, so a measure must come
 * before the first draw.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorridor.R;

public class BracketView extends View {

    private Paint paint = new Paint();
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int textSize = 10;

    public BracketView(Context context) {
        super(context);
        setPaint();
    }

    public BracketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaint();
    }

    public BracketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaint();
    }

    void setPaint() {
        paint.setColor(getResources().getColor(R.color.bkg_a));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding and one pixel are taken off so the far line lands on the last pixel. For
        // example, a 100px wide view with no padding gives viewWidth 99, and the right bracket's
        // ticks run from x 90 to 99; the lines start at 0 whatever the padding.
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()-1;
        viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()-1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left bracket: a vertical stroke at x 0 with 9px ticks reaching right at the top and
        // bottom edges.
        canvas.drawLine(0, 0, 9, 0, paint);
        canvas.drawLine(0, 0, 0, viewHeight, paint);
        canvas.drawLine(0, viewHeight, 9, viewHeight, paint);

        // Right bracket mirrors it, with its ticks reaching left from viewWidth.
        canvas.drawLine(viewWidth-9, 0, viewWidth, 0, paint);
        canvas.drawLine(viewWidth, 0, viewWidth, viewHeight, paint);
        canvas.drawLine(viewWidth-9, viewHeight, viewWidth, viewHeight, paint);
    }
}

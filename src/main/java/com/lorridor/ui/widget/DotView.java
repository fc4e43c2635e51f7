/*
 * Draws a black circle of fixed radius with a smaller bkg_a circle on top of it. Each onDraw sets
 * the next inner radius and schedules another draw 80ms later, so the pulse keeps running for as
 * long as the view is being drawn.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorridor.R;

/**
 * Pulsing dot: a filled circle whose inner radius oscillates over time.
 */
public class DotView extends View {
    private int x;
    private int y;
    private double radius;
    private int RADIUS;
    private double r=0;
    private static final float MIN_RATIO = 0.2f;
    private static final float MAX_RATIO = 0.6f;

    private Context context;

    private Paint mPaint;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
        RADIUS = getResources().getDimensionPixelSize(R.dimen.space_10px);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always a 2*RADIUS square, whatever the parent's specs and the padding, and
        // the centre is placed at its middle.
        setMeasuredDimension(RADIUS * 2, RADIUS * 2);
        x = RADIUS;
        y = RADIUS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(context.getResources().getColor(R.color.black_color));
        canvas.drawCircle(x, y, RADIUS, mPaint);
        mPaint.setColor(context.getResources().getColor(R.color.bkg_a));
        // On the first frame radius is still 0, so only the outer circle shows.
        canvas.drawCircle(x, y, (float) radius, mPaint);
        updateRadius();
    }

    private void updateRadius() {
        // r grows 0.09 per frame, and |sin r| repeats every π. One pulse therefore takes about 35
        // frames, at least about 2.8s at the 80ms delay.
        r+=0.09;
        // The inner radius swings between 0.2 and 0.6 of RADIUS.
        radius =  RADIUS*MIN_RATIO + RADIUS*(MAX_RATIO-MIN_RATIO)*Math.abs(Math.sin(r));
        postInvalidateDelayed(80);
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }
}

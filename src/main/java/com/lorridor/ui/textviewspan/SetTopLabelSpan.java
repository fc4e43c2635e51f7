/*
 * Draws the setToTop string as a rounded label. getSize returns the string's measured width plus
 * 10 and caches it in sizeCache, which draw uses for the label width. draw fills a rounded
 * rectangle in colorSecondary, then centers the string on it in bkg_a at 70% of the text size.
 */
package com.lorridor.ui.textviewspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.lorridor.R;

public class SetTopLabelSpan extends ReplacementSpan{

    private Context context;

    private float textSize;

    private String str = "";

    private int sizeCache = 0;

    private int paddingTop,paddingBottom;

    public SetTopLabelSpan(Context context,float textSize,int paddingTop,int paddingBottom){
        this.context=context;
        this.paddingTop=paddingTop;
        this.paddingBottom=paddingBottom;
        this.textSize=textSize;
        str=context.getResources().getString(R.string.setToTop);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        paint.setTextSize(textSize);
        int size = (int) paint.measureText(str);
        sizeCache = size+10;
        return sizeCache;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // With ascent -30, descent 8 and no padding, h = 48, so the rectangle is 38.4 tall and is
        // drawn 4.8 down.
        int h=(int) (-paint.ascent() + paint.descent())+paddingTop+paddingBottom+10;

        paint.setColor(context.getResources().getColor(R.color.colorSecondary));

        // The label is drawn from x = 0 rather than the passed x, which matches attachSetTopLabel
        // placing the span at index 0.
        RectF rectF = new RectF(0, 0, sizeCache, h*0.8f);

        canvas.translate(0,h*0.1f);
        canvas.drawRoundRect(rectF, 33f, 33f, paint);
        canvas.restore();
        paint.setColor(context.getResources().getColor(R.color.bkg_a));
        paint.setTextSize(textSize * 0.7f);

        // The font metrics were read before the text size was reduced, and the 10% shift was
        // undone by restore, so this baseline is based on the unshifted rectangle.
        int baseline = (int) ((rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2);  //计算baseline

        paint.setTextAlign(Paint.Align.CENTER);
        /**
         * float x  参数x表示文字中心的x坐标
         * float y 参数y表示baseline的y轴坐标
         */
        canvas.drawText(str, rectF.centerX(), baseline, paint);
    }
}

/*
 * Span that draws an optional drawable icon followed by content text in place of the spanned
 * characters. getSize measures the icon and the text and stores their widths in fields that draw
 * then uses, so draw paints nothing until getSize has run. The icon is loaded from resId, kept
 * through a weak reference, and reloaded when that reference is cleared. onClick forwards the
 * stored url to the listener.
 */
package com.lorridor.ui.textviewspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.lorridor.R;
import com.lorridor.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 可点击处理的富文本
 */

@Deprecated
public class ClickReplaceableSpan extends ReplacementSpan{

    private Context context;
    /**
     * Weakly held so the drawable can be reclaimed; getCacheDrawable loads it again when it is.
     */
    private WeakReference<Drawable> drawableWeakReference;

    private int resId;

    private String content,url;
    private float lineSpacingExtra = 0;
    private float textSize;
    protected int mVerticalAlignment;
    private OnClickSpanListener listener;
    private int sizeCache = 0;
    private static final String TAG = "ClickReplaceableSpan";

    /**
     * Both are written by getSize and read by draw; they stay 0 until the first getSize call.
     */
    private int imageWidth;
    private int textWidth;

    /**
     * ALIGN_BASELINE lifts the icon by the space_05px dimension; any other value leaves it
     * centered.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;

    public ClickReplaceableSpan(Context context, @Nullable String url,@Nullable String content, int resId,
                                float textSize,float lineSpacingExtra, int verticalAlignment,OnClickSpanListener listener){
        this.context=context;
        this.url=url;
        this.content=content;
        this.resId=resId;
        this.textSize=textSize;
        this.lineSpacingExtra=lineSpacingExtra;
        this.mVerticalAlignment=verticalAlignment;
        this.listener=listener;
    }

    /**
     * Width = icon width + text width, plus a 6px gap only when both are present.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int size = 0;
        if (resId > 0) {
            // With a 40px icon and 60px of text, the size is 40 + 60 + 6 = 106.
            Drawable d = getCacheDrawable();
            Rect rect = d.getBounds();
            // A negative ascent equal to the icon height, with zero descent, makes the line tall
            // enough to hold the icon above the baseline.
            if (null!=fm) {
                fm.ascent = -rect.bottom;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
            // Bounds start at 0 (set in getDrawable), so right is the icon width.
            imageWidth=rect.right;
            size+=imageWidth;
        }


        if (!TextUtils.isEmpty(content)){
            paint.setTextSize(textSize);
            // The width is measured from the replaced range of text, while draw paints content.
            textWidth = Math.round(paint.measureText(text, start, end));
            size +=textWidth ;
        }

        if (resId > 0 && !TextUtils.isEmpty(content)) {
            size+=6;
        }

        Logger.i(TAG, "size  " + size);
        sizeCache = size;
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Logger.i(TAG, "canvas.getWidth() --- " + canvas.getWidth());

        int transY;
        if (resId > 0 && imageWidth>0) {
            Drawable b = getCacheDrawable();
            canvas.save();
            // Centers the icon vertically within top..bottom.
            transY = bottom - (b.getBounds().bottom-b.getBounds().top) - (bottom - top - (b.getBounds().bottom-b.getBounds().top)) / 2;
            // With top 0, bottom 50 and a 30px icon, transY = 50 - 30 - 10 = 10, so the icon spans
            // 10 to 40.
            if (mVerticalAlignment == ALIGN_BASELINE)
                transY -= context.getResources().getDimensionPixelOffset(R.dimen.space_05px);
            // The drawable's bounds start at the origin, so translating places it at x; restore
            // undoes the move before the text is drawn.
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(content) && textWidth>0) {
            paint.setTextSize(textSize);
            paint.setColor(context.getResources().getColor(R.color.colorSecondary));
            // The 6px offset matches the gap that getSize adds when both the icon and the text are
            // present.
            if (resId > 0) {
                canvas.drawText(content, imageWidth + x+6, y, paint);
            }else{
                canvas.drawText(content, imageWidth + x, y, paint);
            }
        }
    }

    private Drawable getDrawable() {
        Drawable drawable = null;
        try {
            // Load failures are logged and return null.
            drawable = context.getResources().getDrawable(resId);
            if (null != drawable)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return drawable;
    }

    private Drawable getCacheDrawable() {
        WeakReference<Drawable> wr = drawableWeakReference;
        Drawable d = null;
        if (wr != null) {
            d = wr.get();
        }
        if (d == null) {
            d = getDrawable();
            drawableWeakReference = new WeakReference<Drawable>(d);
        }
        return d;
    }

    /**
     * ReplacementSpan has no click handling of its own, so the listener runs only when some caller
     * invokes this method.
     */
    public void onClick(View v) {
        if (null!=listener)
            listener.onClick(v,url);

    }

    public interface OnClickSpanListener {
        void onClick(View v, String url);
    }

}

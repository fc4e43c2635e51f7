/*
 * Draws a short label inside a background drawable at the left, followed by content text that
 * takes a second line when it does not fit and ends in "..." when even that overflows.
 * setLabelAndContent sizes the label box from the paint metrics and requests layout. onMeasure and
 * measureHeight then pick the width and a one- or two-line height, and onDraw paints both parts by
 * hand from the measured width. When the label or the content is empty, measuring and drawing fall
 * back to RichTextView.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lorridor.R;
import com.lorridor.ui.textviewspan.RichTextView;

public class LabelTextView extends RichTextView {
    
    private Paint mPaint;
    private Paint mLabelPaint;
    /**
     * Paint ascent, negative, taken at the content text size.
     */
    private int mAscent;
    /**
     * The label starts as "", so the custom path runs only after setLabelAndContent has also
     * created targetRect.
     */
    private String textLeft = "", textContent;
    /**
     * Measured width; drawRight uses it to decide where the content wraps.
     */
    private int totalWidth;
    /**
     * Label box at the origin: label text width + 12 wide, 0.8 of the line height tall.
     */
    private RectF targetRect;
    private int labelColor;
    /**
     * 0 means unset; init then takes the TextView's own text size.
     */
    private int textSize = 0;
    private int rightWidth;

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Both paints start at the TextView's text size, and mAscent is read at that size.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelColor = getResources().getColor(R.color.colorPrimary);
        if (textSize > 0) {
            mPaint.setTextSize(textSize);
            mLabelPaint.setTextSize(textSize);
        } else {
            mPaint.setTextSize(getTextSize());
            mLabelPaint.setTextSize(getTextSize());
            textSize = (int) getTextSize();
        }
        mAscent = (int) mPaint.ascent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both strings must be nonempty; otherwise RichTextView measures the text itself.
        if (!TextUtils.isEmpty(textLeft) && !TextUtils.isEmpty(textContent)) {
            int width;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize;
            } else {
                // 宽度为标签框宽度+间距 8+内容文字宽度+左右padding，另留 measureHeight 判断一行所需的
                // 两侧各 8 和取整后的 1 像素
                width = (int) Math.ceil(targetRect.width() + 8 + mPaint.measureText(textContent) + 2 * 8) + 1
                        + getPaddingLeft() + getPaddingRight();
                if (widthMode == MeasureSpec.AT_MOST) {
                    width = Math.min(width, widthSize);
                }
            }
            // Stored before measureHeight, which reads it to decide between one and two lines.
            totalWidth = width;
            setMeasuredDimension(totalWidth, measureHeight(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Example with a 40 px label box and 200 px of content measured to 265 wide: 265 - 40 - 8 =
     * 217 > 200 + 16, so one line and one box height; the +1 in onMeasure is what makes this
     * strict comparison pass.
     */
    private int measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float result = 0;
        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else {
            // Without a label box the height stays 0.
            if (targetRect != null) {
                rightWidth = (int)(totalWidth - targetRect.width() - 8);
                if (rightWidth > mPaint.measureText(textContent) + 2 * 8) { // 一行够了。
                    result = targetRect.height() + getPaddingTop() + getPaddingBottom();
                } else {
                    result = targetRect.height() * 2 + getPaddingTop() + getPaddingBottom();
                }
                // 20 pixels are added before the AT_MOST limit, and not to an EXACTLY size.
                result += 20;
                if (heightMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, heightSize);
                }
            }
        }
        return (int) result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(textLeft) && !TextUtils.isEmpty(textContent)) {
            drawLeft(canvas);
            drawRight(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private void drawRight(Canvas canvas) {
        if (!TextUtils.isEmpty(textContent)) {
            mPaint.setTextSize(textSize);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Centres the text vertically in the label box: box 0..40 with font top -30 and bottom
            // 8 gives (40 - 8 + 30) / 2 = 31.
            int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(getResources().getColor(R.color.text_color_1));
            int end = textContent.length();
            rightWidth = (int)(totalWidth - targetRect.width());
            // Here rightWidth still includes the 8 px gap after the label, so the gap is added to
            // the text width.
            if (rightWidth > mPaint.measureText(textContent) + (targetRect.width() == 0 ? 0 : 8)) {
                canvas.drawText(textContent, targetRect.width() == 0 ? 0 : targetRect.width() + 8, baseline, mPaint);
            } else {
                // Adds the character widths rounded up until the sum passes rightWidth; end is the
                // first character that does not fit, or the full length if all fit.
                float[] widths = new float[textContent.length()];
                mPaint.getTextWidths(textContent, widths);
                int tempWidth = 0;
                for (int i = 0; i < widths.length; i++) {
                    tempWidth += Math.ceil(widths[i]);
                        if (tempWidth > rightWidth) {
                            end = i;
                            break;
                        }
                }
                // One more character moves down to leave room for the gap: widths of 10 and
                // rightWidth 35 pass at index 3, so 2 characters (20 px + 8 gap) stay on the first
                // line.
                if (targetRect.width() > 0 && end > 0) {
                    end--;
                }
                canvas.drawText(textContent, 0, end, targetRect.width() == 0 ? 0 : targetRect.width() + 8, baseline, mPaint);
                // The rest goes on a second line that starts at the label's left edge, one box
                // height plus 10 below.
                String temp = textContent.substring(end, textContent.length());
                // A remainder wider than the whole view is cut one character before the point
                // where the rounded widths pass totalWidth, and "..." is added.
                if (totalWidth < mPaint.measureText(temp)) {
                    int index = 0;
                    mPaint.getTextWidths(temp, widths);
                    tempWidth = 0;
                    for (int i = 0; i < widths.length; i++) {
                        tempWidth += Math.ceil(widths[i]);
                        if (tempWidth > totalWidth) {
                            index = Math.max(i - 1, 0);
                            break;
                        }
                    }
                    temp = temp.substring(0, index) + "...";
                }
                canvas.drawText(temp, targetRect.left, baseline + targetRect.height() + 10, mPaint);
            }
        }
    }

    /**
     * Draws the label background drawable over targetRect and then the label text, centred in the
     * box.
     */
    private void drawLeft(Canvas canvas) {
        //绘制背景，边框
        if (!TextUtils.isEmpty(textLeft)) {
            mLabelPaint.setColor(labelColor);
            mLabelPaint.setStyle(Paint.Style.STROKE);
            mLabelPaint.setStrokeWidth(2);
            Drawable drawable = getResources().getDrawable(R.drawable.label_text_rect);
            if (drawable != null) {
                drawable.setBounds((int)targetRect.left, (int)targetRect.top, (int)targetRect.right, (int)targetRect.bottom);
                drawable.draw(canvas);
            }
            //绘制标签文字
            mPaint.setColor(getResources().getColor(R.color.label_left_color));
            // The label text is 0.7 of the content size; drawRight sets the full size again before
            // measuring, so it must run after this.
            mPaint.setTextSize(textSize * 0.7f);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textLeft, targetRect.centerX(), baseline, mPaint);
        }
    }

    /**
     * 设置标签文字
     */
    public void setLabelAndContent(String textLeft, String textRight) {
        // A null label becomes "", which later sends measuring and drawing to RichTextView.
        if (textLeft == null) {
            textLeft = "";
        }
        this.textLeft = textLeft;
        this.textContent = textRight;
        // Line height plus vertical padding plus 10; with ascent -28, descent 7 and no padding
        // that is 45, so the box is 36 high.
        int labelHeight = (int)(0 - mAscent + mPaint.descent()) + getPaddingTop() + getPaddingBottom() + 10;
       if (!TextUtils.isEmpty(textLeft)) {
           // Measured with mPaint at its current size, normally the full text size, so the smaller
           // label text has room to spare.
           float w = mPaint.measureText(textLeft) + 12;
           targetRect = new RectF(0, 0, w, labelHeight * 0.8f);
       } else {
           targetRect = new RectF(0, 0, 0, labelHeight * 0.8f);
       }
        requestLayout();
    }

    /**
     * 设置文字大小
     */
    public void setCustomeTextSize(int textSize) {
        // Also becomes the size drawRight sets again on every draw.
        this.textSize = textSize;
        if (mPaint != null) {
            mPaint.setTextSize(textSize);
            mAscent = (int) mPaint.ascent();
        }
        // The label is sized again at the new size; setLabelAndContent requests the layout.
        setLabelAndContent(textLeft, textContent);
    }

    /**
     * With both strings empty, the next measure and draw fall back to RichTextView.
     */
    public void clearText() {
        textLeft = "";
        textContent = "";
    }

    /**
     * 设置左边标签背景颜色
     */
    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}

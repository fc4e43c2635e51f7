package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;

/**
 * Draws a rounded, filled tag holding textLeft, then textContent beside it, wrapping onto a second
 * line that ends in "..." when it does not fit.
 */
public class BgTextView extends TextView {

    private RectF targetRect;
    private Paint mPaint;
    private String textLeft = "";

    private int textSize = 0;
    private String textContent;

    private int rightWidth;
    private int totalWidth;
    private int mAscent;

    public BgTextView(Context context) {
        this(context, null);
    }

    public BgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // textSize is still 0 when the constructor runs, so the paint always starts from the
        // TextView's own text size; setCustomeTextSize changes it later.
        if (textSize > 0) {
            mPaint.setTextSize(textSize);
        } else {
            mPaint.setTextSize(getTextSize());
        }
        // The ascent is cached for the tag height computed in setText; setCustomeTextSize renews it.
        mAscent = (int) mPaint.ascent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (specWidthMode == View.MeasureSpec.EXACTLY) {
            totalWidth = specWidthSize;
        } else {
            // textContent must be set through setText before a non-EXACTLY measure, because a null
            // String passed to measureText throws. The width holds the tag and the text with the
            // 8px and 16px that measureHeight leaves beside them for one line, plus 1px for rounding.
            totalWidth = (int) Math.ceil(targetRect.width() + 8 + mPaint.measureText(textContent) + 16) + 1 + getPaddingLeft() + getPaddingRight();
            if (specWidthMode == View.MeasureSpec.AT_MOST) {
                totalWidth = Math.min(totalWidth, specWidthSize);
            }
        }
        setMeasuredDimension(totalWidth, measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specSize = View.MeasureSpec.getSize(heightMeasureSpec);

        float totalHeight = 0;
        if (specMode == View.MeasureSpec.EXACTLY) {
            totalHeight = specSize;
        } else {
            // Until setText has run there is no tag rect, so a non-EXACTLY height measures as 0
            // and the final subtraction makes it negative.
            if (targetRect != null) {
                // The 8px margin here is smaller than the 16px gap used in drawRight, so measuring
                // and drawing can disagree about whether the text needs two lines.
                rightWidth = (int) (totalWidth - targetRect.width() -
                        8);
                if (rightWidth > mPaint.measureText(textContent) + 16) {
                    totalHeight = targetRect.height()+getPaddingTop() + getPaddingBottom();
                } else {
                    totalHeight = targetRect.height() * 2 + getPaddingTop() + getPaddingBottom();
                }
                if (specMode == View.MeasureSpec.AT_MOST) {
                    totalHeight = Math.min(totalHeight, specSize);
                }
            }
        }
        // The 7px trim matches the 7px raise applied to the second line in drawRight.
        return (int) totalHeight - 7;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawLeft(canvas);
        drawRight(canvas);
        // The TextView's own text is drawn only when both custom strings are empty.
        if (TextUtils.isEmpty(textLeft) && TextUtils.isEmpty(textContent)) {
            super.onDraw(canvas);
        }
    }

    private void drawRight(Canvas canvas) {
        if (!TextUtils.isEmpty(textContent)) {
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // This centres the text vertically in the tag rect: (top + bottom) / 2 minus the
            // midpoint of the font's top and bottom metrics.
            final int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(getResources().getColor(R.color.text_color_3));

            int end = textContent.length();

            rightWidth = (int) (totalWidth - targetRect.width());
            // With no tag the text starts at x = 0, so the 16px gap is left out.
            if (rightWidth > mPaint.measureText(textContent) + (targetRect.width() == 0 ? 0 : 16)) {
                canvas.drawText(textContent, targetRect.width() == 0 ? 0 : (targetRect.width() + 16), baseline, mPaint);
                return;
            } else {
                float[] widths = new float[textContent.length()];
                mPaint.getTextWidths(textContent, widths);
                int tmpWidth = 0;
                int i;
                for (i = 0; i < widths.length; i++) {
                    // Each glyph width is rounded up, so the first line breaks slightly early
                    // rather than overflowing.
                    tmpWidth += Math.ceil(widths[i]);
                    if (tmpWidth > rightWidth) {
                        // end becomes the index of the first glyph that does not fit. If
                        // everything fits, end stays at the full length.
                        end = i;
                        break;
                    }
                }
                if (targetRect.width() > 0 && end > 0) {
                    // With a tag one more character is dropped, to allow for the 16px gap that is
                    // not counted in rightWidth; with none left, all goes to the second line.
                    end--;
                }
            }

            canvas.drawText(textContent, 0, end, targetRect.width() == 0 ? 0 : (targetRect.width() + 16), baseline, mPaint);

            // Remainder goes on a second line, truncated with an ellipsis if it still doesn't fit
            String textSecond = textContent.substring(end, textContent.length());
            if (totalWidth < mPaint.measureText(textSecond)) {
                int tmpWidth = 0;
                int maxLength = 0;
                float[] widths = new float[textSecond.length()];
                mPaint.getTextWidths(textSecond, widths);
                int i;
                for (i = 0; i < widths.length; i++) {
                    tmpWidth += Math.ceil(widths[i]);
                    if (tmpWidth > totalWidth) {
                        // maxLength is one glyph short of the overflow point, to leave room for
                        // the "...", and no less than 0.
                        maxLength = Math.max(i - 1, 0);
                        break;
                    }
                }
                textSecond = textSecond.substring(0, maxLength) + "...";
            }
            // The second line starts at the tag's left edge, one tag height lower, raised by 7px.
            canvas.drawText(textSecond, targetRect.left, baseline + targetRect.height() - 7, mPaint);
        }
    }

    private void drawLeft(Canvas canvas) {
        if (!TextUtils.isEmpty(textLeft)) {
            mPaint.setColor(getResources().getColor(R.color.colorPrimary));
            canvas.drawRoundRect(targetRect, 8, 8, mPaint);

            mPaint.setColor(getResources().getColor(R.color.bkg_a));
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            final int baseline = (int) ((targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textLeft, targetRect.centerX(), baseline, mPaint);
        }
    }

    /**
     * A null textLeft becomes "" so that measuring and the isEmpty checks need no null handling.
     */
    public void setText(String textLeft, String textContent) {
        textLeft = (textLeft == null) ? "" : textLeft;
        this.textLeft = textLeft;
        this.textContent = textContent;

        // The tag height is the font's ascent plus descent, plus vertical padding, plus 10px of
        // breathing room.
        int h = (int) (-mAscent + mPaint.descent()) + getPaddingTop() + getPaddingBottom() + 10;

        if (!TextUtils.isEmpty(textLeft)) {
            targetRect = new RectF(0, 0, mPaint.measureText(textLeft) + 16, h);
        } else {
            // A zero-width rect keeps targetRect non-null, so drawRight can still use its height
            // and width without a tag.
            targetRect = new RectF(0, 0, 0, h);
        }
        requestLayout();
    }

    public void setCustomeTextSize(int textSize) {
        this.textSize = textSize;
        if(mPaint != null){
            mPaint.setTextSize(textSize);
            mAscent = (int) mPaint.ascent();
        }
        // The tag is sized again at the new size; setText requests the layout.
        setText(textLeft, textContent);
    }
}

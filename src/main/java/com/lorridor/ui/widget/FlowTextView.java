/*
 * Shows an optional icon next to a text split over two TextViews: the part that fits on tvLine1,
 * and the rest on tvLine2. setIconAndText stores the text, sizes the width buffer and requests a
 * layout. onMeasure then finds the break point from glyph widths, measured with tvLine1's paint
 * against tvLine1's measured width, and fills both lines before measuring again.
 */
package com.lorridor.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class FlowTextView extends LinearLayout {

    private SimpleDraweeView sdvIcon;
    private TextView tvLine1;
    private TextView tvLine2;
    private Paint mPaint;
    private float[] widths;
    private String text;
    private String iconUrl;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.flow_text_view_layout, this);
        tvLine1 = (TextView) findViewById(R.id.tv_line1);
        tvLine2 = (TextView) findViewById(R.id.tv_line2);
        tvLine1.setTextColor(context.getResources().getColor(R.color.text_color_1));
        tvLine2.setTextColor(context.getResources().getColor(R.color.text_color_1));
        sdvIcon = (SimpleDraweeView) findViewById(R.id.sdv_text_icon);
        // This is tvLine1's own paint, so setTextSize also changes the widths that onMeasure reads
        // from it.
        mPaint = tvLine1.getPaint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The break point uses tvLine1's width from this measure pass, and the line texts are set
        // afterwards, so the lines are measured again with them.
        int width = tvLine1.getMeasuredWidth();
        // This runs only once a non-empty text has been set, and then widths has exactly one slot
        // per char of that text.
        if (!TextUtils.isEmpty(text) && widths != null) {
            mPaint.getTextWidths(text, widths);
            int end = 0;
            int tmpWidth = 0;
            int i;
            for (i = 0; i < widths.length; i++) {
                // Widths are rounded up per glyph, and end is the index of the first char that
                // doesn't fit. For example, a width of 100 and glyphs of 30.2 give running sums of
                // 31, 62, 93 and 124, so end is 3.
                tmpWidth += Math.ceil(widths[i]);
                if (tmpWidth > width) {
                    end = i;
                    break;
                }
            }
            if (end > 0) {
                tvLine1.setText(text.substring(0, end));
                tvLine2.setVisibility(VISIBLE);
                tvLine2.setText(text.substring(end, text.length()));
            } else {
                tvLine1.setText(text);
                tvLine2.setVisibility(GONE);
            }
            tvLine1.setVisibility(VISIBLE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setTextSize(float size) {
        tvLine1.setTextSize(size);
        tvLine2.setTextSize(size);
    }

    public void setIconAndText(String iconUrl, String text) {
        if (TextUtils.isEmpty(iconUrl)) {
            sdvIcon.setVisibility(GONE);
            // The cast picks the Uri overload of setImageURI.
            sdvIcon.setImageURI((Uri) null);
        } else {
            sdvIcon.setVisibility(VISIBLE);
            // iconUrl is kept only when an icon is shown; an empty url leaves the earlier value in
            // place.
            this.iconUrl = iconUrl;
            sdvIcon.setImageURI(Uri.parse(iconUrl));
        }
        if (!TextUtils.isEmpty(text)) {
            // The width buffer is sized only for non-empty text; onMeasure skips empty text, so
            // the old lines are cleared here.
            widths = new float[text.length()];
        } else {
            tvLine1.setText(text);
            tvLine2.setVisibility(GONE);
        }
        this.text = text;
        requestLayout();
    }
}

package com.lorridor.ui.textviewspan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that holds the link and label spans built by RichTextUtil.
 */
public class RichTextView extends TextView {

    /**
     * The constructors only pass through. Spans are set from outside.
     */
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

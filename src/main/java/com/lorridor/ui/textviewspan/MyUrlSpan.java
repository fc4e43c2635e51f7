package com.lorridor.ui.textviewspan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorridor.utils.UIHelper;

/**
 * Link span in the link colour without an underline; a tap opens the url through UIHelper.
 */
public class MyUrlSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public MyUrlSpan(Context context, String url) {
        // The context is kept for as long as the span is.
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        UIHelper.startActivity(context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and an underline. The underline is cleared after it, so
        // this order matters.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}

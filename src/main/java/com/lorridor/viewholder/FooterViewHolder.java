/*
 * Holder for the load-more footer. It inflates vh_footer and exposes the container, spinner and
 * tip text as public fields, so callers can show, hide and reword them.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * Load-more footer: a spinner and a tip line inside rvFooter.
 */
public class FooterViewHolder extends BaseViewHolder {
    public View rvFooter;
    public ProgressBar pb;
    public TextView tipText;

    public FooterViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_footer);
        // rvFooter is kept as a plain View, so only View methods such as visibility are reachable
        // without a cast.
        rvFooter = itemView.findViewById(R.id.rv_footer);
        pb = (ProgressBar) itemView.findViewById(R.id.pb);
        tipText = (TextView) itemView.findViewById(R.id.tv_tip);
    }
}

/*
 * Placeholder row that only hands blank_with_height to the base class and keeps no view
 * references, so its size comes from that layout alone.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * 自定义高度的占位ViewHolder
 */

public class BlankWithHeightViewHolder extends BaseViewHolder {
    public BlankWithHeightViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.blank_with_height);
    }
}

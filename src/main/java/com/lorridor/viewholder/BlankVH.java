/*
 * Placeholder row with no fields: it only hands the blank layout to the base class, so there is
 * nothing to bind.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

/**
 * 占位ViewHolder
 */

public class BlankVH extends BaseViewHolder {
    public BlankVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.blank);
    }
}

/*
 * Keeps no view references; it only hands empty_toolbar_height to the base class, so the row's
 * height comes from that layout alone.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class EmptyToolBarHeightViewHolder extends BaseViewHolder {

    public EmptyToolBarHeightViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.empty_toolbar_height);
    }
}

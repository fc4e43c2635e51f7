/*
 * Holder for the vh_none_follow layout; it has no fields, so the row shows only what the layout
 * itself defines.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class NoneFollowTipVH extends BaseViewHolder {

    public NoneFollowTipVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_none_follow);
    }
}

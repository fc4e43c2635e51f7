/*
 * Spacer holder for blank_head whose only exposed view is the TextView tvBlank, which outside code
 * may size or fill.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class SpaceVH extends BaseViewHolder {
    public TextView tvBlank;

    public SpaceVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.blank_head);
        tvBlank = (TextView) itemView.findViewById(R.id.tv_blank);
    }
}

/*
 * Holder for vh_module_text that exposes its single RichTextView as the public field tv, which
 * outside code fills.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.textviewspan.RichTextView;

public class ModuleTextVH extends BaseViewHolder {
    public RichTextView tv;

    public ModuleTextVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_module_text);
        tv = (RichTextView) itemView.findViewById(R.id.tv);
    }
}

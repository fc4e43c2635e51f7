/*
 * Holder for vh_module_image that exposes an image view and the RelativeLayout with id
 * rl_label_view; it binds nothing itself.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class ModuleImageVH extends BaseViewHolder {
    public RelativeLayout rlLabelView;
    public SimpleDraweeView image;

    public ModuleImageVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_module_image);

        // Both fields are public, so binding code outside the class fills them directly.
        rlLabelView = (RelativeLayout) itemView.findViewById(R.id.rl_label_view);
        image = (SimpleDraweeView) itemView.findViewById(R.id.image);
    }
}

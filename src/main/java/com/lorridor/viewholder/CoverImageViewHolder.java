/*
 * Holds a single cover-image drawee from item_cover_image, exposed publicly so binding code can
 * load a picture into it.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class CoverImageViewHolder extends BaseViewHolder {
    public SimpleDraweeView sdvCoverImage;

    public CoverImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_cover_image);
        sdvCoverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover_image);
    }
}

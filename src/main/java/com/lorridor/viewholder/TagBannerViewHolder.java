/*
 * Holds a tag banner row and exposes only its LinearLayout container, which is looked up once so
 * an adapter can fill it.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;

public class TagBannerViewHolder extends BaseViewHolder {

    public LinearLayout ll;

    public TagBannerViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_tag_banner);
        ll = (LinearLayout) itemView.findViewById(R.id.ll);
    }
}

/*
 * Header holder for index_head that exposes an InfiniteIndicatorLayout banner and a MyGridView; it
 * only finds the views, and its creator supplies their content.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.MyGridView;

public class IndexHeaderViewHolder extends BaseViewHolder {
    public InfiniteIndicatorLayout banner;
    public MyGridView myGridView;

    public IndexHeaderViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.index_head);
        // The two fields are filled here, before any caller can read them.
        initViews();
    }

    private void initViews() {
        banner = (InfiniteIndicatorLayout) itemView.findViewById(R.id.infinite_banner);
        myGridView = (MyGridView) itemView.findViewById(R.id.gv_category);
    }
}

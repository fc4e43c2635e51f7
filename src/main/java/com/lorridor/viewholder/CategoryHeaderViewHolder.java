/*
 * Category header row whose only view is a MyGridView, found by initViews after the base
 * constructor has set itemView.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.MyGridView;

public class CategoryHeaderViewHolder extends BaseViewHolder {

    /**
     * Public so callers can give the grid its content directly.
     */
    public MyGridView gridView;

    public CategoryHeaderViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.category_level_one_head);
        initViews();
    }

    private void initViews() {
        gridView = (MyGridView) itemView.findViewById(R.id.gv_category);
    }
}

/*
 * Inflates vh_goods_grid and exposes its GoodsGridIndicator and MyGridView as public fields; the
 * holder keeps no data, so the code that creates it fills the grid and drives the indicator.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.GoodsGridIndicator;
import com.lorridor.ui.widget.MyGridView;

public class GoodsGridVH extends BaseViewHolder {
    public GoodsGridIndicator indicator;
    public MyGridView gridView;

    public GoodsGridVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_goods_grid);
        indicator = (GoodsGridIndicator) itemView.findViewById(R.id.indicator);
        gridView = (MyGridView) itemView.findViewById(R.id.grid_view);
    }
}

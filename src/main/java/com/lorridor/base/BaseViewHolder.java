package com.lorridor.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder whose item view is inflated from a layout into the given parent's layout params.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutResId) {
        // Passing false uses the parent only for layout params. RecyclerView adds the view itself.
        super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        this.context = context;
    }
}

/*
 * Turns a subclass's rows into a RecyclerView adapter with one extra footer row, and sends
 * creation and binding either to the footer code or to the subclass hooks by view type. Row count,
 * type lookup, holder creation and binding all compare positions against getCustomItemCount, so
 * that count must stay the same between those calls. isEnd and the listener are set from outside
 * and are read only when the footer is bound.
 */
package com.lorridor.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorridor.R;
import com.lorridor.listener.OnLoadMoreListener;
import com.lorridor.viewholder.FooterViewHolder;

/**
 * Adapter with a load-more footer after the subclass's items. Subclasses lay out their rows in
 * getCustomItemCount, recording each position's type in viewTypeCache. Binding the footer while
 * the list is not at its end asks the listener for the next page.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any type a subclass stores in viewTypeCache must differ from this value, or that row is
     * treated as the footer.
     */
    public static final int TYPE_FOOTER = 65537;

    /**
     * Used to create the footer holder and to read the footer strings.
     */
    protected Context context;
    /**
     * SparseIntArray.get returns 0 for a position that was never recorded, so an unrecorded row
     * gets view type 0.
     */
    protected SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * Starts false, so the footer asks for more until setEnd(true) is called.
     */
    private boolean isEnd;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows 0 to count - 1 belong to the subclass, and every position at or past the count is the
     * footer.
     */
    public abstract int getCustomItemCount();

    protected abstract void onBindCustomItemView(RecyclerView.ViewHolder holder, int position);

    /**
     * Receives every view type except TYPE_FOOTER.
     */
    protected abstract RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType);

    /**
     * The footer row is added only when there are items.
     */
    @Override
    public int getItemCount() {
        int count = getCustomItemCount();
        // For example, 10 custom items give 11 rows, and position 10 is the footer.
        return count > 0 ? count + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, position 10 fails the index check of the subclass rows and falls here.
        if (position >= getCustomItemCount()) {
            return TYPE_FOOTER;
        }
        return viewTypeCache.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(context, parent);
        }
        return onCreateCustomItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // This cast holds only because onCreateViewHolder builds a FooterViewHolder for
            // TYPE_FOOTER.
            onBindFooter((FooterViewHolder) holder);
        } else {
            onBindCustomItemView(holder, position);
        }
    }

    private void onBindFooter(FooterViewHolder vh) {
        vh.rvFooter.setVisibility(View.VISIBLE);
        if (isEnd) {
            vh.pb.setVisibility(View.GONE);
            vh.tipText.setText(context.getString(R.string.no_more_tip));
        } else {
            vh.pb.setVisibility(View.VISIBLE);
            vh.tipText.setText(context.getString(R.string.load_more));
            // This runs on every bind of the footer while isEnd is false, not once per page, so
            // the listener can get repeated calls before a page arrives.
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Nothing is redrawn here, so the footer text changes only on its next bind.
     */
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}

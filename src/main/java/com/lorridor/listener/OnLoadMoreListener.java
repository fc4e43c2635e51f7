package com.lorridor.listener;

/**
 * Asked for the next page when a list reaches its end.
 */
public interface OnLoadMoreListener {
    /**
     * Takes no page number, so the implementer tracks which page comes next.
     */
    void onLoadMore();
}

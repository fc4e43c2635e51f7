/*
 * Shows the user's history of visited items as a paged list. The item ids come from the local
 * HistoryItemDao, 20 per page at the current offset. Each page of ids is posted to the server for
 * the item details, and the answers fill the ItemActivityListAdapter with visit times. Scrolling
 * near the bottom loads the next page and appends it; pull-to-refresh resets the paging state and
 * replaces the list. The flags isLoading, isEnd and isLoadMore, together with offsets and
 * refreshes, are shared between the scroll listener, the refresh handler and the network callback,
 * and loadData reads them to decide whether and how to load. A back-to-top button appears while
 * the user scrolls up past the first few rows.
 */
package com.lorridor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.ItemActivityListAdapter;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.CouponItem;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Arrays;
import java.util.List;

public class ItemHistoryFragment extends BaseFragment {
    /**
     * Number of local ids already consumed; it moves forward only after a successful answer, so a
     * failed page is asked for again at the same offset.
     */
    private int offsets = 0;

    private RecyclerView recyclerView;
    private ItemActivityListAdapter adapter;

    private ImageView ivBackToTop;

    private View rootView;
    private LinearLayoutManager slm;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private TextView tvEmpty;
    /**
     * Set once a page brings fewer than PAGE_COUNT ids, or none, and reset only by a refresh;
     * while true, scrolling triggers no loads.
     */
    private boolean isEnd;
    private static final int PAGE_COUNT = 20;
    /**
     * True for loads started by scrolling, which append; false for the first load and for
     * refreshes, which replace the list. It stays true after a scroll until the next refresh.
     */
    private boolean isLoadMore = false;
    private boolean isLoading;
    /**
     * Counts pull-to-refreshes, so the answer to a page asked for before the latest refresh is dropped.
     */
    private int refreshes;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ItemHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per fragment instance; a reused view is only detached from its old parent,
        // and paging restarts only when the view is first built.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history, container, false);
            isLoadMore = false;
            offsets = 0;
            initViews(rootView);
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View v) {
        tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);

        ivBackToTop = (ImageView) v.findViewById(R.id.iv_back_top);
        ivBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBackToTop.setVisibility(View.GONE);
                // The list scrolls smoothly toward the top, then after 600 ms jumps to position 0,
                // so it ends at the top whatever the smooth scroll has reached.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });

        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        slm = new LinearLayoutManager(getActivity());

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean itemTop;
                // Pulling is allowed only when the list has items and the first one is fully at
                // the top (top edge 0); an empty list cannot be pulled to refresh.
                if (adapter.getItemCount() < 1) {
                    itemTop = false;
                } else {
                    int firstVisibleItemPositions = slm.findFirstVisibleItemPosition();
                    if (firstVisibleItemPositions == 0) {
                        View firstView = slm.findViewByPosition(0);
                        if (null != firstView && firstView.getTop() == 0) {
                            itemTop = true;
                        } else {
                            itemTop = false;
                        }
                    } else {
                        itemTop = false;
                    }
                }
                return itemTop;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging from offset 0 and replaces the list rather than
                // appending to it. It is not held back by a page load in flight, whose answer is
                // dropped.
                refreshes++;
                offsets = 0;
                isEnd = false;
                isLoadMore = false;
                isLoading = false;
                loadData();
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        recyclerView.setLayoutManager(slm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPositions = slm.findFirstVisibleItemPosition();

                // Near the end of the list, for example with 20 items once the last visible index
                // reaches 18, a load is asked for. Repeated scroll events start no duplicate
                // requests because loadData returns while isLoading is set.
                if (!isEnd) {
                    int lastVisibleItemPositions = slm.findLastVisibleItemPosition();

                    if (lastVisibleItemPositions > adapter.getItemCount() - 3) {
                        isLoadMore = true;
                        loadData();
                    }
                }
                onScroll(firstVisibleItemPositions, dy);
            }
        });

        adapter = new ItemActivityListAdapter(getActivity());
        adapter.setHistory(true);
        adapter.setShowTime(true);
        recyclerView.setAdapter(adapter);
    }

    public ItemActivityListAdapter getAdapter() {
        return adapter;
    }

    private void loadData() {
        // At most one request runs at a time (a refresh drops the answer of one in flight), and
        // nothing loads after the end is reached. isLoading is cleared on every answer not dropped
        // and in the empty branch.
        if (!isLoading && !isEnd) {
            isLoading = true;
            // Whether this request appends, and which refresh it belongs to, as at sending.
            final boolean loadMore = isLoadMore;
            final int refresh = refreshes;

            // Reads up to PAGE_COUNT ids starting at offsets. The whole list is sent as one
            // couponIds string in the "[a, b, c]" form of Arrays.toString.
            final List<String> ids = HistoryItemDao.getInstance().getItemIds(PAGE_COUNT, offsets);
            if (ids != null && ids.size() > 0) {

                tvEmpty.setVisibility(View.GONE);
                BaseReq baseReq = new BaseReq();
                baseReq.addContent("couponIds", Arrays.toString(ids.toArray()));

                HttpConnection.getInstance().sendPostReq(558, HttpType.POST, CouponItemResp.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        if (refresh != refreshes) {
                            return;
                        }
                        if (!result) {
                            showToast(msgOrBean.toString());
                        } else {
                            CouponItemResp resp = (CouponItemResp) msgOrBean;

                            // The end is judged by the number of local ids, not by how many items
                            // the server returns: a page of 13 ids marks the end, while a full
                            // page of 20 leaves more to load.
                            isEnd = ids.size() < PAGE_COUNT;
                            adapter.setEnd(isEnd);

                            if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                                for (CouponItem item : resp.getCouponItems()) {
                                    // Sets the publish time to the visit time, so the date
                                    // headers group by the day of the visit.
                                    HistoryItemDao.getInstance().getItemCreateTime(item);
                                }

                                // The mode is taken from loadMore, captured when the request was
                                // sent, so a later change of isLoadMore does not affect this
                                // answer.
                                if (!loadMore) {
                                    adapter.setCouponItems(resp.getCouponItems());
                                } else {
                                    adapter.addCouponItems(resp.getCouponItems());
                                }
                            }
                            // Runs even when the answer has no items, so the footer shows the new
                            // end state; offsets moves forward by the number of ids sent, whatever
                            // number of items came back.
                            adapter.notifyDataSetChanged();
                            offsets += ids.size();
                        }
                        // Reached on both failure and success, so the next scroll or refresh can
                        // load again and the pull-to-refresh header is closed.
                        isLoading = false;
                        ptrClassicFrameLayout.refreshComplete();

                    }
                }, baseReq.getContent());
            } else {
                // No more local ids: the footer shows the end. The empty message is shown only if
                // the list has no real items at all.
                isEnd = true;
                isLoading = false;
                adapter.setEnd(isEnd);
                adapter.notifyDataSetChanged();
                if (adapter.getRealItemCount() < 1) {
                    tvEmpty.setText(R.string.empty_no_goods);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                ptrClassicFrameLayout.refreshComplete();
            }
        }
    }

    public void onScroll(int firstVisibleItem, int scrollY) {
        // Shown only while scrolling up with the first visible row past index 2 (for example row 5
        // with dy -12); any downward scroll, or being near the top, hides it.
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackToTop.setVisibility(View.VISIBLE);
        } else {
            ivBackToTop.setVisibility(View.GONE);
        }
    }

}

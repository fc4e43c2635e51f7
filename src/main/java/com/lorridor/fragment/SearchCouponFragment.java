/*
 * Shows a coupon list handed in by its owner and pages in more coupons from the network as the
 * user nears the bottom. The owner sets the first page through setCoupon, setWp and setEnd, and
 * these must be set before the view is created, because initViews passes the list and end flag to
 * the adapter only once. loadMore sends request 555 with the stored wp cursor and replaces wp and
 * isEnd from each successful response. isLoading keeps at most one page request in flight.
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
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

import java.util.List;

public class SearchCouponFragment extends BaseFragment {

    private View noneTip;
    private ItemActivityListAdapter adapter;
    private LinearLayoutManager llm;
    private RecyclerView recyclerView;
    protected ImageView ivHistory;
    protected ImageView ivBackTop;

    /**
     * Paging cursor sent as the "wp" parameter; set by setWp, then replaced by each successful
     * loadMore response.
     */
    private String wp;
    /**
     * Once true, the scroll listener stops asking for more pages.
     */
    private boolean isEnd;
    private boolean isLoading;
    /**
     * List from setCoupon; it reaches the adapter only in initViews, and getCouponCount reports
     * its size.
     */
    private List<CouponItem> couponItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_feed, container, false);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View v) {
        ivHistory = (ImageView) v.findViewById(R.id.iv_history);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToHistory(getActivity());
            }
        });

        ivBackTop = (ImageView) v.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                // The smooth scroll is followed by a hard jump 600 ms later, so the list still
                // ends at position 0 if the smooth scroll has not got there.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noneTip = v.findViewById(R.id.ll_empty);

        recyclerView.setLayoutManager(llm);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Requests the next page near the bottom: with 20 items, loadMore runs once the
                // last visible position passes 17, so at 18 or 19; lists of two or fewer items
                // never page.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2 && llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter = new ItemActivityListAdapter(getActivity());
        // The adapter starts from whatever end flag and list were set before the view was created.
        adapter.setEnd(isEnd);
        adapter.setCouponItems(couponItems);
        recyclerView.setAdapter(adapter);

        TextView tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        // The empty text is shown only when the adapter reports no real items at creation; it is
        // not updated after later loads.
        if (adapter.getRealItemCount() < 1) {
            tvEmpty.setText(R.string.empty_no_coupon);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        // Skips the call while a request is pending or before the adapter exists.
        if (!isLoading && adapter != null) {
            isLoading = true;
            HttpConnection.getInstance().sendReq(555, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        // Cursor and end flag are overwritten before the items are appended, so
                        // the next loadMore uses this response's wp.
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        adapter.setEnd(isEnd);
                        if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                            adapter.addCouponItems(resp.getCouponItems());
                        }
                        // The adapter is refreshed even when the page was empty, so a new end flag
                        // still shows.
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    hideProgress();
                    // Cleared last, in both branches, so scrolling can trigger the next request
                    // only after this one has answered.
                    isLoading = false;
                }
            }, new BasicNameValuePair("wp", wp));
        }
    }

    public boolean isTop() {
        // True only when the first item is at position 0 and its top edge sits exactly at the
        // list's top.
        if (adapter != null && llm.findFirstVisibleItemPosition() == 0 && llm.getChildAt(0).getTop() == 0) {
            return true;
        }
        return false;

    }

    public int getCouponCount() {
        // Returns 0 when no list has been set.
        if (couponItems == null) {
            return 0;
        }
        return couponItems.size();
    }

    public void setCoupon(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}

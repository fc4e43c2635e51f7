/*
 * Coupon list tab that loads its first page from the network, refreshes it by pull-to-refresh and
 * appends further pages as the user nears the bottom. recyclerView, ptrClassicFrameLayout,
 * ivBackTop, ivHistory and context come from BaseListFragment. The first load runs from
 * onCreateView or when the tab becomes visible, whichever comes first while there is no adapter.
 * loadData sends request 557 without a cursor and builds a new adapter, and loadMore sends the
 * same request with the stored wp and appends to it. Both share isLoading, so a refresh and a page
 * load never overlap.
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

import com.lorridor.R;
import com.lorridor.adapter.ItemActivityListAdapter;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ZdmCouponFragment extends BaseListFragment {

    private View rootView;
    private View sortBar;
    private View noneTip;
    private ItemActivityListAdapter adapter;
    private LinearLayoutManager llm;

    /**
     * Cursor from the latest response; only loadMore sends it, and loadData always starts from the
     * first page.
     */
    private String wp;
    private boolean isEnd;
    private boolean isLoading;

    public static ZdmCouponFragment getInstance() {
        ZdmCouponFragment fragment = new ZdmCouponFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads on first visibility; if onCreateView also calls loadData, the isLoading guard
        // stops a second request.
        if (isVisibleToUser && adapter == null) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are built only once; later calls reuse the cached root after detaching it from its
        // old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // adapter stays null until a response returns items, so an empty or failed load is retried
        // the next time the view is created.
        if (adapter == null) {
            loadData();
        }
        return rootView;
    }

    /**
     * Loads the first page; a non-empty answer replaces the whole adapter, dropping any appended
     * pages, while an empty one keeps the old adapter and shows the empty tip.
     */
    private void loadData() {
        if (!isLoading) {
            showProgress();
            isLoading = true;
            HttpConnection.getInstance().sendReq(557, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                            adapter = new ItemActivityListAdapter(context);
                            recyclerView.setAdapter(adapter);

                            // Time display and banners are set only here; loadMore just appends
                            // items to this adapter.
                            adapter.setShowTime(true);
                            adapter.setCouponItems(resp.getCouponItems());
                            adapter.setCouponBanner(resp.getCouponBanners());
                            adapter.setEnd(isEnd);
                            adapter.notifyDataSetChanged();
                            noneTip.setVisibility(View.GONE);
                        } else {
                            noneTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // Runs after success and failure alike, so the refresh header always closes.
                    ptrClassicFrameLayout.refreshComplete();
                    hideProgress();
                    isLoading = false;
                }
            }, getUriParams());
        } else if (ptrClassicFrameLayout != null) {
            // A pull-to-refresh that starts no load still closes its header.
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides any progress indicator still showing when the fragment returns.
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both floating buttons are hidden on pause; onScroll shows them again once the user
        // scrolls up.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
        }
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
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });
        sortBar = v.findViewById(R.id.ll_sort_bar);
        // The sort bar from the shared layout is not used in this tab.
        sortBar.setVisibility(View.GONE);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noneTip = v.findViewById(R.id.ll_no_message_tip);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);

        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed before any data has loaded, or when the list sits at its very
                // top: first visible position 0 with its top at 0; the child count check keeps
                // getChildAt(0) from returning null.
                return adapter == null || (llm != null && llm.findFirstVisibleItemPosition() == 0 && llm.getChildCount() > 0 && llm.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        recyclerView.setLayoutManager(llm);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The scroll delta dy goes to onScroll as scrollY to decide whether the buttons
                // show.
                onScroll(llm.findFirstVisibleItemPosition(), dy);
                // Same paging threshold as above: with 20 items, loading starts once the last
                // visible position reaches 18.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2 && llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void onScroll(int firstVisibleItem, int scrollY) {
        // Buttons show only while scrolling up with more than two items above: first visible 3 and
        // dy -12 shows them, first visible 2 or any dy of 0 or more hides them.
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        // No page is appended until loadData has created an adapter.
        if (!isLoading && adapter != null) {
            isLoading = true;
            HttpConnection.getInstance().sendReq(557, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        adapter.setEnd(isEnd);
                        if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                            adapter.addCouponItems(resp.getCouponItems());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    hideProgress();
                    isLoading = false;
                }
            }, getUriParams(new BasicNameValuePair("wp", wp)));
        }
    }
}

/*
 * Shows one category's coupon list with three sort tabs (integrated, discount, price) and
 * pull-to-refresh. The first load waits until the fragment has been both shown to the user and
 * given its views: setUserVisibleHint and onCreateView each set one flag and call loadData, so
 * either order works. Every request is request 553 with "cat", plus "sort" for a sorted reload or
 * "wp" for the next page. Each tab keeps its own item list and its own wp/isEnd cursor in
 * keptWp/keptEnd, so going back to a loaded tab restores both without a request. loadData and
 * loadMore do nothing while isLoading is set.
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
import com.lorridor.bean.CouponItem;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.DrawableCenterTextView;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class HomeCouponFragment extends BaseListFragment {
    /**
     * Category id read from the arguments in onCreate and sent as "cat" with every request.
     */
    private String catId;
    /**
     * Null until a load returns items; several methods read null as "nothing shown yet". A new
     * instance replaces it on each first load and each sorted reload.
     */
    private ItemActivityListAdapter adapter;
    private LinearLayoutManager llm;
    private View sortBar;
    private View noneTip;
    private TextView tvIntegrated;
    private DrawableCenterTextView dtvPrice;
    private DrawableCenterTextView dtvDiscount;
    //分页使用字段
    private boolean isLoading = false;
    /**
     * True once the server reports the last page; the scroll listener then stops calling loadMore.
     */
    private boolean isEnd;
    /**
     * Paging cursor from the latest response, sent back as "wp" by loadMore.
     */
    private String wp;
    //各排序保留列表的分页字段，下标同 currentSelectPosition
    private final String[] keptWp = new String[3];
    private final boolean[] keptEnd = new boolean[3];
    /**
     * Items per tab, with slots 0/1/2 for integrated/discount/price. They are filled by loadData
     * and reloadData, grown by loadMore, and handed back to the adapter when a tab is reselected.
     */
    private List<CouponItem> integratedCouponItems;
    private List<CouponItem> discountCouponItems;
    private List<CouponItem> priceCouponItems;
    /**
     * Sort code of the discount and price tabs. "def" until the tab is first chosen, then one of
     * the tab's two codes.
     */
    private String discountSortType = SORT_STATUS_DEF;
    private String priceSortType = SORT_STATUS_DEF;
    /**
     * Codes "1" to "4" are sent as the "sort" value. SORT_STATUS_DEF only selects the neutral
     * arrow in checkSortStatus.
     */
    public static final String SORT_STATUS_NONE = "0";
    public static final String SORT_STATUS_DISCOUNT_DESC = "1";
    public static final String SORT_STATUS_DISCOUNT_ASC = "2";
    public static final String SORT_STATUS_PRICE_DESC = "3";
    public static final String SORT_STATUS_PRICE_ASC = "4";
    public static final String SORT_STATUS_DEF = "def";

    /**
     * Selected tab 0/1/2. resortRecyclerView updates it last, so inside that method it still holds
     * the previous tab.
     */
    private int currentSelectPosition;

    /**
     * Set in onCreateView once views exist; loadData will not run before that.
     */
    private boolean isDataLoaded;

    private View rootView;
    /**
     * Set the first time the fragment becomes visible to the user; loadData also needs it.
     */
    private boolean isPrepared;

    /**
     * The id is stored under "cat", the key onCreate reads back.
     */
    public static HomeCouponFragment getInstance(String id) {
        HomeCouponFragment fragment = new HomeCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catId = getArguments().getString("cat");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isPrepared = true;
            // Skips reloading when the tab becomes visible again with a list already shown. If the
            // first load returned no items, adapter stays null and each new visibility tries
            // again.
            if (adapter == null)
                loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated. It is detached from its old
        // parent first, because Android throws IllegalStateException when a view that still has a
        // parent is added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        isDataLoaded = true;
        if (adapter == null)
            loadData();
        return rootView;
    }

    private void loadData() {
        if (!isPrepared || !isDataLoaded || isLoading) {
            // A pull-to-refresh that starts no load still closes its header.
            if (ptrClassicFrameLayout != null) ptrClassicFrameLayout.refreshComplete();
            return;
        }
        // The progress shown here is hidden in the callback on success and failure alike.
        showProgress();
        isLoading = true;
        HttpConnection.getInstance().sendReq(553, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // Stores the first page's cursor in the integrated tab's slot.
                    keepPaging(0);
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        // No adapter is created for an empty result. The empty tip shows instead,
                        // and adapter stays null, so pull-to-refresh stays allowed and a later
                        // visibility loads again.
                        adapter = new ItemActivityListAdapter(context);
                        recyclerView.setAdapter(adapter);
                        adapter.setCouponItems(resp.getCouponItems());
                        adapter.setCouponBanner(resp.getCouponBanners());
                        adapter.setEnd(isEnd);
                        integratedCouponItems = resp.getCouponItems();
                        // When the response carries slide banners, the sort bar is hidden and the
                        // banners go into the list instead.
                        if (resp.getSlideBanners() != null && resp.getSlideBanners().size() > 0) {
                            sortBar.setVisibility(View.GONE);
                            adapter.setSlideBanners(resp.getSlideBanners());
                        } else {
                            sortBar.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        noneTip.setVisibility(View.GONE);
                    } else {
                        noneTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(msgOrBean.toString());
                }
                // Runs on both paths, so the refresh header always closes and isLoading is
                // cleared.
                ptrClassicFrameLayout.refreshComplete();
                hideProgress();
                isLoading = false;
            }
        }, new BasicNameValuePair("cat", catId));
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();
    }

    /**
     * Fetches a tab's list with the given sort code. Position 1 stores into the discount list, and
     * any other position stores into the price list. A fresh adapter is built without banners. An
     * empty result leaves it empty and does not touch the empty tip.
     */
    private void reloadData(final int position, String sort) {
        isLoading = true;
        NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("cat", catId), new BasicNameValuePair("sort", sort)};
        HttpConnection.getInstance().sendReq(553, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    // Saves the new cursor in the slot of the tab that asked for this sort.
                    keepPaging(position);
                    adapter = new ItemActivityListAdapter(context);
                    recyclerView.setAdapter(adapter);
                    adapter.setEnd(isEnd);
                    if (position == 1) {
                        discountCouponItems = resp.getCouponItems();
                    } else {
                        priceCouponItems = resp.getCouponItems();
                    }
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        adapter.setCouponItems(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                ptrClassicFrameLayout.refreshComplete();
                isLoading = false;
            }
        }, req);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating buttons are hidden on pause, so they come back only through onScroll after
        // the user scrolls again.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.onPause();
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
        // Same smooth-then-jump pattern as scrollToTopAndRefresh, with a 600 ms delay and no
        // refresh.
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
        tvIntegrated = (TextView) v.findViewById(R.id.tv_integrated);
        tvIntegrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(0);
            }
        });
        // The integrated tab starts selected, matching currentSelectPosition 0.
        tvIntegrated.setSelected(true);
        currentSelectPosition = 0;
        dtvDiscount = (DrawableCenterTextView) v.findViewById(R.id.tv_discount);
        dtvDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(1);
            }
        });
        dtvPrice = (DrawableCenterTextView) v.findViewById(R.id.tv_price);
        dtvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(2);
            }
        });
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noneTip = v.findViewById(R.id.ll_no_message_tip);

        ptrClassicFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed when nothing is loaded yet, or when item 0 is the first
                // visible item and its top edge sits exactly at the top. Any scroll offset blocks
                // the pull so the gesture scrolls the list instead.
                if (adapter == null || (llm != null && llm.findFirstVisibleItemPosition() == 0
                        && llm.getChildCount() > 0
                        && llm.getChildAt(0).getTop() == 0)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads whichever tab is selected, keeping that tab's current sort
                // code.
                switch (currentSelectPosition) {
                    case 0:
                        loadData();
                        break;
                    case 1:
                        reloadData(1, discountSortType);
                        break;
                    case 2:
                        reloadData(2, priceSortType);
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll(llm.findFirstVisibleItemPosition(), dy);
                // Loads the next page once the last visible position is within the last two items.
                // With 20 items, 20 - 3 = 17, so it fires at position 18 or 19. Lists of two or
                // fewer items never page. Repeated scroll events are absorbed by the isLoading
                // check in loadMore.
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

    /**
     * The buttons show only while scrolling up (negative dy) with the first visible item past
     * position 2. For example, first item 3 with dy -5 shows them, and any downward or zero step
     * hides them.
     */
    public void onScroll(int firstVisibleItem, int scrollY) {
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        }
    }

    private void resortRecyclerView(int position) {
        switch (position) {
            case 0:
                tvIntegrated.setSelected(true);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                // The integrated tab resets both arrows to neutral. SORT_STATUS_DEF leaves each
                // view's tag untouched, so the last sort of each tab survives the switch.
                checkSortStatus(dtvPrice, SORT_STATUS_DEF);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                // The kept integrated list is restored only when coming from another tab; tapping
                // the selected tab again does nothing here.
                if (currentSelectPosition != position && adapter != null) {
                    adapter.setCouponItems(integratedCouponItems);
                    putBackPaging(0);
                }
                break;
            case 1:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(true);
                dtvPrice.setSelected(false);
                if (currentSelectPosition != position) {
                    // If the tab has no sort remembered in its tag, or nothing is loaded yet, it
                    // starts at descending ("1") and fetches. Otherwise the remembered sort, kept
                    // list and paging come back with no request.
                    if (dtvDiscount.getTag() == null || !(dtvDiscount.getTag() instanceof String) || adapter == null) {
                        discountSortType = SORT_STATUS_DISCOUNT_DESC;
                        reloadData(1, discountSortType);
                    } else {
                        discountSortType = (String) dtvDiscount.getTag();
                        adapter.setCouponItems(discountCouponItems);
                        putBackPaging(1);
                    }
                } else {
                    // A repeat tap toggles the direction and refetches. "1" turns into "2" and "2"
                    // turns into "1". Any code other than ascending, including "def", becomes
                    // ascending.
                    if (discountSortType.equals(SORT_STATUS_DISCOUNT_ASC)) {
                        discountSortType = SORT_STATUS_DISCOUNT_DESC;
                        reloadData(1, discountSortType);
                    } else {
                        discountSortType = SORT_STATUS_DISCOUNT_ASC;
                        reloadData(1, discountSortType);
                    }
                }
                // Draws the active arrow and stores the code in the view's tag; the tag is what
                // the tab-switch branch reads back later.
                checkSortStatus(dtvDiscount, discountSortType);
                checkSortStatus(dtvPrice, SORT_STATUS_DEF);
                break;
            case 2:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(true);
                if (currentSelectPosition != position) {
                    // The price tab starts ascending ("4"), unlike discount, which starts
                    // descending.
                    if (dtvPrice.getTag() == null || !(dtvPrice.getTag() instanceof String) || adapter == null) {
                        priceSortType = SORT_STATUS_PRICE_ASC;
                        reloadData(2, priceSortType);
                    } else {
                        priceSortType = (String) dtvPrice.getTag();
                        adapter.setCouponItems(priceCouponItems);
                        putBackPaging(2);
                    }
                } else {
                    // Toggles "4" and "3" the same way as the discount tab, refetching each time.
                    if (priceSortType.equals(SORT_STATUS_PRICE_ASC)) {
                        priceSortType = SORT_STATUS_PRICE_DESC;
                        reloadData(2, priceSortType);
                    } else {
                        priceSortType = SORT_STATUS_PRICE_ASC;
                        reloadData(2, priceSortType);
                    }
                }
                checkSortStatus(dtvPrice, priceSortType);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                break;
        }
        // A newly selected or re-sorted list is shown from the top.
        recyclerView.scrollToPosition(0);
        // No adapter yet when no list has loaded; the sort answer makes one.
        if (adapter != null) adapter.notifyDataSetChanged();
        // Set last because every branch above compares against the previous tab.
        currentSelectPosition = position;
    }

    /**
     * Slot index is the tab position 0..2. It is called after each response so the tab's cursor
     * matches its stored list.
     */
    private void keepPaging(int position) {
        keptWp[position] = wp;
        keptEnd[position] = isEnd;
    }

    /**
     * Restores a tab's cursor and end flag into the live fields. The adapter must be non-null,
     * which both callers check first.
     */
    private void putBackPaging(int position) {
        wp = keptWp[position];
        isEnd = keptEnd[position];
        adapter.setEnd(isEnd);
    }

    /**
     * Discount and price codes share the same ascending and descending drawables, and only the tag
     * keeps them apart. "0" clears the icon without setting a tag, and an unlisted code changes
     * nothing.
     */
    private void checkSortStatus(TextView tv, String sortStatus) {
        switch (sortStatus) {
            case SORT_STATUS_NONE:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case SORT_STATUS_DISCOUNT_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_DESC);
                break;
            case SORT_STATUS_DISCOUNT_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_ASC);
                break;
            case SORT_STATUS_PRICE_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_PRICE_DESC);
                break;
            case SORT_STATUS_PRICE_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_PRICE_ASC);
                break;
            case SORT_STATUS_DEF:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_def), null);
                break;
        }
    }

    private void loadMore() {
        if (isLoading || adapter == null) return;
        isLoading = true;
        // The tab and its list are captured when the request is sent, so the cursor and the
        // appended items go to the tab that asked for them.
        final int position = currentSelectPosition;
        final List<CouponItem> kept = position == 0 ? integratedCouponItems : position == 1 ? discountCouponItems : priceCouponItems;
        NameValuePair[] req = new BasicNameValuePair[]{new BasicNameValuePair("cat", catId), new BasicNameValuePair("wp", wp)};
        HttpConnection.getInstance().sendReq(553, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    CouponItemResp resp = (CouponItemResp) msgOrBean;
                    isDataLoaded = true;
                    isEnd = resp.isEnd();
                    wp = resp.getWp();
                    keepPaging(position);
                    adapter.setEnd(isEnd);
                    if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                        // New items go both into the adapter and into the tab's kept list, so
                        // coming back to the tab later restores every loaded page.
                        adapter.addCouponItems(resp.getCouponItems());
                        kept.addAll(resp.getCouponItems());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msgOrBean.toString());
                }
                // isLoading is cleared on both paths, so a failed page can be retried by scrolling
                // again.
                hideProgress();
                isLoading = false;
            }
        }, req);
    }
}

/*
 * Shows a two-column coupon grid with pull-to-refresh and paging. initData fetches the first page
 * and replaces the adapter's items. onLoadMore is the adapter's load-more callback; it sends the
 * saved "wp" cursor back and appends the next page. Both share the isLoading flag, so only one
 * request runs at a time. The cursor and end flag from each response decide whether more pages
 * follow. A scroll listener shows the back-to-top and history buttons only while the user scrolls
 * upward away from the top.
 */
package com.lorridor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorridor.R;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.CouponWall;
import com.lorridor.constants.BundleConstants;
import com.lorridor.listener.OnLoadMoreListener;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponWallResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CouponWallItemActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_feedback)
    ImageView ivHistory;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    /**
     * The same request code serves the first page and every later page; only the extra "wp"
     * parameter added in onLoadMore tells them apart.
     */
    private int networkReqCode = NetworkApi.COUPON_INDEX;
    private CouponWallAdapter adapter;
    /**
     * Set to true just before a request is sent and cleared in its callback; initData and
     * onLoadMore both check it before sending.
     */
    private boolean isLoading;
    /**
     * Paging cursor taken from each response's wall and sent back as "wp" to get the next page;
     * while it is null or empty, onLoadMore marks the list as ended instead of requesting.
     */
    private String wp;
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString(BundleConstants.BUNDLE_TITLE);
            setTextTitle(title);
        }

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed when the list has no coupon items, or when position 0 is the
                // first visible item and its top edge sits exactly at 0, meaning the grid is
                // scrolled fully to the top. Because || short-circuits, getChildAt(0) is only
                // reached when items exist.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                return adapter.getCustomItemCount() == 0 || firstVisibleItem == 0 && layoutManager
                        .getChildAt(0).getTop() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });


        adapter = new CouponWallAdapter(this);
        // The span count of 2 matches the full-row span of 2 in the lookup below and the span
        // indexes 0 and 1 that the item decoration checks.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns: the banner and the footer fill a whole row, and every other type takes one
        // of the two spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                // these view types take the full row width
                switch (adapter.getItemViewType(position)) {
                    case CouponWallAdapter.TYPE_BANNER:
                    case CouponWallAdapter.TYPE_FOOTER:
                        spanCount = 2;
                        break;
                    default:
                        break;
                }
                return spanCount;
            }
        });
        recyclerView.addItemDecoration(new CouponItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the first visible adapter position and the vertical delta; a negative dy
                // means the user is scrolling back toward the top.
                onScroll(layoutManager.findFirstVisibleItemPosition(), dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setOnLoadMoreListener(this);
        initData();
    }

    public void onScroll(int firstVisibleItem, int dy) {
        // The buttons show only for an upward scroll past position 2. For example, dy = -15 at
        // position 5 shows them, while dy = +15 at position 5, dy = -15 at position 1 or dy = 0
        // hides them.
        if (!(dy < 0 && firstVisibleItem > 2)) {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        } else {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks guard against the views not being bound yet.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back_top, R.id.iv_feedback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                // A smooth scroll is started, and 600 ms later a direct scrollToPosition(0) puts
                // the list exactly at the top even if the smooth scroll has not yet arrived.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
                break;
            case R.id.iv_feedback:
                // The view with id iv_feedback is bound to ivHistory and opens the history screen.
                UIHelper.jumpToHistory(this);
                break;
        }
    }

    @Override
    public void initData() {
        // A request already in flight is not repeated, which keeps refresh and load-more from
        // overlapping; a refresh dropped behind a load-more runs when that load-more ends.
        if (isLoading) {
            return;
        }
        // The blocking progress indicator appears only when there is nothing on screen yet; with
        // items showing, the pull-to-refresh header is the only feedback.
        if (adapter.getCustomItemCount() == 0) {
            showProgress();
        }
        isLoading = true;
        HttpConnection.getInstance().sendReq(networkReqCode, CouponWallResp.class,
            new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponWallResp resp = (CouponWallResp) msgOrBean;
                        CouponWall wall = resp.getWall();
                        if (wall != null) {
                            // The cursor is reset from the first-page response, so the next
                            // load-more continues after this page and not after an older one.
                            wp = wall.getWp();
                            // A null or empty item list does not call setCouponItems, so the
                            // adapter's earlier items stay on screen.
                            if (wall.getCouponItems() != null && wall.getCouponItems().size() > 0) {
                                adapter.setCouponItems(wall.getCouponItems());
                            }
                            adapter.setEnd(wall.isEnd());
                        }
                        // The banner URL is applied even when the response has no wall.
                        adapter.setBannerUrl(resp.getBannerSrc());
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // These three steps run on both success and failure, so the progress indicator
                    // closes, the refresh header collapses and later requests are no longer
                    // blocked.
                    hideProgress();
                    ptrFrameLayout.refreshComplete();
                    isLoading = false;
                }
            }, getUriParams());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_layout;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public void onLoadMore() {
        // With no cursor left, the list is marked as ended. Posting the notify defers it out of
        // the current call, which matters if the adapter starts load-more while RecyclerView is
        // laying out or binding.
        if (TextUtils.isEmpty(wp)) {
            adapter.setEnd(true);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            return;
        }
        if (isLoading) return;
        isLoading = true;
        HttpConnection.getInstance().sendReq(networkReqCode, CouponWallResp.class,
            new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    // isLoading is cleared before the deferred refresh is run, because initData
                    // would otherwise see the flag still set and return at once.
                    isLoading = false;
                    if (ptrFrameLayout.isRefreshing()) initData();
                    if (result) {
                        CouponWallResp resp = (CouponWallResp) msgOrBean;
                        CouponWall wall = resp.getWall();
                        if (wall != null) {
                            // The cursor and end flag from this page replace the previous ones;
                            // items are appended, not replaced, so earlier pages stay in the list.
                            wp = wall.getWp();
                            adapter.setEnd(wall.isEnd());
                            if (wall.getCouponItems() != null && wall.getCouponItems().size() > 0) {
                                adapter.addCouponItems(wall.getCouponItems());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                }
            }, getUriParams(new BasicNameValuePair("wp", wp)));
    }

    /**
     * Spaces the coupon cells in the two-column grid. A cell in column 0 gets the space_20px
     * offset on its outer left edge and space_10px on its inner right edge; column 1 mirrors this.
     * So the two inner offsets together separate the columns, and each cell also gets space_40px
     * above it.
     */
    class CouponItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int adapterPosition = parent.getChildAdapterPosition(view);
            GridLayoutManager.LayoutParams lp
                    = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // The span index (0 or 1) tells which column the cell sits in.
            int spanIndex = lp.getSpanIndex();
            // only grid cells get side and top spacing
            if (adapter.getItemViewType(adapterPosition) == CouponWallAdapter.TYPE_COUPON_ITEM) {
                if (spanIndex == 0) {
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_20px);
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                } else {
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_10px);
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_20px);
                }
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.space_40px);
            }
        }
    }
}

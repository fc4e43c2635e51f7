/*
 * Feeds a RecyclerView a coupon wall: an optional banner row followed by one row per coupon, and
 * measures how long each coupon row stays shown. getCustomItemCount rebuilds the row layout lazily
 * whenever count is negative, and every setter forces that by resetting it to -1. Binding a coupon
 * row stamps its position with the current time. Detaching the row, pausing, or the next rebuild
 * turns that stamp into a show event with the elapsed milliseconds, and the pause and rebuild
 * paths also push the collected events to the server.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorridor.base.BaseRecyclerViewAdapter;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CouponItem;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.statistics.XsjStatHelper;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.viewholder.CouponWallItemViewHolder;
import com.lorridor.viewholder.CoverImageViewHolder;

import java.util.List;

public class CouponWallAdapter extends BaseRecyclerViewAdapter {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_COUPON_ITEM = 2;

    private String bannerUrl;

    private List<CouponItem> couponItems;

    /**
     * Maps each adapter position to the coupon shown there; it is filled during the rebuild and
     * read when binding and reporting.
     */
    private SparseArray<CouponItem> couponItemSparseArray = new SparseArray<>();
    /**
     * Holds the bind time in milliseconds for each coupon position, and an entry exists only while
     * that show is being timed.
     */
    private SparseArray<Long> itemShowTime = new SparseArray<>();

    /**
     * A value of -1 marks the cached row layout as stale; any other value is the number of rows
     * last built.
     */
    private int count = -1;

    public CouponWallAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomItemCount() {
        if (count < 0) {
            count = 0;
            // Pending times are reported before the rebuild, because afterwards the same positions
            // may map to different coupons.
            uploadItemShowTime();
            itemShowTime.clear();
            if (!TextUtils.isEmpty(bannerUrl)) {
                // Example: a banner URL and three coupons put the banner at 0 and the coupons at 1
                // to 3, for a count of 4; without the URL the coupons take 0 to 2 and the count is
                // 3.
                viewTypeCache.put(count, TYPE_BANNER);
                count++;
            }
            if (couponItems != null && couponItems.size() > 0) {
                couponItemSparseArray.clear();
                for (CouponItem couponItem : couponItems) {
                    viewTypeCache.put(count, TYPE_COUPON_ITEM);
                    couponItemSparseArray.put(count, couponItem);
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    protected void onBindCustomItemView(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                bindCoverImage(holder);
                break;
            case TYPE_COUPON_ITEM:
                bindCouponItem(holder, position);
                break;
        }
    }

    private void bindCouponItem(RecyclerView.ViewHolder holder, int position) {
        CouponWallItemViewHolder vh = (CouponWallItemViewHolder) holder;
        // Starts the show clock for this position, and rebinding a recycled row to the same
        // position restarts it.
        itemShowTime.put(position, System.currentTimeMillis());
        vh.bindData(couponItemSparseArray.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Reports only positions that have a recorded bind time, once: the entry is then removed,
        // so a later pause does not report it again. Any failure inside the report, such as no
        // coupon at that position, is caught and printed.
        if (itemShowTime.get(holder.getAdapterPosition()) != null) {
            try {
                StatisticsUtils.addCouponShowEvent(context, couponItemSparseArray.get(holder.getAdapterPosition()).getId(), couponItemSparseArray.get(holder.getAdapterPosition()).getPid(), System.currentTimeMillis() - itemShowTime.get(holder.getAdapterPosition()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemShowTime.remove(holder.getAdapterPosition());
        }
    }

    public void onPause() {
        uploadItemShowTime();
    }

    private void uploadItemShowTime() {
        // Each entry is reported inside its own try block, so one failing lookup does not stop the
        // rest; the upload and the clear run only when something was pending.
        if (itemShowTime.size() > 0) {
            for (int i = 0; i < itemShowTime.size(); i++) {
                int position = itemShowTime.keyAt(i);
                try {
                    StatisticsUtils.addCouponShowEvent(context, couponItemSparseArray.get(position).getId(),  couponItemSparseArray.get(position).getPid(), System.currentTimeMillis() - itemShowTime.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XsjStatHelper.uploadAllToServer(context);
            itemShowTime.clear();
        }
    }

    private void bindCoverImage(RecyclerView.ViewHolder holder) {
        if (!TextUtils.isEmpty(bannerUrl)) {
            CoverImageViewHolder vh = (CoverImageViewHolder) holder;
            FrescoUtils.loadSimpleDraweeViewByTag(vh.sdvCoverImage, bannerUrl);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants leaves this null.
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case TYPE_BANNER:
                baseViewHolder = new CoverImageViewHolder(context, parent);
                break;
            case TYPE_COUPON_ITEM:
                baseViewHolder = new CouponWallItemViewHolder(context, parent);
                break;
        }
        return baseViewHolder;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public void setBannerUrl(String bannerUrl) {
        count = -1;
        this.bannerUrl = bannerUrl;
    }

    /**
     * Keeps the caller's list object itself, so addCouponItems later appends into that same list.
     */
    public void setCouponItems(List<CouponItem> couponItems) {
        count = -1;
        this.couponItems = couponItems;
    }

    public void addCouponItems(List<CouponItem> couponItems) {
        // Resetting count makes the next item-count call rebuild the positions with the appended
        // coupons at the end.
        count = -1;
        if (couponItems != null && couponItems.size() > 0) {
            this.couponItems.addAll(couponItems);
        }
    }
}

/*
 * Builds a mixed coupon feed for a RecyclerView: an optional sliding banner, an optional tag row,
 * coupon and topic rows with optional date headers, and a loading footer. getItemCount computes
 * the whole row layout once and caches it, filling viewTypeCache, couponItemSparseArray and
 * datePositionCache by position. getItemViewType and the bind methods then read those maps, so
 * count must be reset to -1 after the data changes to get a fresh layout. Coupon and topic binds
 * record a start time per position, and onViewDetachedFromWindow or onPause turns that time into
 * show events with the elapsed milliseconds.
 */
package com.lorridor.adapter;

import android.net.Uri;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;
import cn.lightsky.infiniteindicator.slideview.ItemDetailSliderView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.CouponTag;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.statistics.XsjStatHelper;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.ScreenUtils;
import com.lorridor.utils.UIHelper;
import com.lorridor.viewholder.CouponHistoryTimeViewHolder;
import com.lorridor.viewholder.CouponItemViewHolder;
import com.lorridor.viewholder.CouponTagViewHolder;
import com.lorridor.viewholder.CouponTopicViewHolder;
import com.lorridor.viewholder.FooterViewHolder;
import com.lorridor.viewholder.SlideBannerViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemActivityListAdapter extends RecyclerView.Adapter {
    /**
     * These are row type codes, and 0 is not among them; 0 is also what getItemViewType returns
     * for a position with no cached type.
     */
    public static final int TYPE_COUPON = 2;
    public static final int TYPE_FOOT = 3;
    public static final int TYPE_COUPON_TAG = 4;
    private static final int TYPE_TIME = 5;
    public static final int TYPE_COUPON_TOPIC = 6;
    private static final int TYPE_SLIDE_BANNER = 1;

    private Context context;

    private SparseArray<CouponItem> couponItemSparseArray = new SparseArray<>();
    /**
     * Maps each header position to its date label; it is filled during the rebuild.
     */
    private SparseArray<String> datePositionCache = new SparseArray<>();
    /**
     * Holds the bind time in milliseconds for each coupon or topic position, kept until the row
     * detaches or the adapter pauses.
     */
    private SparseArray<Long> itemShowTime = new SparseArray<>();

    private boolean isEnd;
    /**
     * Holds the month-day keys that already have a header in the current rebuild.
     */
    private Set<String> dateCache = new HashSet<>();
    private SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * A value of -1 marks the layout caches as stale.
     */
    private int count = -1;
    private List<CouponTag> couponTags = new ArrayList<>();
    private List<CouponItem> couponItems = new ArrayList<>();

    private List<BannerInfo> slideBanners;
    /**
     * This calendar is shared and mutable: hasTimeAdded moves it to each publish time, so after
     * the first rebuild it no longer holds the current time.
     */
    private Calendar calendar = Calendar.getInstance();

    public ItemActivityListAdapter(Context context) {
        this.context = context;
        // Today's day of year is captured once here, so the today label keeps referring to the
        // construction day for as long as the adapter lives.
        todayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case TYPE_SLIDE_BANNER:
                baseViewHolder = new SlideBannerViewHolder(context, parent);
                break;
            case TYPE_COUPON:
                baseViewHolder = new CouponItemViewHolder(context, parent);
                break;
            case TYPE_FOOT:
                baseViewHolder = new FooterViewHolder(context, parent);
                break;
            case TYPE_COUPON_TAG:
                baseViewHolder = new CouponTagViewHolder(context, parent);
                break;
            case TYPE_TIME:
                baseViewHolder = new CouponHistoryTimeViewHolder(context, parent);
                break;
            case TYPE_COUPON_TOPIC:
                baseViewHolder = new CouponTopicViewHolder(context, parent);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SLIDE_BANNER:
                dealBanner(holder);
                break;
            case TYPE_COUPON:
                bindCouponItem(holder, position);
                break;
            case TYPE_FOOT:
                onBindFootViewHolder(holder, position);
                break;
            case TYPE_COUPON_TAG:
                dealTag(holder, position);
                break;
            case TYPE_TIME:
                bindTimeTitle(holder, position);
                break;
            case TYPE_COUPON_TOPIC:
                bindCouponTopic(holder, position);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The adapter position is the key, so this reports the coupon recorded at that position
        // when its holder detaches and then drops the entry; a failed lookup is printed and the
        // entry is still removed.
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
        // Reports every pending position with its elapsed time, keeping each report's failure
        // separate, then pushes the batch to the server and empties the map; nothing happens when
        // no show is pending.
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

    private void bindCouponTopic(RecyclerView.ViewHolder holder, int position) {
        CouponTopicViewHolder vh = (CouponTopicViewHolder) holder;
        final CouponItem item = couponItemSparseArray.get(position);
        // When no coupon is cached at this position, the recycled view is left as it was, with no
        // click listener change and no timing.
        if (item != null) {
            vh.tvTitle.setText(item.getTitle());
            if (item.getImage() != null) {
                // Example: a 600 by 300 image gives an aspect ratio of 2.0, so the view's height
                // is half its width.
                vh.sdvImage.setAspectRatio(item.getImage().getW() * 1.0f / item.getImage().getH());
                FrescoUtils.loadSimpleDraweeViewByTag(vh.sdvImage, item.getImage().getSrc(), false, false);
            } else {
                // Without image data a fixed ratio is used and the previous image is cleared,
                // because the view may be recycled.
                vh.sdvImage.setAspectRatio(1.875f);
                vh.sdvImage.setImageURI((Uri) null);
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is counted before the topic link opens.
                    StatisticsUtils.addBcCouponTopicClick(context, item.getId());
                    UIHelper.startActivity(context, item.getLink());
                }
            });
            // Starts the show-duration clock as the coupon rows do; the clock is read on detach or pause.
            itemShowTime.put(position, System.currentTimeMillis());
        }
    }

    private void bindTimeTitle(RecyclerView.ViewHolder holder, int position) {
        CouponHistoryTimeViewHolder vh = (CouponHistoryTimeViewHolder) holder;
        // Only a header at the very top hides its divider line; both branches are needed because
        // holders are recycled between positions.
        if (position == 0) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        vh.tvHistoryTime.setText(datePositionCache.get(position));
    }

    private void dealTag(RecyclerView.ViewHolder holder, int position) {
        CouponTagViewHolder vh = (CouponTagViewHolder) holder;
        // The whole tag list goes into one row, so position is not used.
        vh.bindData(couponTags);
    }

    private void dealBanner(RecyclerView.ViewHolder holder) {
        if (holder instanceof SlideBannerViewHolder) {
            SlideBannerViewHolder vh = (SlideBannerViewHolder) holder;
            // Removing the old sliders first keeps a rebind from stacking duplicates.
            vh.banner.removeAllSliders();
            vh.banner.setInfinite(true);
            // The stub is inflated once per holder, and the tag marks it as done, because a
            // ViewStub can be inflated only a single time.
            if (vh.vsCoupon.getTag() == null) {
                vh.vsCoupon.inflate();
                vh.vsCoupon.setTag("inflated");
            }
            final List<DefaultSliderView> sliderViews = new ArrayList<>(slideBanners.size());
            int w = 0;
            int h = 0;
            // w and h are overwritten on each pass, so the banner height follows the last banner's
            // size.
            for (int i = 0; i < slideBanners.size(); i++) {
                final BannerInfo bannerInfo = slideBanners.get(i);
                w = bannerInfo.getWidth();
                h = bannerInfo.getHeight();
                ItemDetailSliderView textSliderView = new ItemDetailSliderView(context);
                textSliderView.setPosition(i);
                textSliderView.image(bannerInfo.getImageSrc());
                textSliderView.setScaleType(BaseSliderView.ScaleType.None);
                sliderViews.add(textSliderView);
                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        UIHelper.startActivity(context, bannerInfo.getLink());
                    }
                });
            }
            vh.banner.addSliders(sliderViews);
            ViewGroup.LayoutParams params = vh.banner.getLayoutParams();
            int width = ScreenUtils.instance(context).getScreenWidth();
            int height = 0;
            // The height uses integer math on the screen width: a 1080-pixel screen and a 750 by
            // 300 banner give 1080 * 300 / 750 = 432; a width of zero leaves the height at 0.
            if (w > 0) {
                height = width * h / w;
            }
            params.width = width;
            params.height = height;
            vh.banner.setAutoScroll(true);
            vh.banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
            vh.banner.notifyDataChange();
            vh.banner.startAutoScroll();
        }

    }

    private void onBindFootViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder vh = (FooterViewHolder) holder;
        // The footer is hidden when there are no coupons, which also removes the load-more prompt.
        if (couponItems == null || couponItems.size() < 1) {
            vh.rvFooter.setVisibility(View.GONE);
            return;
        } else {
            vh.rvFooter.setVisibility(View.VISIBLE);
        }
        // isEnd, set through setEnd, switches the footer between a spinner with the load-more text
        // and the no-more text.
        if (!isEnd) {
            vh.pb.setVisibility(View.VISIBLE);
            vh.tipText.setText(context.getResources().getString(R.string.load_more));
        } else {
            vh.pb.setVisibility(View.GONE);
            vh.tipText.setText(context.getResources().getString(R.string.no_more_tip));
        }
    }

    private void bindCouponItem(RecyclerView.ViewHolder holder, int position) {
        CouponItemViewHolder vh = (CouponItemViewHolder) holder;
        final CouponItem item = couponItemSparseArray.get(position);
        // Starts this coupon's show clock, and a rebind of the same position restarts it.
        itemShowTime.put(position, System.currentTimeMillis());
        FrescoUtils.loadSimpleDraweeViewByTag(vh.sdvImage, item.getCoverImage());
        vh.tvTitle.setTextSize(14);
        if ("tmall".equals(item.getSource())) {
            vh.tvTitle.setIconAndText("res://" + context.getPackageName() + "/" + R.drawable.ic_tmall_label, item.getTitle());
        } else {
            vh.tvTitle.setIconAndText("", item.getTitle());
        }
        if (item.isBaoyou())
            vh.tvBaoyou.setVisibility(View.VISIBLE);
        else
            vh.tvBaoyou.setVisibility(View.GONE);
        if (item.isFinished()) {
            vh.ivFinished.setVisibility(View.VISIBLE);
        } else {
            vh.ivFinished.setVisibility(View.GONE);
        }
        vh.tvCoupon.setText(item.getAmount());
        // The remaining count is total minus used, and zero or less shows the finished text
        // instead of a number.
        if (item.getTotal() - item.getUsed() <= 0) {
            vh.tvCouponUsed.setText(R.string.coupon_finished);
        } else {
            vh.tvCouponUsed.setText(String.format(context.getString(R.string.coupon_used), item.getTotal() - item.getUsed()));
        }
        try {
            // The percent uses integer math: 30 used out of a total of 120 gives 25. A total of 0
            // throws ArithmeticException, which is caught and logged so the bind continues.
            vh.pbCoupon.setProgress(item.getUsed() * 100 / item.getTotal());
        } catch (Exception e) {
            Logger.p(e);
        }

        // The first two tags fill the two flag images, and a slot with no tag has its image
        // cleared.
        if (item.getTags() != null) {
            if (item.getTags().size() > 0) {
                vh.sdvFlag.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(item.getTags().get(0), vh.sdvFlag);
            } else {
                vh.sdvFlag.setImageURI((Uri) null);
            }

            if (item.getTags().size() > 1) {
                vh.sdvFlag1.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(item.getTags().get(1), vh.sdvFlag1);
            } else {
                vh.sdvFlag1.setImageURI((Uri) null);
            }
        } else {
            vh.sdvFlag.setImageURI((Uri) null);
            vh.sdvFlag1.setImageURI((Uri) null);
        }

        vh.tvOPrice.setText(item.getoPrice());
        // Strike-through marks the original price; anti-aliasing is set in the same call because
        // setPaintFlags replaces the whole flag set.
        vh.tvOPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        vh.tvCouponPrice.setText(item.getPrice());

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click opens the coupon link, counts the click and stores the coupon id in the
                // browsing history.
                UIHelper.startActivity(context, item.getCouponLink());
                StatisticsUtils.addBcCouponClick(context, item.getId(), item.getPid());
                HistoryItemDao.getInstance().insertItem(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rebuilds the position maps only when count is negative; otherwise it returns the cached
        // count.
        if (count < 0) {
            count = 0;
            viewTypeCache.clear();
            datePositionCache.clear();
            itemShowTime.clear();
            dateCache.clear();
            // Example with showTime on: a banner, tags, coupon A (type 0) and topic B (type 1)
            // both published on 3 May, and coupon C on 4 May give banner 0, tags 1, header 2, A 3,
            // B 4, header 5, C 6 and the footer at 7, so count is 8.
            if (slideBanners != null && slideBanners.size() > 0) {
                viewTypeCache.put(count, TYPE_SLIDE_BANNER);
                count++;
            }
            if (couponTags != null && couponTags.size() > 0) {
                viewTypeCache.put(count, TYPE_COUPON_TAG);
                count++;
            }
            if (couponItems != null && couponItems.size() > 0) {
                for (CouponItem couponItem : couponItems) {
                    // A header goes before the first item of each calendar date, and items with no
                    // publish time never get one. hasTimeAdded runs only when the earlier
                    // conditions hold, so only then does it fill in the item's label.
                    if (showTime && couponItem.getPublishTime() > 0 && !hasTimeAdded(couponItem)) {
                        viewTypeCache.put(count, TYPE_TIME);
                        datePositionCache.put(count, couponItem.getStrTime());
                        count++;
                    }
                    // Only types 1 and 0 produce rows; an item of any other type gets no row.
                    if (couponItem.getType() == 1) {
                        viewTypeCache.put(count, TYPE_COUPON_TOPIC);
                        couponItemSparseArray.put(count, couponItem);
                        count++;
                    } else if (couponItem.getType() == 0) {
                        viewTypeCache.put(count, TYPE_COUPON);
                        couponItemSparseArray.put(count, couponItem);
                        count++;
                    }
                }
                // The footer follows the coupons and exists only when there is at least one
                // coupon.
                viewTypeCache.put(count, TYPE_FOOT);
                count++;
            }
        }
        return count;
    }

    /**
     * isHistory suppresses the today label, and showTime turns date headers on.
     */
    private boolean isHistory;
    private boolean showTime;
    private int todayOfYear;

    private boolean hasTimeAdded(CouponItem couponItem) {
        // Publish times are in seconds, which is why they are converted to milliseconds here.
        calendar.setTimeInMillis(couponItem.getPublishTime() * 1000L);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // An existing label is kept. An empty one becomes the fixed today label when the date
        // falls on today's day of year outside history mode, and a month-day label such as 3月5日
        // otherwise.
        if (TextUtils.isEmpty(couponItem.getStrTime())) {
            if (dayOfYear == todayOfYear && !isHistory) {
                couponItem.setStrTime("今日推荐");
            } else {
                couponItem.setStrTime(month + "月" + day + "日");
            }
        }
        // separator keeps e.g. 1/11 and 11/1 apart
        return !dateCache.add(month + "-" + day);
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        // Copies into the adapter's own list, so later changes to the caller's list do not affect
        // the rows; null or empty input leaves the list empty.
        count = -1;
        this.couponItems.clear();
        if (couponItems != null && couponItems.size() > 0) {
            this.couponItems.addAll(couponItems);
        }
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setShowTime(boolean showTime) {
        // Both flags are read only during a rebuild, so a change shows once count has been reset.
        this.showTime = showTime;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the cache built by getItemCount, and a position with no entry yields 0.
        return viewTypeCache.get(position);
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setCouponBanner(List<CouponTag> couponTags) {
        // A null or empty list means no tag row at the next rebuild.
        this.couponTags = couponTags;
    }

    /**
     * Counts coupon entries only, not banner, tag, header or footer rows.
     */
    public int getRealItemCount() {
        if (couponItems == null) {
            return 0;
        } else {
            return couponItems.size();
        }
    }

    public void addCouponItems(List<CouponItem> couponItems) {
        // Appended items are laid out on the next rebuild, which recomputes every date header from
        // scratch.
        count = -1;
        if (couponItems != null && couponItems.size() > 0) {
            this.couponItems.addAll(couponItems);
        }
    }

    public void setSlideBanners(List<BannerInfo> slideBanners) {
        // A null or empty list leaves out the banner row at the next rebuild.
        this.slideBanners = slideBanners;
    }
}

/*
 * Renders one coupon wall cell from a CouponItem. ButterKnife fills the annotated fields in the
 * constructor. bindData then writes the image, title, badges, amount, remaining count, a
 * used-percentage bar and prices, and sets a click handler that logs a statistics event, stores
 * the item id in history and opens the coupon link. The baoyou and finished branches set both
 * states, so a recycled cell does not keep stale badges.
 */
package com.lorridor.viewholder;

import android.net.Uri;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CouponItem;
import com.lorridor.database.dao.HistoryItemDao;
import com.lorridor.statistics.StatisticsUtils;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

public class CouponWallItemViewHolder extends BaseViewHolder {

    @BindView(R.id.sdv_flag)
    SimpleDraweeView sdvFlag;
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.tv_baoyou)
    TextView tvBaoyou;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coupon_used)
    TextView tvCouponUsed;
    @BindView(R.id.pb_coupon)
    ProgressBar pbCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.rl_progress_layout)
    RelativeLayout rlProgressLayout;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.iv_finished)
    ImageView ivFinished;

    public CouponWallItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.recycle_item_coupon_wall_item);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final CouponItem item) {
        FrescoUtils.loadSimpleDraweeViewByTag(sdvImage, item.getCoverImage(), true, false);
        // Forces a square image whatever the source picture's size.
        sdvImage.setAspectRatio(1.0f);
        tvTitle.setText(item.getTitle());
        if (item.isBaoyou()) {
            tvBaoyou.setVisibility(View.VISIBLE);
        } else {
            tvBaoyou.setVisibility(View.GONE);
        }
        // Only the first tag is shown. A null or empty tag list clears the flag image instead of
        // loading one.
        if (item.getTags() != null) {
            if (item.getTags().size() > 0) {
                sdvFlag.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeView(item.getTags().get(0), sdvFlag);
            } else {
                sdvFlag.setImageURI((Uri) null);
            }
        } else {
            sdvFlag.setImageURI((Uri) null);
        }
        if (item.isFinished()) {
            ivFinished.setVisibility(View.VISIBLE);
        } else {
            ivFinished.setVisibility(View.GONE);
        }
        tvCoupon.setText(item.getAmount());
        // Shows sold out when total minus used is zero or below, e.g. total 100 and used 100.
        // Otherwise the surplus value fills the coupon_surplus format string.
        if (item.getTotal() - item.getUsed() <= 0) {
            tvCouponUsed.setText(R.string.coupon_finished);
        } else {
            tvCouponUsed.setText(String.format(
                    context.getString(R.string.coupon_surplus), item.getSurplus()));
        }
        try {
            // Sets the used percentage with integer division: total 200 and surplus 50 give 100 -
            // 5000/200 = 75, and surplus 1 of 3 gives 100 - 33 = 67. A total of zero throws
            // ArithmeticException, which is logged and leaves the bar at its previous value.
            pbCoupon.setProgress(100 - item.getSurplus() * 100 / item.getTotal());
        } catch (Exception e) {
            Logger.p(e);
        }
        tvOriginPrice.setText(item.getoPrice());
        // Replaces the paint flags rather than adding to them, leaving only strike-through and
        // anti-aliasing on the original price.
        tvOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvCouponPrice.setText(item.getPrice());

        // Set on every bind so the listener captures the current item. The steps run in order:
        // statistics event, history insert by id, then navigation.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.addBcCouponClick(context, item.getId(), item.getPid());
                HistoryItemDao.getInstance().insertItem(item.getId());
                UIHelper.startActivity(context, item.getCouponLink());
            }
        });
    }
}

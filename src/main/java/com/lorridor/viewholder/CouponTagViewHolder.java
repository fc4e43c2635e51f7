/*
 * Shows up to three tappable coupon tag images in one row. ButterKnife fills the six annotated
 * fields in the constructor. bindData then sets each slot's visibility, loads its image through
 * FrescoUtils and attaches a click handler that opens the tag's link. Because holders are reused,
 * every bind sets all three slots either way.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.bean.CouponTag;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.UIHelper;

import java.util.List;

public class CouponTagViewHolder extends BaseViewHolder {

    /**
     * Package-private so the binding class in the same package can write these fields directly.
     */
    @BindView(R.id.sdv_1)
    SimpleDraweeView sdv1;
    @BindView(R.id.ll_tag_1)
    LinearLayout llTag1;
    @BindView(R.id.sdv_2)
    SimpleDraweeView sdv2;
    @BindView(R.id.ll_tag_2)
    LinearLayout llTag2;
    @BindView(R.id.sdv_3)
    SimpleDraweeView sdv3;
    @BindView(R.id.ll_tag_3)
    LinearLayout llTag3;

    public CouponTagViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_home_coupon_tag);
        // Must follow super because it reads itemView. Once it returns, all six fields are set,
        // because a missing view makes the binding throw.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Null hides the whole row. A list shorter than three fills only the first slots and hides the
     * others, and entries past the third are ignored.
     */
    public void bindData(List<CouponTag> tags) {
        if (tags != null) {
            itemView.setVisibility(View.VISIBLE);
            if (tags.size() > 0) {
                // Final so the anonymous listener can capture it. Each branch declares its own
                // tag, so each listener keeps its slot's item. For example, with two tags, slot 2
                // opens the second tag's link and slot 3 is hidden.
                final CouponTag tag = tags.get(0);
                llTag1.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeViewByTag(sdv1, tag.getImageSrc(), true, false);
                // A new listener replaces the one from an earlier bind, so a visible slot never
                // opens a stale link.
                sdv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        // The tag title goes into the extras under bundle_title, next to the link
                        // passed to UIHelper. context is the field inherited from the base holder.
                        b.putString("bundle_title", tag.getTitle());
                        UIHelper.startActivity(context, tag.getLink(), b);
                    }
                });
            } else {
                llTag1.setVisibility(View.GONE);
            }
            if (tags.size() > 1) {
                final CouponTag tag = tags.get(1);
                llTag2.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeViewByTag(sdv2, tag.getImageSrc(), true, false);
                sdv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("bundle_title", tag.getTitle());
                        UIHelper.startActivity(context, tag.getLink(), b);
                    }
                });
            } else {
                llTag2.setVisibility(View.GONE);
            }
            if (tags.size() > 2) {
                final CouponTag tag = tags.get(2);
                llTag3.setVisibility(View.VISIBLE);
                FrescoUtils.loadSimpleDraweeViewByTag(sdv3, tag.getImageSrc(), true, false);
                sdv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("bundle_title", tag.getTitle());
                        UIHelper.startActivity(context, tag.getLink(), b);
                    }
                });
            } else {
                llTag3.setVisibility(View.GONE);
            }
        } else {
            // Only a null list hides the row; an empty list shows it with every slot hidden.
            itemView.setVisibility(View.GONE);
        }
    }
}

/*
 * Gson-mapped page of coupon items with a cursor string and an end flag, which are what a paged
 * list needs to request the next page and to stop.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a coupon wall; wp is sent back for the next page.
 */
public class CouponWall implements Serializable {
    @Expose
    @SerializedName("wp")
    private String wp;
    /**
     * This flag can go to BaseRecyclerViewAdapter.setEnd to switch the footer to its no-more
     * state, and an absent key reads as false.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    /**
     * Gson leaves this null, not empty, when the key is absent, so check it before iterating.
     */
    @Expose
    @SerializedName("couponItems")
    private List<CouponItem> couponItems;

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }
}

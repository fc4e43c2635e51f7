/*
 * Gson-mapped page of feeds holding the items, the cursor for the next request and an end flag,
 * with the same shape as CouponWall but with feeds in place of coupons.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of feeds; wp is sent back for the next page.
 */
public class FeedWall implements Serializable {
    /**
     * An absent key leaves this false, so a page without it counts as having more to load.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("wp")
    private String wp;
    /**
     * feeds stays null if the key is missing.
     */
    @Expose
    @SerializedName("feeds")
    private List<FeedItem> feeds;

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public List<FeedItem> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedItem> feeds) {
        this.feeds = feeds;
    }
}

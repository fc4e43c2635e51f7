/*
 * Gson bean for the coupon wall answer: the wall data and a banner source string.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.CouponWall;

import java.io.Serializable;

/**
 * Answer of the coupon wall request.
 */
public class CouponWallResp implements Serializable {
    /**
     * Built by Gson from the "wall" object; null when that key is absent.
     */
    @Expose
    @SerializedName("wall")
    private CouponWall wall;
    /**
     * Kept as the raw string from "bannerSrc".
     */
    @Expose
    @SerializedName("bannerSrc")
    private String bannerSrc;

    public CouponWall getWall() {
        return wall;
    }

    public void setWall(CouponWall wall) {
        this.wall = wall;
    }

    public String getBannerSrc() {
        return bannerSrc;
    }

    public void setBannerSrc(String bannerSrc) {
        this.bannerSrc = bannerSrc;
    }
}

/*
 * Gson-mapped coupon page response: coupon banners, tags, coupon items, slide banners, a wp string
 * and an isEnd flag. Gson fills each field directly from the key in its @SerializedName.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CouponItem;
import com.lorridor.bean.CouponTag;
import com.lorridor.bean.TagBar;

import java.io.Serializable;
import java.util.List;

public class CouponItemResp implements Serializable {

    /**
     * Entries here are CouponTag objects, while slideBanners holds BannerInfo; the two lists come
     * from separate keys and are never merged.
     */
    @SerializedName("couponBanners")
    @Expose
    private List<CouponTag> couponBanners;

    @SerializedName("tags")
    @Expose
    private List<TagBar> tags;

    /**
     * The field couponItems is read from the JSON key coupon.
     */
    @SerializedName("coupon")
    @Expose
    private List<CouponItem> couponItems;

    @SerializedName("slideBanners")
    @Expose
    private List<BannerInfo> slideBanners;

    @SerializedName("wp")
    @Expose
    private String wp;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("isEnd")
    @Expose
    private boolean isEnd;

    public List<CouponTag> getCouponBanners() {
        return couponBanners;
    }

    public void setCouponBanners(List<CouponTag> couponBanners) {
        this.couponBanners = couponBanners;
    }

    public List<BannerInfo> getSlideBanners() {
        return slideBanners;
    }

    public void setSlideBanners(List<BannerInfo> slideBanners) {
        this.slideBanners = slideBanners;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<TagBar> getTags() {
        return tags;
    }

    public void setTags(List<TagBar> tags) {
        this.tags = tags;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    /**
     * Includes every field; each list prints through its elements' own toString, so a large page
     * gives a long string.
     */
    @Override
    public String toString() {
        return "CouponItemResp{" +
                "couponBanners=" + couponBanners +
                ", tags=" + tags +
                ", couponItems=" + couponItems +
                ", slideBanners=" + slideBanners +
                ", wp='" + wp + '\'' +
                ", isEnd=" + isEnd +
                '}';
    }
}

/*
 * Gson-mapped item detail response combining item info, shop info, a recommendation block, a
 * banner and a wall of related items.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.DetailItemInfo;
import com.lorridor.bean.Recommendation;
import com.lorridor.bean.ShopInfo;
import com.lorridor.bean.Wall;

import java.io.Serializable;

/**
 * Serializable covers the whole graph, so Recommendation, ShopInfo, DetailItemInfo, Wall and
 * BannerInfo must all be serializable for an instance to be written.
 */
public class DetailResp implements Serializable {

    @SerializedName("recommendation")
    @Expose
    private Recommendation recommendation;

    @SerializedName("shopInfo")
    @Expose
    private ShopInfo shopInfo;

    @SerializedName("itemInfo")
    @Expose
    private DetailItemInfo itemInfo;

    /**
     * Related items arrive under the key relatedItems but are held as a Wall, the same type
     * CategoryLevelTwoResp reads from its wall key.
     */
    @SerializedName("relatedItems")
    @Expose
    private Wall wall;

    @SerializedName("banner")
    @Expose
    private BannerInfo banner;

    public Recommendation getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(Recommendation recommendation) {
        this.recommendation = recommendation;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public DetailItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(DetailItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public Wall getWall() {
        return wall;
    }

    public void setWall(Wall wall) {
        this.wall = wall;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    public void setBanner(BannerInfo banner) {
        this.banner = banner;
    }

    /**
     * Prints only itemInfo and shopInfo; recommendation, wall and banner are left out.
     */
    @Override
    public String toString() {
        return "DetailResp{" +
                "itemInfo=" + itemInfo +
                ", shopInfo=" + shopInfo +
                '}';
    }
}

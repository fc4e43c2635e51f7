/*
 * Gathers many independent sections of one response into one object. Gson fills each field from
 * its @SerializedName key, and several keys differ from the field names, so edit the annotation
 * rather than the field to change the mapping. Each section is null when its key is absent, and
 * callers read the sections they need through getters that return the parsed objects directly.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.BannerInfo;
import com.lorridor.bean.CategoryItem;
import com.lorridor.bean.FeedItemTag;
import com.lorridor.bean.FeedTagCover;
import com.lorridor.bean.FeedWall;
import com.lorridor.bean.TagBar;
import com.lorridor.bean.ThemeInfo;
import com.lorridor.bean.UpdateInfo;
import com.lorridor.bean.Wall;
import com.lorridor.bean.XsjTouTiao;

import java.io.Serializable;
import java.util.List;

/**
 * desc    : 首页返回数据
 */

public class IndexResp implements Serializable{

    @Expose
    @SerializedName("slideBanners")
    private List<BannerInfo> slideBanners;

    @Expose
    @SerializedName("upTime")
    private UpdateInfo upTime;

    @Expose
    @SerializedName("categories")
    private List<CategoryItem> categories;

    /**
     * The key "list" maps to feedWall; FollowResp and MediaDetailResp also read a FeedWall from
     * that same key.
     */
    @Expose
    @SerializedName("list")
    private FeedWall feedWall;

    @Expose
    @SerializedName("banners")
    private List<ThemeInfo> banners;

    /**
     * The key "feedTags" fills tagBanner, while tagBars comes from "tags" below. Keep the two
     * apart when editing.
     */
    @Expose
    @SerializedName("feedTags")
    private List<FeedItemTag> tagBanner;

    /**
     * The key "info" fills feedTagCover.
     */
    @Expose
    @SerializedName("info")
    private FeedTagCover feedTagCover;

    @Expose
    @SerializedName("tags")
    private List<TagBar> tagBars;

    /**
     * The key "hots" fills this field.
     */
    @Expose
    @SerializedName("hots")
    private XsjTouTiao xsjTouTiao;

    public XsjTouTiao getXsjTouTiao() {
        return xsjTouTiao;
    }

    public void setXsjTouTiao(XsjTouTiao xsjTouTiao) {
        this.xsjTouTiao = xsjTouTiao;
    }

    public List<TagBar> getTagBars() {
        return tagBars;
    }

    public void setTagBars(List<TagBar> tagBars) {
        this.tagBars = tagBars;
    }

    public List<BannerInfo> getSlideBanners() {
        return slideBanners;
    }

    public void setSlideBanners(List<BannerInfo> slideBanners) {
        this.slideBanners = slideBanners;
    }

    /**
     * Declared after the accessors above; the position does not matter to Gson, which maps by key.
     */
    @Expose
    @SerializedName("wall")
    private Wall wall;

    public Wall getWall() {
        return wall;
    }

    public void setWall(Wall wall) {
        this.wall = wall;
    }

    public UpdateInfo getUpTime() {
        return upTime;
    }

    public void setUpTime(UpdateInfo upTime) {
        this.upTime = upTime;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    public FeedWall getFeedWall() {
        return feedWall;
    }

    public void setFeedWall(FeedWall feedWall) {
        this.feedWall = feedWall;
    }

    public List<ThemeInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<ThemeInfo> banners) {
        this.banners = banners;
    }

    public List<FeedItemTag> getTagBanner() {
        return tagBanner;
    }

    public void setTagBanner(List<FeedItemTag> tagBanner) {
        this.tagBanner = tagBanner;
    }

    public FeedTagCover getFeedTagCover() {
        return feedTagCover;
    }

    public void setFeedTagCover(FeedTagCover feedTagCover) {
        this.feedTagCover = feedTagCover;
    }

    /**
     * Prints only slideBanners, upTime and categories, so logging this object does not show the
     * other sections.
     */
    @Override
    public String toString() {
        return "IndexResp{" +
                "slideBanners=" + slideBanners +
                ", upTime=" + upTime +
                ", categories=" + categories +
                '}';
    }
}

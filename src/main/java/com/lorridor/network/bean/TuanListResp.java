/*
 * Holds a tuan list response: a "line" string, tag bars, a TuanWall from "tuan" and a banner list.
 * Each field is mapped by SerializedName and read through its getter and setter.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Banner;
import com.lorridor.bean.TagBar;
import com.lorridor.bean.TuanWall;

import java.io.Serializable;
import java.util.List;

public class TuanListResp implements Serializable {
    @Expose
    @SerializedName("line")
    private String line;
    /**
     * Here the tag bars come from the key "tags", while StyleListResp reads the same TagBar type
     * from "tagBar".
     */
    @Expose
    @SerializedName("tags")
    private List<TagBar> tagBars;
    @Expose
    @SerializedName("tuan")
    private TuanWall tuanWall;
    @Expose
    @SerializedName("banners")
    private List<Banner> banners;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public List<TagBar> getTagBars() {
        return tagBars;
    }

    public void setTagBars(List<TagBar> tagBars) {
        this.tagBars = tagBars;
    }

    public TuanWall getTuanWall() {
        return tuanWall;
    }

    public void setTuanWall(TuanWall tuanWall) {
        this.tuanWall = tuanWall;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}

/*
 * Gson-mapped style entry with its own favourite count and flag, and because it does not extend
 * BaseItem, its id comes from "styleId" rather than "id".
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A style in a style list, with its favourite state.
 */
public class StyleListItem implements Serializable {
    @Expose
    @SerializedName("styleId")
    private String styleId;
    /**
     * Count and flag change independently, because neither setter touches the other.
     */
    @Expose
    @SerializedName("favCount")
    private int favCount;
    @Expose
    @SerializedName("isFavorited")
    private boolean isFavorited;

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }
}

/*
 * Gson-mapped base that carries an item's id, favourite count and favourite flag, and FeedItem
 * inherits it, so both JSON forms share these three keys.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of items that carry an id and a favourite state; subclasses read the fields directly.
 */
public class BaseItem implements Serializable {
    @Expose
    @SerializedName("id")
    protected String id;
    /**
     * favCount and isFavorited are separate fields, so a local favourite toggle has to update
     * both, because neither setter changes the other.
     */
    @Expose
    @SerializedName("favCount")
    protected int favCount;
    @Expose
    @SerializedName("isFavorited")
    protected boolean isFavorited;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * The setter is named setIsFavorited, while the getter is isFavorited().
     */
    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }
}

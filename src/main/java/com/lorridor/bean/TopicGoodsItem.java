/*
 * Decodes one goods entry of a topic module from JSON with Gson, pairing its ids with whether the
 * user has marked it as a favourite.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods item inside a topic module, with its favourite state.
 */
public class TopicGoodsItem implements Serializable {
    @Expose
    @SerializedName("itemId")
    private String itemId;
    /**
     * cId is kept as the string sent; its accessors follow the field name, hence getcId.
     */
    @Expose
    @SerializedName("cId")
    private String cId;
    /**
     * A missing isFavorited key leaves this false, and setIsFavorited changes only this object.
     */
    @Expose
    @SerializedName("isFavorited")
    private boolean isFavorited;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }
}

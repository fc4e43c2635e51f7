/*
 * Holds one group of goods, decoded by Gson: a list of GoodsGroupItem entries plus two icon
 * strings read from the JSON keys iconN and iconS. Each field carries @Expose, so a Gson instance
 * built to skip unannotated fields still reads and writes it.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroup implements Serializable {

    /**
     * Gson leaves this null when the JSON has no "items" key, so check it before iterating.
     */
    @Expose
    @SerializedName("items")
    private List<GoodsGroupItem> items;
    @Expose
    @SerializedName("iconN")
    private String iconN;
    @Expose
    @SerializedName("iconS")
    private String iconS;

    public List<GoodsGroupItem> getItems() {
        return items;
    }

    public void setItems(List<GoodsGroupItem> items) {
        this.items = items;
    }

    public String getIconN() {
        return iconN;
    }

    public void setIconN(String iconN) {
        this.iconN = iconN;
    }

    public String getIconS() {
        return iconS;
    }

    public void setIconS(String iconS) {
        this.iconS = iconS;
    }
}

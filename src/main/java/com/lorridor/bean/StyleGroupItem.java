/*
 * Groups a list of StyleItem entries with one mainSrc string, both decoded by Gson from "items"
 * and "mainSrc". toString prints the list through each StyleItem's own toString.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StyleGroupItem implements Serializable {
    @Expose
    @SerializedName("items")
    private List<StyleItem> items;
    @Expose
    @SerializedName("mainSrc")
    private String mainSrc;

    public List<StyleItem> getItems() {
        return items;
    }

    public void setItems(List<StyleItem> items) {
        this.items = items;
    }

    public String getMainSrc() {
        return mainSrc;
    }

    public void setMainSrc(String mainSrc) {
        this.mainSrc = mainSrc;
    }

    @Override
    public String toString() {
        return "StyleGroupItem{" +
                "items=" + items +
                ", mainSrc='" + mainSrc + '\'' +
                '}';
    }
}

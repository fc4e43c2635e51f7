/*
 * Groups a titled list of BrandItem entries, which Gson parses from the "brands" and "title" keys.
 * The Java field brandItems takes its data from the JSON key "brands", so renaming the field does
 * not affect parsing, but changing the annotation does.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Brands implements Serializable {
    @Expose
    @SerializedName("brands")
    private List<BrandItem> brandItems;
    @Expose
    @SerializedName("title")
    private String title;

    public List<BrandItem> getBrandItems() {
        return brandItems;
    }

    public void setBrandItems(List<BrandItem> brandItems) {
        this.brandItems = brandItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Brands{" +
                "brandItems=" + brandItems +
                ", title='" + title + '\'' +
                '}';
    }
}

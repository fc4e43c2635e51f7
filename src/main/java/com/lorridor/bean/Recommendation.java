/*
 * Gson-mapped recommendation block: a fit string, a list of WallItem entries and a float scale.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Recommendation implements Serializable{
    @Expose
    @SerializedName("fit")
    private String fit;
    @Expose
    @SerializedName("items")
    private List<WallItem> items;
    /**
     * A primitive float, so it reads 0.0f, not null, when the JSON omits "scale". Code that
     * divides or multiplies by it should allow for zero.
     */
    @Expose
    @SerializedName("scale")
    private float scale;

    public String getFit() {
        return fit;
    }

    public void setFit(String fit) {
        this.fit = fit;
    }

    public List<WallItem> getItems() {
        return items;
    }

    public void setItems(List<WallItem> items) {
        this.items = items;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}

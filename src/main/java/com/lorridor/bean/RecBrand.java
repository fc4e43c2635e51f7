/*
 * Gson-mapped record of an image source, a tips string and a link, each left null when its JSON
 * key is missing. Setters come before getters here, but that order has no effect, because Gson
 * reads and writes the fields directly.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecBrand implements Serializable {
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("tips")
    private String tips;
    @Expose
    @SerializedName("link")
    private String link;

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getTips() {
        return tips;
    }

    public String getLink() {
        return link;
    }
}

/*
 * Gson-mapped tag with a title, an image address and a link, and DetailTag inherits it unchanged.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon banner tag with an image and the link it opens.
 */
public class CouponTag implements Serializable {
    /**
     * title, imageSrc and link map JSON keys of the same names, and a missing key leaves its field
     * null.
     */
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

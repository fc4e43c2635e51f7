/*
 * Carries one banner's image address, target link and title, decoded from JSON by Gson.
 * @SerializedName fixes each JSON key, so renaming a Java field leaves the wire format unchanged.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A theme banner.
 */
public class ThemeInfo implements Serializable {
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("title")
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

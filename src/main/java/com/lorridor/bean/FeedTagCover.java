/*
 * Gson-mapped cover of a feed tag page, made of an image address and a title with plain accessors.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cover of a feed tag page.
 */
public class FeedTagCover implements Serializable {
    /**
     * Both keys map to strings, which stay null when they are missing from the JSON.
     */
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("title")
    private String title;

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Gson-mapped popup payload made of an image address and a link, with plain accessors.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Red-packet popup.
 */
public class HongBao implements Serializable {
    /**
     * Both fields are null when their keys are absent, so a caller has to check imageSrc before
     * loading it.
     */
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("link")
    private String link;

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

/*
 * Gson-mapped content block of a feed detail that holds a type string, a text and a list of
 * images.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A content block of a feed detail.
 */
public class FeedDetailModule implements Serializable {
    /**
     * type is a free string, and this class never checks it against the text or images it holds.
     */
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * images is null when the key is missing.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}

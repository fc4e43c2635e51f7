/*
 * Gson bean for the data of a JS image-viewing call.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Image;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of the JS "XSJShowImage" call: the images and the one to show first.
 */
public class XsjShowImageResp implements Serializable {
    /**
     * Position in images of the first image shown; it has to be a valid index there, and a missing
     * key gives 0.
     */
    @Expose
    @SerializedName("index")
    private int index;
    /**
     * Null when "images" is absent.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}

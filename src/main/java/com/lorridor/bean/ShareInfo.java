/*
 * Gson-mapped share content with a title, a description, an image address and a link, each a
 * string taken from a key of the same name.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a share sends.
 */
public class ShareInfo implements Serializable {
    @Expose
    @SerializedName("shareTitle")
    private String shareTitle;
    @Expose
    @SerializedName("shareDesc")
    private String shareDesc;
    /**
     * shareImage is only an address string, and nothing here loads it.
     */
    @Expose
    @SerializedName("shareImage")
    private String shareImage;
    /**
     * The link key here is "shareLink", while FeedItem reads its link from "link", so JSON written
     * for one does not fill the other's link.
     */
    @Expose
    @SerializedName("shareLink")
    private String shareLink;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}

/*
 * Gson-mapped media account holding an id, a name, a description, an avatar address, a link and
 * whether the current user follows it.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A media account and whether the user follows it.
 */
public class MediaInfo implements Serializable {
    /**
     * Each key matches its field name, so a missing key leaves that string null.
     */
    @Expose
    @SerializedName("mediaId")
    private String mediaId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * This field comes from the key "isFollowed", but its Java setter is setFollowed, not
     * setIsFollowed.
     */
    @Expose
    @SerializedName("isFollowed")
    private boolean isFollowed;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * This only changes local state, and nothing here sends the new value anywhere.
     */
    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}

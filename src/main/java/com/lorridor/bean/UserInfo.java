/*
 * Represents the signed-in user as decoded from JSON by Gson and as stored by UserDao. UserDao
 * copies each field into its own column and rebuilds the object from that row. Counts are kept as
 * strings, and mediaRole is the only numeric field.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user.
 */
public class UserInfo implements Serializable {
    /**
     * userId is kept as text; nothing here requires it to be non-empty.
     */
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("describe")
    private String describe;
    /**
     * UserDao stores mobile in its user_phone column, so the JSON key and the column name differ.
     */
    @Expose
    @SerializedName("mobile")
    private String mobile;
    /**
     * Stored by UserDao as an integer column; it is 0 when the JSON omits the key.
     */
    @Expose
    @SerializedName("mediaRole")
    private int mediaRole;
    @Expose
    @SerializedName("qrLink")
    private String qrLink;
    /**
     * The three counts arrive and are stored as text, so a value like "1.2k" passes through
     * unchanged. Callers must parse a count before comparing or adding.
     */
    @Expose
    @SerializedName("articleCount")
    private String articleCount;
    @Expose
    @SerializedName("followerCount")
    private String followerCount;
    @Expose
    @SerializedName("likeCount")
    private String likeCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    public String getQrLink() {
        return qrLink;
    }

    public void setQrLink(String qrLink) {
        this.qrLink = qrLink;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}

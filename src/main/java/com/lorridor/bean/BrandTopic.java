/*
 * Carries one brand topic entry parsed by Gson, with every field marked @Expose and bound to a
 * same-named JSON key through @SerializedName. Prices, publish time, ids and links arrive and stay
 * as strings, so any arithmetic or formatting is left to the caller; only type and isSoldOut are
 * typed. The accessors only copy values in and out and make no checks.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandTopic implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Held as text exactly as sent, such as "19.90"; nothing here parses it or compares it with
     * originPrice.
     */
    @Expose
    @SerializedName("curPrice")
    private String curPrice;
    @Expose
    @SerializedName("originPrice")
    private String originPrice;
    @Expose
    @SerializedName("publishTime")
    private String publishTime;
    @Expose
    @SerializedName("tag")
    private String tag;
    /**
     * A missing "type" key leaves this at 0, and no range is enforced here.
     */
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("imageSrc")
    private String imageSrc;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("tips")
    private String tips;
    @Expose
    @SerializedName("timeTitle")
    private String timeTitle;
    @Expose
    @SerializedName("groupId")
    private String groupId;
    /**
     * Gson binds this field through the "isSoldOut" key, so the accessor pair isSoldOut/setSoldOut
     * plays no part in parsing; an absent key reads as false.
     */
    @Expose
    @SerializedName("isSoldOut")
    private boolean isSoldOut;


    public boolean isSoldOut() {
        return isSoldOut;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Writes the same field that isSoldOut() reads; only the setter drops the "is" prefix.
     */
    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getType() {
        return type;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getLink() {
        return link;
    }

    public String getTips() {
        return tips;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public String getGroupId() {
        return groupId;
    }
}

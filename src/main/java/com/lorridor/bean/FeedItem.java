/*
 * Adds share title, description, image, link and a channel number to BaseItem's id and favourite
 * fields, and keeps one local time field beside them without Gson annotations.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feed, also the payload of the JS "XSJShare" call; channel 0 opens the share dialog,
 * 1..6 pick a share channel. historyTime is local (ms of the last visit).
 */
public class FeedItem extends BaseItem implements Serializable {
    @Expose
    @SerializedName("shareDesc")
    private String shareDesc;
    @Expose
    @SerializedName("shareImage")
    private String shareImage;
    @Expose
    @SerializedName("shareTitle")
    private String shareTitle;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * An absent key leaves channel at 0, the same value that opens the share dialog.
     */
    @Expose
    @SerializedName("channel")
    private int channel;
    private long historyTime;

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

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }
}

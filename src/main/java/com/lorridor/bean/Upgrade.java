/*
 * Decodes an upgrade prompt from JSON with Gson: whether to show it, its message and two button
 * labels, a url and a delay. Gson fills the fields directly, so the setIsShow and setIsDownload
 * names have no bearing on the JSON keys.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Upgrade prompt: the dialog shows after delay seconds; isDownload fetches url in place.
 */
public class Upgrade implements Serializable {
    /**
     * When their keys are absent, isShow and isDownload stay false and delay stays 0.
     */
    @Expose
    @SerializedName("isShow")
    private boolean isShow;
    @Expose
    @SerializedName("isDownload")
    private boolean isDownload;
    /**
     * The message and both button labels are plain display strings and stay null when their keys
     * are missing.
     */
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("leftBtnText")
    private String leftBtnText;
    @Expose
    @SerializedName("rightBtnText")
    private String rightBtnText;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("delay")
    private int delay;

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}

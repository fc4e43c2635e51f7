/*
 * One page of replies from Gson: the ReplyItem list, an isEnd flag and a string under the JSON key
 * "wp". That string is kept in the field wallparams and is exposed through getWallparams and
 * setWallparams.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReplyInfo implements Serializable {
    /**
     * A primitive boolean, so a response without "isEnd" decodes as false.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("replies")
    private List<ReplyItem> replies;
    /**
     * The JSON key "wp" is stored under the field name wallparams. Serializing this object writes
     * it back out as "wp".
     */
    @Expose
    @SerializedName("wp")
    private String wallparams;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<ReplyItem> getReplies() {
        return replies;
    }

    public void setReplies(List<ReplyItem> replies) {
        this.replies = replies;
    }

    public String getWallparams() {
        return wallparams;
    }

    public void setWallparams(String wallparams) {
        this.wallparams = wallparams;
    }

    @Override
    public String toString() {
        return "ReplyInfo{" +
                "isEnd=" + isEnd +
                ", replies=" + replies +
                ", wallparams='" + wallparams + '\'' +
                '}';
    }
}

/*
 * Holds five unread counters read from JSON keys of the same names, each 0 if missing, and reports
 * whether any of them is set.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * desc : 我的界面-未读类型统计数
 */

public class NewDataResp implements Serializable {

    @Expose
    @SerializedName("cmtCount")
    private int cmtCount;

    @Expose
    @SerializedName("sysMsgCount")
    private int sysMsgCount;

    @Expose
    @SerializedName("fansCount")
    private int fansCount;

    @Expose
    @SerializedName("favLikeCount")
    private int favLikeCount;

    @Expose
    @SerializedName("chatCount")
    private int chatCount;

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFavLikeCount() {
        return favLikeCount;
    }

    public void setFavLikeCount(int favLikeCount) {
        this.favLikeCount = favLikeCount;
    }

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    /**
     * True when at least one counter is above zero. For example, chatCount 0, cmtCount 0 and
     * fansCount 2 gives true. All five at 0 or below gives false, so a negative value counts as
     * nothing new.
     */
    public boolean hasNewCount() {
        return chatCount > 0 || cmtCount > 0 || fansCount > 0 || sysMsgCount > 0 || favLikeCount > 0;
    }

    public int getNewCount() {
        return 0;
    }
}

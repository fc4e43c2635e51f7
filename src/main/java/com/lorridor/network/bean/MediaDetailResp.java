/*
 * Pairs a MediaInfo, read from the key mediaInfo, with a FeedWall read from the key "list", the
 * same key FollowResp and IndexResp use. Either field is null when its key is missing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.FeedWall;
import com.lorridor.bean.MediaInfo;

import java.io.Serializable;

/**
 * desc  : 主播详情
 */

public class MediaDetailResp implements Serializable {

    @Expose
    @SerializedName("mediaInfo")
    private MediaInfo mediaInfo;

    @Expose
    @SerializedName("list")
    private FeedWall feedWall;


    public FeedWall getFeedWall() {
        return feedWall;
    }

    public void setFeedWall(FeedWall feedWall) {
        this.feedWall = feedWall;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * Prints feedWall before mediaInfo, the reverse of the field order.
     */
    @Override
    public String toString() {
        return "MediaDetailResp{" +
                "feedWall=" + feedWall +
                ", mediaInfo=" + mediaInfo +
                '}';
    }
}

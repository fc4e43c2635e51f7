/*
 * Wraps two parts of one response: the key "list" fills a FeedWall and the key "mediaList" fills
 * the media field. Either stays null when the server omits its key.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.FeedWall;
import com.lorridor.bean.MediaWall;

import java.io.Serializable;

/**
 * desc : 最新&我的关注;
 */

public class FollowResp implements Serializable{

    @Expose
    @SerializedName("list")
    private FeedWall list;

    @Expose
    @SerializedName("mediaList")
    private MediaWall media;

    public FeedWall getList() {
        return list;
    }

    public void setList(FeedWall list) {
        this.list = list;
    }

    public MediaWall getMedia() {
        return media;
    }

    public void setMedia(MediaWall media) {
        this.media = media;
    }
}

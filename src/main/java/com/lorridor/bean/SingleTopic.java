/*
 * Gson-mapped topic summary: an image string, content text, an int itemCount, a link and an
 * optional VideoInfo read from "video". All string and object fields are null when their keys are
 * missing, and itemCount is 0. Because the class is Serializable, VideoInfo must be serializable
 * too for Java serialization to succeed.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleTopic implements Serializable{

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * A primitive int. A count of 0 here cannot tell an explicit zero apart from a missing
     * "itemCount" key.
     */
    @Expose
    @SerializedName("itemCount")
    private int itemCount;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("video")
    private VideoInfo video;

    public void setImage(String image) {
        this.image = image;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getLink() {
        return link;
    }


    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }
}

/*
 * Holds the title and target link of a "more" entry, mapped from JSON by Gson. TopicItemMore and
 * XsjTouTiao extend it without adding fields, so a change here reaches all three.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A "more" link of a topic.
 */
public class TopicMoreInfo implements Serializable {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

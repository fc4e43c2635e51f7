/*
 * Holds one topic entry's title and the link it opens, decoded from JSON by Gson under the
 * @SerializedName keys. TopicFavItem extends it and reuses these fields.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A topic entry in topic lists and walls.
 */
public class TopicItem implements Serializable {
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("title")
    private String title;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

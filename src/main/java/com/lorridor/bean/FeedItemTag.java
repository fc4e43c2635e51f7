/*
 * Gson-mapped feed tag that holds only a display name and the link it opens.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feed tag.
 */
public class FeedItemTag implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * link is kept as a raw string, and nothing here parses it.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

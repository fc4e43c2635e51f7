/*
 * Gson-mapped entry of the message list holding its content text, a time string and a link.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message of the message list.
 */
public class Message implements Serializable {
    @Expose
    @SerializedName("content")
    private String content;
    /**
     * time stays a string, and nothing here parses it.
     */
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * link is null when the key is absent.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

/*
 * Holds one text block of a topic module as decoded by Gson: the text, the link it opens and its
 * colour, each kept as the string the server sent.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A text block of a topic module.
 */
public class TopicText implements Serializable {
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * The colour stays a raw string; nothing here parses or checks its format.
     */
    @Expose
    @SerializedName("color")
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

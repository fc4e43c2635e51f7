/*
 * Gson-mapped image label with a position given by float x and y, a text and a link.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label pinned on an image at (x, y).
 */
public class StyleLabelInfo implements Serializable {
    /**
     * This class does not fix the unit of x and y, and an absent key puts that coordinate at 0.
     */
    @Expose
    @SerializedName("x")
    private float x;
    @Expose
    @SerializedName("y")
    private float y;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * link is a raw string, and nothing here parses it.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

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
}

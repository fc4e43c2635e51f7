/*
 * Gson-mapped goods entry that holds only a link string.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods entry of a style group.
 */
public class StyleItem implements Serializable {
    /**
     * A missing key leaves link null.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

/*
 * Gson-mapped category entry with a display name, a label and a link, exposed through plain
 * accessors and with no parsing.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category entry; the category id is the "cId" query parameter of link.
 */
public class CategoryItem implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("label")
    private String label;
    /**
     * No field holds the category id on its own, so a reader has to take it out of this link.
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home tab: id selects the coupon list, name is the tab title, title is the tag matched
 * against a saved or requested tab.
 */
public class TagBar implements Serializable {
    /**
     * StyleTagBar inherits these fields, so changes here also reach style tags.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * This is the value matched against a saved or requested tab, not the shown name.
     */
    @Expose
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Gson-mapped sort option holding a category id, a title, a key, a default-sort number and a type
 * number.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sort option of a category or shop list.
 */
public class SortBar implements Serializable {
    /**
     * The accessors are getcId and setcId, which keep the lower-case c of the field name.
     */
    @Expose
    @SerializedName("cId")
    private String cId;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * key is a string and is kept separate from the shown title.
     */
    @Expose
    @SerializedName("key")
    private String key;
    /**
     * defaultSort and type are ints whose meanings are not defined in this class, and an absent
     * key gives 0.
     */
    @Expose
    @SerializedName("defaultSort")
    private int defaultSort;
    @Expose
    @SerializedName("type")
    private int type;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(int defaultSort) {
        this.defaultSort = defaultSort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

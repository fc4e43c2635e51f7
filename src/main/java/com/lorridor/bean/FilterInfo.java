/*
 * Gson-mapped filter choice that pairs a name string with a value string.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of a custom filter.
 */
public class FilterInfo implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * value is typed as a string, so any comparison made with it is textual.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

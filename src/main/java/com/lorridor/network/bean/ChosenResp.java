/*
 * Gson-mapped response holding only the tag bars read from the JSON key tags; the list is null
 * when the key is missing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.TagBar;

import java.io.Serializable;
import java.util.List;

/**
 * 首页精选
 */
public class ChosenResp implements Serializable{
    @SerializedName("tags")
    @Expose
    private List<TagBar> tagBars;

    public List<TagBar> getTagBars() {
        return tagBars;
    }

    public void setTagBars(List<TagBar> tagBars) {
        this.tagBars = tagBars;
    }
}

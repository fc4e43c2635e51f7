/*
 * Holds one style list response parsed from JSON: an end flag, a "wp" string, the style items, the
 * tag bars and update info. Gson's SerializedName maps each field to its JSON key. Callers read
 * the values through the getters, and nothing here is computed from another field.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.StyleListItem;
import com.lorridor.bean.TagBar;
import com.lorridor.bean.UpdateInfo;

import java.io.Serializable;
import java.util.List;

public class StyleListResp implements Serializable {

    /**
     * If the JSON has no "isEnd" key, isEnd keeps the boolean default of false, and isEnd()
     * returns false.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @SerializedName("wp")
    @Expose
    private String wp;
    @SerializedName("styles")
    @Expose
    private List<StyleListItem> styles;
    /**
     * The Java name tagBars differs from the JSON key "tagBar", so the annotation alone ties this
     * list to its key.
     */
    @SerializedName("tagBar")
    @Expose
    private List<TagBar> tagBars;

    public List<TagBar> getTagBars() {
        return tagBars;
    }

    public void setTagBars(List<TagBar> tagBars) {
        this.tagBars = tagBars;
    }

    @SerializedName("updateTime")
    @Expose
    private UpdateInfo updateInfo;

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<StyleListItem> getStyles() {
        return styles;
    }

    public void setStyles(List<StyleListItem> styles) {
        this.styles = styles;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    /**
     * toString leaves out tagBars and updateInfo, so log output shows only the end flag, wp and
     * styles.
     */
    @Override
    public String toString() {
        return "StyleListResp{" +
                "isEnd=" + isEnd +
                ", wp='" + wp + '\'' +
                ", styles=" + styles +
                '}';
    }
}

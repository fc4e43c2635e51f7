/*
 * Holds the app configuration block parsed by Gson: a category list, bubble tab info, custom
 * age/sex filters, a domain list, an upload type code, and nested icon and hongBao objects. Each
 * field is bound by @SerializedName, so several Java names differ from their keys. Since the class
 * is Serializable, the whole tree can be passed or stored at once, which needs every nested type
 * to be Serializable as well.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigInfo implements Serializable {
    @Expose
    @SerializedName("categories")
    private List<CategoryItem> categories;
    /**
     * Filled from the singular key "bubbleConfig", even though the field and its accessors say
     * bubbleConfigs; it holds one TabInfo, not a list.
     */
    @Expose
    @SerializedName("bubbleConfig")
    private TabInfo bubbleConfigs;
    @Expose
    @SerializedName("customFilter")
    private CustomFilter customFilter;

    @Expose
    @SerializedName("whiteDomains")
    private List<String> whiteDomains;
    /**
     * An int code; a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("uploadType")
    private int uploadType;

    @Expose
    @SerializedName("mineIcons")
    private MineIcon mineIcon;

    @Expose
    @SerializedName("hongBao")
    private HongBao hongBao;


    public HongBao getHongBao() {
        return hongBao;
    }

    public void setHongBao(HongBao hongBao) {
        this.hongBao = hongBao;
    }

    public MineIcon getMineIcon() {
        return mineIcon;
    }

    public void setMineIcon(MineIcon mineIcon) {
        this.mineIcon = mineIcon;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public List<String> getWhiteDomains() {
        return whiteDomains;
    }

    public void setWhiteDomains(List<String> whiteDomains) {
        this.whiteDomains = whiteDomains;
    }

    public TabInfo getBubbleConfigs() {
        return bubbleConfigs;
    }

    public void setBubbleConfigs(TabInfo bubbleConfigs) {
        this.bubbleConfigs = bubbleConfigs;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    public CustomFilter getCustomFilter() {
        return customFilter;
    }

    public void setCustomFilter(CustomFilter customFilter) {
        this.customFilter = customFilter;
    }

    /**
     * Only categories and customFilter are printed; the other five fields are left out.
     */
    @Override
    public String toString() {
        return "ConfigInfo{" +
                "categories=" + categories +
                ", customFilter=" + customFilter +
                '}';
    }
}

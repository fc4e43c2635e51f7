/*
 * Gson-mapped category index response holding a banner list and a nested SingleGoodsResp.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ThemeInfo;

import java.io.Serializable;
import java.util.List;

public class CategoryIndexResp implements Serializable{

    /**
     * The JSON key banners fills a list of ThemeInfo, and the object under list is parsed as a
     * whole SingleGoodsResp; either stays null when its key is absent.
     */
    @SerializedName("banners")
    @Expose
    private List<ThemeInfo> themeInfos;
    @SerializedName("list")
    @Expose
    private SingleGoodsResp singleGoodsResp;

    public List<ThemeInfo> getThemeInfos() {
        return themeInfos;
    }

    public void setThemeInfos(List<ThemeInfo> themeInfos) {
        this.themeInfos = themeInfos;
    }

    public SingleGoodsResp getSingleGoodsResp() {
        return singleGoodsResp;
    }

    public void setSingleGoodsResp(SingleGoodsResp singleGoodsResp) {
        this.singleGoodsResp = singleGoodsResp;
    }
}

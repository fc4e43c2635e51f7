/*
 * Groups a ShopInfo, a list of SortBar and a Wall from one response. Gson reads each from the key
 * in its @SerializedName and leaves it null when that key is absent. The Wall type is also read
 * from IndexResp's "wall" key.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ShopInfo;
import com.lorridor.bean.SortBar;
import com.lorridor.bean.Wall;

import java.io.Serializable;
import java.util.List;

/**
 * desc ; 店铺详情数据
 */

public class ShopIndexResp implements Serializable {

    @Expose
    @SerializedName("shopInfo")
    private ShopInfo shopInfo;

    @Expose
    @SerializedName("sortBar")
    private List<SortBar> sortBar;

    @Expose
    @SerializedName("wall")
    private Wall wall;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public Wall getWall() {
        return wall;
    }

    public void setWall(Wall wall) {
        this.wall = wall;
    }

    public List<SortBar> getSortBar() {
        return sortBar;
    }

    public void setSortBar(List<SortBar> sortBar) {
        this.sortBar = sortBar;
    }
}

/*
 * Gson-mapped second-level category response: a filter switch, a product wall and sort options.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.SortBar;
import com.lorridor.bean.Wall;

import java.io.Serializable;
import java.util.List;

public class CategoryLevelTwoResp implements Serializable {


    public boolean isShowCustomFilter() {
        return showCustomFilter;
    }

    public void setShowCustomFilter(boolean showCustomFilter) {
        this.showCustomFilter = showCustomFilter;
    }
    /**
     * Declared after its accessors; field order has no effect on Gson mapping. It stays false when
     * the JSON omits the key.
     */
    @SerializedName("showCustomFilter")
    @Expose
    private boolean showCustomFilter;

    @SerializedName("wall")
    @Expose
    private Wall wall;

    @SerializedName("sortBar")
    @Expose
    private List<SortBar> sortBar;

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

    /**
     * Prints only sortBar and wall; showCustomFilter is left out of the text.
     */
    @Override
    public String toString() {
        return "CategoryLevelThreeResp{" +
                "sortBar=" + sortBar +
                ", wall=" + wall +
                '}';
    }
}

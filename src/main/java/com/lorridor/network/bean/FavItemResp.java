package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a favourite add/cancel: the new favourite count.
 */
public class FavItemResp implements Serializable {
    /**
     * A missing favNum reads as 0, indistinguishable from a real count of zero.
     */
    @Expose
    @SerializedName("favNum")
    private int favNum;

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }
}

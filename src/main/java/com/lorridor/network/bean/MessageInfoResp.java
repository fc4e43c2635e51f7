/*
 * Holds a single count read from the key newMsgCount; if the key is missing, Gson leaves it at 0.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * desc : 我的消息内容（统计）
 */

public class MessageInfoResp implements Serializable {

    @Expose
    @SerializedName("newMsgCount")
    private int newMsgCount;

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }
}

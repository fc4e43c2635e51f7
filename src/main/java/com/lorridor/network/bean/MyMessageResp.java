/*
 * Carries a list of Message together with hasTab and isEnd flags and the wp string, each filled by
 * Gson from the JSON key of the same name. Missing flags read as false, and a missing list or
 * string reads as null.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Message;

import java.io.Serializable;
import java.util.List;

/**
 * desc : 我的消息
 */

public class MyMessageResp implements Serializable {
    @Expose
    @SerializedName("hasTab")
    private boolean hasTab;

    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;

    @Expose
    @SerializedName("messages")
    private List<Message> messages;

    @Expose
    @SerializedName("wp")
    private String wp;

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    /**
     * The getter is isHasTab because the field is hasTab. Gson ignores accessor names, so this
     * spelling matters only to callers.
     */
    public boolean isHasTab() {
        return hasTab;
    }

    public void setHasTab(boolean hasTab) {
        this.hasTab = hasTab;
    }
}

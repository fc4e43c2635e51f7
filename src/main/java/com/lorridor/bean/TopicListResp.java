/*
 * One page of topics from Gson: a TopicItem list, an isEnd flag and a "wp" string, all
 * Serializable.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicListResp implements Serializable {

    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("wp")
    private String wp;
    @Expose
    @SerializedName("topics")
    private List<TopicItem> topics;

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * setIsEnd and setEnd below both write the same isEnd field. Gson uses neither, since it fills
     * the field directly, so callers can use either one.
     */
    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<TopicItem> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicItem> topics) {
        this.topics = topics;
    }
}

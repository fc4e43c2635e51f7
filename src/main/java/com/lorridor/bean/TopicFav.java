/*
 * One page of favourited topics from Gson: a TopicFavItem list, an isEnd flag and a "wp" string.
 * This class does not implement Serializable, unlike TopicListResp, which has a similar shape.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicFav {

    @Expose
    @SerializedName("wp")
    private String wp;
    /**
     * A primitive boolean that decodes as false when the key is missing, so a page with no "isEnd"
     * key reads as not the last page.
     */
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("topics")
    private List<TopicFavItem> topics;

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<TopicFavItem> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicFavItem> topics) {
        this.topics = topics;
    }
}

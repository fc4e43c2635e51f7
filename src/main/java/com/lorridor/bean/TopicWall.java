/*
 * Gson-mapped page of topic feed results: a list of TopicItem entries, an end flag and the wp
 * string.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicWall implements Serializable {
    @Expose
    @SerializedName(value = "isEnd")
    private boolean isEnd;

    /**
     * The JSON key is feeds, not topicItems, so renaming the Java field keeps the mapping, but
     * changing the annotation value breaks it.
     */
    @Expose
    @SerializedName(value = "feeds")
    private List<TopicItem> topicItems;

    @Expose
    @SerializedName(value = "wp")
    private String wp;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<TopicItem> getTopicItems() {
        return topicItems;
    }

    public void setTopicItems(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }
}

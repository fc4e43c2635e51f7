/*
 * Holds a topic detail response parsed from JSON: module items, a wall type and wall wp string,
 * the "hot" topic list, a "more" info object and base info. Each field maps one key through
 * SerializedName and has a plain getter and setter pair. No field depends on another, and the
 * class does no processing of its own.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.TopicBaseInfo;
import com.lorridor.bean.TopicItem;
import com.lorridor.bean.TopicModuleItem;
import com.lorridor.bean.TopicMoreInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Topic detail response.
 */
public class TopicDetailResp implements Serializable {

    @Expose
    @SerializedName("modules")
    private List<TopicModuleItem> moduleItems;

    public String getWallType() {
        return wallType;
    }

    public void setWallType(String wallType) {
        this.wallType = wallType;
    }

    public String getWallWp() {
        return wallWp;
    }

    public void setWallWp(String wallWp) {
        this.wallWp = wallWp;
    }

    @SerializedName("wallType")
    @Expose
    private String wallType;
    @SerializedName("wallWp")
    @Expose
    private String wallWp;

    /**
     * The list under the JSON key "hot" is stored in topicItems, whose Java name does not show
     * that key.
     */
    @SerializedName("hot")
    @Expose
    private List<TopicItem> topicItems;
    @SerializedName("more")
    @Expose
    private TopicMoreInfo topicMoreInfo;
    @Expose
    @SerializedName("baseInfo")
    private TopicBaseInfo topicBaseInfo;

    public List<TopicItem> getTopicItems() {
        return topicItems;
    }

    public void setTopicItems(List<TopicItem> topicItems) {
        this.topicItems = topicItems;
    }

    public TopicMoreInfo getTopicMoreInfo() {
        return topicMoreInfo;
    }

    public void setTopicMoreInfo(TopicMoreInfo topicMoreInfo) {
        this.topicMoreInfo = topicMoreInfo;
    }

    public List<TopicModuleItem> getModuleItems() {
        return moduleItems;
    }

    public void setModuleItems(List<TopicModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
    }

    public TopicBaseInfo getTopicBaseInfo() {
        return topicBaseInfo;
    }

    public void setTopicBaseInfo(TopicBaseInfo topicBaseInfo) {
        this.topicBaseInfo = topicBaseInfo;
    }

    /**
     * toString reports only moduleItems; the wall, hot, more and base info fields do not appear in
     * its output.
     */
    @Override
    public String toString() {
        return "TopicDetailResp{" +
                "moduleItems=" + moduleItems +
                '}';
    }
}

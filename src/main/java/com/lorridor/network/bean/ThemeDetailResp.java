/*
 * Carries a theme detail response: the "modules" array as TopicModuleItem entries and a
 * "replyInfo" object. Gson fills both through their SerializedName keys, and callers read them
 * back through the getters.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ReplyInfo;
import com.lorridor.bean.TopicModuleItem;

import java.io.Serializable;
import java.util.List;

public class ThemeDetailResp implements Serializable {

    @Expose
    @SerializedName("modules")
    private List<TopicModuleItem> moduleItems;
    @Expose
    @SerializedName("replyInfo")
    private ReplyInfo replyInfo;

    public ReplyInfo getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(ReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    public List<TopicModuleItem> getModuleItems() {
        return moduleItems;
    }

    public void setModuleItems(List<TopicModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
    }

    /**
     * toString prints both fields and relies on the nested objects' own toString methods for their
     * content.
     */
    @Override
    public String toString() {
        return "ThemeDetailResp{" +
                "moduleItems=" + moduleItems +
                ", replyInfo=" + replyInfo +
                '}';
    }
}

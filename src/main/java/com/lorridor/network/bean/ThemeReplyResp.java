/*
 * Wraps one reply returned under the JSON key "reply" as a ReplyItem. A body without that key
 * leaves the field null, and getReplyItem then returns null.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ReplyItem;

import java.io.Serializable;

public class ThemeReplyResp implements Serializable {

    @Expose
    @SerializedName("reply")
    private ReplyItem replyItem;

    public ReplyItem getReplyItem() {
        return replyItem;
    }

    public void setReplyItem(ReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public String toString() {
        return "ThemeReplyResp{" +
                "replyItem=" + replyItem +
                '}';
    }
}

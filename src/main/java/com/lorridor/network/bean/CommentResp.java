/*
 * Gson bean for one page of comments, with the paging token and an end flag.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments; wp is sent back for the next page.
 */
public class CommentResp implements Serializable {
    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;
    @Expose
    @SerializedName("wp")
    private String wp;
    /**
     * Stays null, not empty, when the response has no "comments" key.
     */
    @Expose
    @SerializedName("comments")
    private List<Comment> comments;

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}

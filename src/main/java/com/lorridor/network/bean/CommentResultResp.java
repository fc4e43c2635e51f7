/*
 * Gson bean for the result of a comment action, holding a single Comment.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Comment;

import java.io.Serializable;

/**
 * Answer of a comment action: the comment written.
 */
public class CommentResultResp implements Serializable {
    /**
     * Null when the response carries no "comment" object.
     */
    @Expose
    @SerializedName("comment")
    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}

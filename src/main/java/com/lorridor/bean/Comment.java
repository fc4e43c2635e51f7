/*
 * Gson-mapped comment that holds its id, text, author name, avatar and time, and ReplyItem
 * inherits all five fields unchanged.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment.
 */
public class Comment implements Serializable {
    /**
     * id is read as a string from the key "id", and no numeric form is assumed.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    /**
     * time stays the string the JSON carries, and this class does no date parsing or formatting.
     */
    @Expose
    @SerializedName("time")
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Gson bean for the status block: a numeric code and a message.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response status: 1001 ok, 1002 logged out, 1007 confirm needed, other = failure with msg.
 */
public class Status implements Serializable {
    /**
     * A primitive int, so a missing "code" reads as 0, which is none of the listed codes.
     */
    @Expose
    @SerializedName("code")
    private int code;

    /**
     * May be null when "msg" is absent.
     */
    @Expose
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

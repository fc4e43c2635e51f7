/*
 * Gson bean for the outer layer of a response: a status plus the result payload.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response envelope: {"status":{...},"result":{...}}.
 */
public class MessageHead implements Serializable {
    @Expose
    @SerializedName("status")
    private Status status;

    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings or numbers rather
     * than a typed bean.
     */
    @Expose
    @SerializedName("result")
    private Object body;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}

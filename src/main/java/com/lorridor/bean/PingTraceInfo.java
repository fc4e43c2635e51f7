/*
 * Gson-mapped record of one network probe that holds its text output, its type and a timestamp.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ping or traceroute result; type is "ping" or "traceroute", timestamp in seconds.
 */
public class PingTraceInfo implements Serializable {
    /**
     * The probe output is kept as one raw string.
     */
    @Expose
    @SerializedName("data")
    private String data;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Seconds fit in an int up to 2147483647, and the value must be multiplied by 1000L to become
     * Java milliseconds, for example 1000 giving 1000000 ms.
     */
    @Expose
    @SerializedName("timestamp")
    private int timestamp;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}

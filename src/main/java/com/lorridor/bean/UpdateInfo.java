/*
 * Wraps a single update-time string decoded by Gson from the "time" key and kept as text, not
 * parsed into a date or a number.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Update time text.
 */
public class UpdateInfo implements Serializable {
    @Expose
    @SerializedName("time")
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Pairs two MineIconImages sets taken from the JSON keys "day" and "night". Both are plain
 * references that Gson fills, and either one is null when its key is missing. toString nests each
 * set's own toString output.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MineIcon implements Serializable {

    @Expose
    @SerializedName("day")
    private MineIconImages mineIconDay;
    @Expose
    @SerializedName("night")
    private MineIconImages mineIconNight;

    public MineIconImages getMineIconDay() {
        return mineIconDay;
    }

    public void setMineIconDay(MineIconImages mineIconDay) {
        this.mineIconDay = mineIconDay;
    }

    public MineIconImages getMineIconNight() {
        return mineIconNight;
    }

    public void setMineIconNight(MineIconImages mineIconNight) {
        this.mineIconNight = mineIconNight;
    }

    @Override
    public String toString() {
        return "MineIcon{" +
                "mineIconDay=" + mineIconDay +
                ", mineIconNight=" + mineIconNight +
                '}';
    }
}

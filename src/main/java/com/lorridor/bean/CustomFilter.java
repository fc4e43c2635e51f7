/*
 * Holds the age and sex filter option lists, which Gson parses from the "age" and "sex" keys into
 * ageInfo and sexInfo; either list is null when its key is absent from the JSON.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomFilter implements Serializable {
    @Expose
    @SerializedName("age")
    private List<FilterInfo> ageInfo;
    @Expose
    @SerializedName("sex")
    private List<FilterInfo> sexInfo;

    public List<FilterInfo> getAgeInfo() {
        return ageInfo;
    }

    public void setAgeInfo(List<FilterInfo> ageInfo) {
        this.ageInfo = ageInfo;
    }

    public List<FilterInfo> getSexInfo() {
        return sexInfo;
    }

    public void setSexInfo(List<FilterInfo> sexInfo) {
        this.sexInfo = sexInfo;
    }
}

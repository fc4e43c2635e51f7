/*
 * Collects PingTraceInfo records in one list, which Gson fills from the JSON key "data" or code
 * builds with addData.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetPingTraceInfo implements Serializable{

    @Expose
    @SerializedName("data")
    private List<PingTraceInfo> data;

    public List<PingTraceInfo> getData() {
        return data;
    }

    public void setData(List<PingTraceInfo> data) {
        this.data = data;
    }

    /**
     * Creates the list on first use, so an instance with no data can be appended to at once. Once
     * setData has stored a caller's list, later appends go into that same list object.
     */
    public void addData(PingTraceInfo pingTraceInfo){
        if (data==null){
            data=new ArrayList<>();
        }
        data.add(pingTraceInfo);
    }
}

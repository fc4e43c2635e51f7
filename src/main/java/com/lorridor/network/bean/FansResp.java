/*
 * Gson-mapped list of followers together with an isEnd flag and a wp string.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.MediaInfo;

import java.io.Serializable;
import java.util.List;

public class FansResp implements Serializable{

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("isEnd")
    @Expose
    private boolean isEnd;
    /**
     * The key followers fills medias as MediaInfo objects; the list is null when the key is
     * absent.
     */
    @SerializedName("followers")
    @Expose
    private List<MediaInfo> medias;
    @SerializedName("wp")
    @Expose
    private String wp;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }
}

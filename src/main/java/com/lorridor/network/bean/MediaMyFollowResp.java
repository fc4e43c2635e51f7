/*
 * Carries a list of MediaInfo with an isEnd flag and the wp string, all taken from JSON keys of
 * the same names. isEnd reads false and the others null when their keys are absent.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.MediaInfo;

import java.io.Serializable;
import java.util.List;

public class MediaMyFollowResp implements Serializable {

    @Expose
    @SerializedName("isEnd")
    private boolean isEnd;

    @Expose
    @SerializedName("medias")
    private List<MediaInfo> medias;

    @Expose
    @SerializedName("wp")
    private String wp;

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Named setEnd, not setIsEnd as in MyMessageResp. Gson writes the field directly, so the JSON
     * parses the same either way.
     */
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

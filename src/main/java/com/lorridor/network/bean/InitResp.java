/*
 * Bundles one response's notice, config, user object and two plain strings. Gson fills each from
 * the key in its @SerializedName and leaves it null when that key is absent.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.ConfigInfo;
import com.lorridor.bean.Notice;
import com.lorridor.bean.UserInfo;

import java.io.Serializable;

public class InitResp implements Serializable {
    @Expose
    @SerializedName("notice")
    private Notice notice;

    /**
     * The key "config" fills configInfo.
     */
    @Expose
    @SerializedName("config")
    private ConfigInfo configInfo;

    /**
     * Stored as the raw string under this key; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("almmPid")
    private String almmPid;


    @Expose
    @SerializedName("launchImage")
    private String launchImage;

    @Expose
    @SerializedName("user")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getAlmmPid() {
        return almmPid;
    }

    public void setAlmmPid(String almmPid) {
        this.almmPid = almmPid;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public String getLaunchImage() {
        return launchImage;
    }

    public void setLaunchImage(String launchImage) {
        this.launchImage = launchImage;
    }

    /**
     * Includes only notice and configInfo; the two strings and the user object are left out of the
     * result.
     */
    @Override
    public String toString() {
        return "InitResp{" +
                "notice=" + notice +
                ", configInfo=" + configInfo +
                '}';
    }
}

/*
 * Gson-mapped version notice that pairs the latest version number with an Upgrade object.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Version notice of the init answer; latestVersion is compared with versionCode / 10.
 */
public class Notice implements Serializable {
    /**
     * With int division, a versionCode of 123 gives 12, so a latestVersion of 13 counts as newer
     * and 12 does not, and an absent key gives 0.
     */
    @Expose
    @SerializedName("latestVersion")
    private int latestVersion;
    /**
     * upgrade is null when the key is missing.
     */
    @Expose
    @SerializedName("upgrade")
    private Upgrade upgrade;

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }
}

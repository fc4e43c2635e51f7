/*
 * Gson-mapped shop header holding a name, a logo address, a link and a nested ShopScore object.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shop header.
 */
public class ShopInfo implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("link")
    private String link;
    /**
     * Gson parses this as a nested ShopScore object, and it stays null when the key is missing, so
     * check it before reading scores.
     */
    @Expose
    @SerializedName("score")
    private ShopScore score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ShopScore getScore() {
        return score;
    }

    public void setScore(ShopScore score) {
        this.score = score;
    }
}

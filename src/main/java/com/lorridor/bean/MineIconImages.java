package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Six string slots (article, contribute, fans, favorite, follow, history), each read from the JSON
 * key of the same name, and each left null when its key is missing. MineIcon holds one instance
 * for its "day" key and one for its "night" key, so both sets are decoded into this same shape.
 * There is no toString override, so a MineIcon printout shows this object's default identity
 * string and none of these values.
 */
public class MineIconImages implements Serializable {

    @Expose
    @SerializedName("article")
    private String article;
    @Expose
    @SerializedName("contribute")
    private String contribute;
    @Expose
    @SerializedName("fans")
    private String fans;
    @Expose
    @SerializedName("favorite")
    private String favorite;
    @Expose
    @SerializedName("follow")
    private String follow;
    @Expose
    @SerializedName("history")
    private String history;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getContribute() {
        return contribute;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}

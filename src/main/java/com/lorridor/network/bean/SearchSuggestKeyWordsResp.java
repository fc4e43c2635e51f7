/*
 * Gson bean carrying the suggestion list read from "keyWords".
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Search suggestions for the typed key.
 */
public class SearchSuggestKeyWordsResp implements Serializable {
    /**
     * Null rather than empty when the key is missing; the order follows the JSON array.
     */
    @Expose
    @SerializedName("keyWords")
    private List<String> keyWords;

    public List<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }
}

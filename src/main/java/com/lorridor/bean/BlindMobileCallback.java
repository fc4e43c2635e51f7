package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of a bind-phone answer with code 1007: name is the account that already holds the number.
 */
public class BlindMobileCallback implements Serializable {
    /**
     * This is read for answers with code 1007. It is null when the key is absent.
     */
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

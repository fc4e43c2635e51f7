/*
 * Wraps one Wall object that Gson reads from the JSON key "relatedItems", stored under the field
 * name wall.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelatedItems implements Serializable{

    @Expose
    @SerializedName("relatedItems")
    private Wall wall;

    public Wall getWall() {
        return wall;
    }

    public void setWall(Wall wall) {
        this.wall = wall;
    }

}

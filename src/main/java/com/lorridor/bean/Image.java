/*
 * Gson-mapped image record: integer h and w, several source strings, a gif flag and a list of
 * StyleLabelInfo marks, all marked @Expose. Gson fills the fields directly by reflection, so the
 * JSON keys in @SerializedName decide the mapping, and the accessor names do not. Implements
 * Serializable, so every field type it holds, StyleLabelInfo included, must be serializable too.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Image implements Serializable{
    @Expose
    @SerializedName("h")
    private int h;
    @Expose
    @SerializedName("src")
    private String src;
    @Expose
    @SerializedName("dSrc")
    private String dSrc;
    @Expose
    @SerializedName("w")
    private int w;
    @Expose
    @SerializedName("oSrc")
    private String oSrc;
    @Expose
    @SerializedName("isGif")
    private boolean isGif;
    @Expose
    @SerializedName("gifSrc")
    private String gifSrc;


    /**
     * Comes from the JSON key "marks" and stays null when that key is absent. It uses the same
     * StyleLabelInfo element type as StyleImageInfo's label list.
     */
    @Expose
    @SerializedName("marks")
    private List<StyleLabelInfo> marks;

    public List<StyleLabelInfo> getMarks() {
        return marks;
    }

    public void setMarks(List<StyleLabelInfo> marks) {
        this.marks = marks;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getdSrc() {
        return dSrc;
    }

    public void setdSrc(String dSrc) {
        this.dSrc = dSrc;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public String getoSrc() {
        return oSrc;
    }

    public void setoSrc(String oSrc) {
        this.oSrc = oSrc;
    }

    /**
     * The field is isGif, but the setter is setIsGif. Gson writes the field by reflection and does
     * not use either name, so renaming these accessors does not change JSON decoding.
     */
    public boolean isGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public String getGifSrc() {
        return gifSrc;
    }

    public void setGifSrc(String gifSrc) {
        this.gifSrc = gifSrc;
    }

    /**
     * Prints only h, src and w. dSrc, oSrc, isGif, gifSrc and marks are left out, so log output
     * shows only part of the state.
     */
    @Override
    public String toString() {
        return "Image{" +
                "h=" + h +
                ", src='" + src + '\'' +
                ", w=" + w +
                '}';
    }
}

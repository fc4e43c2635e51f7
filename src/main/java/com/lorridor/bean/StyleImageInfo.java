/*
 * Image details plus optional label marks and a link, decoded by Gson. The short JSON keys "h",
 * "src", "w" and "marks" are stored under the longer field names imageHeight, imageUrl, imageWidth
 * and styleLabelInfos. TopicModuleItem uses this class for its single cover image and for its
 * image list.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StyleImageInfo implements Serializable{

    @Expose
    @SerializedName("h")
    private int imageHeight;

    @Expose
    @SerializedName("src")
    private String imageUrl;

    @Expose
    @SerializedName("w")
    private int imageWidth;

    /**
     * An int, not a boolean, even though the name reads like a flag. The getter isLinkHidden
     * returns that raw int, so callers compare it with a number rather than treating it as true or
     * false.
     */
    @Expose
    @SerializedName("isLinkHidden")
    private int isLinkHidden;

    /**
     * Filled from the same "marks" key, with the same StyleLabelInfo element type, as Image's
     * marks. Both classes can therefore share label-handling code.
     */
    @Expose
    @SerializedName("marks")
    private List<StyleLabelInfo> styleLabelInfos;

    @Expose
    @SerializedName("link")
    private String link;


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int isLinkHidden() {
        return isLinkHidden;
    }

    public void setIsLinkHidden(int isLinkHidden) {
        this.isLinkHidden = isLinkHidden;
    }

    public List<StyleLabelInfo> getStyleLabelInfos() {
        return styleLabelInfos;
    }

    public void setStyleLabelInfos(List<StyleLabelInfo> styleLabelInfos) {
        this.styleLabelInfos = styleLabelInfos;
    }

    /**
     * Prints the height, URL, width and labels, with each int quoted in single quotes.
     * isLinkHidden and link are left out.
     */
    @Override
    public String toString() {
        return "StyleImageInfo{" +
                "imageHeight='" + imageHeight + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageWidth='" + imageWidth + '\'' +
                ", styleLabelInfos=" + styleLabelInfos +
                '}';
    }
}

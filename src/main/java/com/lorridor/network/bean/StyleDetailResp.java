/*
 * Holds one style item: its images, description, counts, favourite flag, share link, grouped items
 * and a batch of comments. Gson reads all of these from the keys in their @SerializedName.
 * commentCount is a separate number from the server, and nothing here keeps it equal to
 * comments.size(). cmtWp and cmtIsEnd arrive with the same response as the comments list. Missing
 * keys leave lists and strings null, counts 0 and flags false.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.Comment;
import com.lorridor.bean.StyleGroupItem;
import com.lorridor.bean.StyleImageInfo;

import java.io.Serializable;
import java.util.List;

public class StyleDetailResp implements Serializable {

    /**
     * The raw string under the key cmtWp, returned exactly as received.
     */
    @Expose
    @SerializedName("cmtWp")
    private String cmtWp;

    @Expose
    @SerializedName("cmtIsEnd")
    private boolean cmtIsEnd;

    @Expose
    @SerializedName("commentCount")
    private int commentCount;

    /**
     * The key "styleImages" fills styleImageInfos.
     */
    @Expose
    @SerializedName("styleImages")
    private List<StyleImageInfo> styleImageInfos;

    /**
     * The key "desc" fills description; keep the annotation if the field is renamed.
     */
    @Expose
    @SerializedName("desc")
    private String description;

    @Expose
    @SerializedName("favCount")
    private int favCount;

    @Expose
    @SerializedName("styleId")
    private String styleId;

    @Expose
    @SerializedName("shareLink")
    private String shareLink;

    /**
     * Read through isFavorited and written through setIsFavorited; Gson sets the field itself,
     * whatever the accessors are named.
     */
    @Expose
    @SerializedName("isFavorited")
    private boolean isFavorited;

    @Expose
    @SerializedName("itemsGroup")
    private List<StyleGroupItem> itemsGroup;

    @Expose
    @SerializedName("comments")
    private List<Comment> comments;

    /**
     * Stored as received and not included in toString.
     */
    @Expose
    @SerializedName("outItemId")
    private String outItemId;

    public boolean isCmtIsEnd() {
        return cmtIsEnd;
    }

    public void setCmtIsEnd(boolean cmtIsEnd) {
        this.cmtIsEnd = cmtIsEnd;
    }

    public String getCmtWp() {
        return cmtWp;
    }

    public void setCmtWp(String cmtWp) {
        this.cmtWp = cmtWp;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public List<StyleGroupItem> getItemsGroup() {
        return itemsGroup;
    }

    public void setItemsGroup(List<StyleGroupItem> itemsGroup) {
        this.itemsGroup = itemsGroup;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getOutItemId() {
        return outItemId;
    }

    public void setOutItemId(String outItemId) {
        this.outItemId = outItemId;
    }

    public List<StyleImageInfo> getStyleImageInfos() {
        return styleImageInfos;
    }

    public void setStyleImageInfos(List<StyleImageInfo> styleImageInfos) {
        this.styleImageInfos = styleImageInfos;
    }

    /**
     * Prints nine fields and leaves out cmtWp, cmtIsEnd and outItemId. Strings are quoted, so a
     * null prints as 'null'. Lists print through List.toString, which calls toString on each
     * element.
     */
    @Override
    public String toString() {
        return "StyleDetailResp{" +
                "commentCount=" + commentCount +
                ", styleImageInfos=" + styleImageInfos +
                ", description='" + description + '\'' +
                ", favCount=" + favCount +
                ", styleId='" + styleId + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", isFavorited=" + isFavorited +
                ", itemsGroup=" + itemsGroup +
                ", comments=" + comments +
                '}';
    }
}

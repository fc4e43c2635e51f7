/*
 * Topic metadata decoded by Gson: author, title, sharing text, link and image, a set of int
 * counters (reads, favourites, comments, likes) and the liked/favourited flags. It also carries
 * comment targeting (commentObjId, commentType), a bgColor string, a publishTime string and an
 * nbHide int. Gson fills every field directly. Primitive fields default to 0 or false when their
 * key is missing, and string fields default to null. isTopicInfoEmpty combines three of these
 * values to decide whether any header data arrived.
 */
package com.lorridor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicBaseInfo implements Serializable{

    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("shareImage")
    private String shareImage;


    /**
     * A primitive int, so a missing "readCount" key and an explicit zero look the same.
     * isTopicInfoEmpty relies on exactly that.
     */
    @Expose
    @SerializedName("readCount")
    private int readCount;

    @Expose
    @SerializedName("shareLink")
    private String shareLink;

    @Expose
    @SerializedName("shareTitle")
    private String shareTitle;

    @Expose
    @SerializedName("shareDesc")
    private String shareDesc;

    @Expose
    @SerializedName("favCount")
    private int favCount;

    @Expose
    @SerializedName("commentCount")
    private int commentCount;

    @Expose
    @SerializedName("commentLink")
    private String commentLink;

    /**
     * The field is isFavorited, but its setter is setIsFavorited, while isLiked below uses
     * setLiked. Gson ignores both accessor styles because it writes the fields by reflection.
     */
    @Expose
    @SerializedName("isFavorited")
    private boolean isFavorited;

    @Expose
    @SerializedName("bgColor")
    private String bgColor;

    /**
     * Stored as the raw string from the JSON. This class does no date parsing, so any format
     * checks belong to the caller.
     */
    @Expose
    @SerializedName("publishTime")
    private String publishTime;


    @Expose
    @SerializedName("commentObjId")
    private String commentObjId;

    /**
     * A primitive int that defaults to 0 when the key is missing. It is usually read together with
     * commentObjId.
     */
    @Expose
    @SerializedName("commentType")
    private int commentType;


    @Expose
    @SerializedName("isLiked")
    private boolean isLiked;

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    /**
     * Holds whatever int the JSON supplies under "nbHide", or 0 when the key is missing. No logic
     * in this class reads it.
     */
    @Expose
    @SerializedName("nbHide")
    private int nbHide;

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getNbHide() {
        return nbHide;
    }

    public void setNbHide(int nbHide) {
        this.nbHide = nbHide;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentLink() {
        return commentLink;
    }

    public void setCommentLink(String commentLink) {
        this.commentLink = commentLink;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommentObjId() {
        return commentObjId;
    }

    public void setCommentObjId(String commentObjId) {
        this.commentObjId = commentObjId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /**
     * Returns true only when all three checks hold. TextUtils.isEmpty is true for null or a
     * zero-length string. For example, publishTime null, author "" and readCount 0 gives true. Any
     * non-empty author, or readCount 5, gives false. Title, share fields and the other counters
     * are not checked, so a topic with only a title still counts as empty.
     */
    public boolean isTopicInfoEmpty(){
        return TextUtils.isEmpty(publishTime)&&TextUtils.isEmpty(author)&&readCount==0;
    }

    /**
     * Covers the fields from author through publishTime. commentObjId, commentType, isLiked,
     * likeCount and nbHide do not appear in the output.
     */
    @Override
    public String toString() {
        return "TopicBaseInfo{" +
                "author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", readCount=" + readCount +
                ", shareLink='" + shareLink + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", favCount=" + favCount +
                ", commentCount=" + commentCount +
                ", commentLink='" + commentLink + '\'' +
                ", isFavorited=" + isFavorited +
                ", bgColor='" + bgColor + '\'' +
                ", publishTime='" + publishTime + '\'' +
                '}';
    }
}

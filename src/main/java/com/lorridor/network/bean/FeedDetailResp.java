/*
 * Holds one feed detail response as Gson reads it. Each field carries @SerializedName with its
 * JSON key, and @Expose only matters when Gson is built to skip fields without that annotation.
 * The class also serves the inherited id, favCount and isFavorited through overridden accessors,
 * so callers work with one flat object. Getters hand out the parsed lists and objects directly,
 * with no copies. A missing key leaves an object or list null, an int 0 and a boolean false.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.BaseItem;
import com.lorridor.bean.FeedDetailModule;
import com.lorridor.bean.FeedItem;
import com.lorridor.bean.FeedItemTag;
import com.lorridor.bean.GoodsGroup;
import com.lorridor.bean.Image;
import com.lorridor.bean.ShareInfo;
import com.lorridor.bean.VideoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * desc : feed 详情
 */

public class FeedDetailResp extends BaseItem implements Serializable {
    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("mediaId")
    private String mediaId;

    @Expose
    @SerializedName("mediaLink")
    private String mediaLink;

    /**
     * Raw int from the server; nothing here maps its values to meanings, and a missing key yields
     * 0.
     */
    @Expose
    @SerializedName("mediaRole")
    private int mediaRole;

    public int getMediaRole() {
        return mediaRole;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    /**
     * Reads likeCount, which is declared further down. Java allows the forward reference, and Gson
     * maps by key name rather than field order.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    @Expose
    @SerializedName("isLiked")
    private boolean isLiked;

    /**
     * The accessor pair is named isLiked/setLiked rather than after the field. Gson writes the
     * field directly through reflection, so renaming these methods leaves JSON parsing unchanged.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public Image getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(Image coverImage) {
        this.coverImage = coverImage;
    }

    @Expose
    @SerializedName("coverImage")
    private Image coverImage;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("cmtCount")
    private int cmtCount;

    @Expose
    @SerializedName("cmtLink")
    private String cmtLink;

    @Expose
    @SerializedName("isFollowed")
    private boolean isFollowed;

    /**
     * Writing an instance with ObjectOutputStream also writes every non-null nested object, so the
     * types held in these fields must be serializable or the write fails with
     * NotSerializableException.
     */
    @Expose
    @SerializedName("modules")
    private List<FeedDetailModule> modules;

    /**
     * The JSON key is "comment" but the field is comments. The field can be renamed freely, but
     * changing the annotation value makes parsing leave it null without error.
     */
    @Expose
    @SerializedName("comment")
    private CommentResp comments;

    @Expose
    @SerializedName("shareInfo")
    private ShareInfo shareInfo;

    @Expose
    @SerializedName("itemGroup")
    private List<GoodsGroup> itemGroup;

    @Expose
    @SerializedName("tags")
    private List<FeedItemTag> tags;

    @Expose
    @SerializedName("video")
    private VideoInfo video;

    /**
     * Holds the list exactly as received, null when the key is absent, so check it before
     * iterating.
     */
    @Expose
    @SerializedName("more")
    private List<FeedItem> more;

    @Expose
    @SerializedName("commentObjId")
    private String commentObjId;

    /**
     * Read next to commentObjId and stored as received; it is 0 when the key is missing.
     */
    @Expose
    @SerializedName("commentType")
    private int commentType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overrides the inherited accessor but reads and writes the same inherited id field, so values
     * set here or through BaseItem stay in step.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Same pattern as getId: it overrides the accessor while keeping the inherited favCount field
     * as the single store.
     */
    @Override
    public int getFavCount() {
        return favCount;
    }

    @Override
    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public String getCmtLink() {
        return cmtLink;
    }

    public void setCmtLink(String cmtLink) {
        this.cmtLink = cmtLink;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * Returns the inherited isFavorited flag; setIsFavorited below writes the same field.
     */
    @Override
    public boolean isFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public List<FeedDetailModule> getModules() {
        return modules;
    }

    public void setModules(List<FeedDetailModule> modules) {
        this.modules = modules;
    }

    public CommentResp getComments() {
        return comments;
    }

    public void setComments(CommentResp comments) {
        this.comments = comments;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public List<FeedItemTag> getTags() {
        return tags;
    }

    public void setTags(List<FeedItemTag> tags) {
        this.tags = tags;
    }

    public List<GoodsGroup> getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(List<GoodsGroup> itemGroup) {
        this.itemGroup = itemGroup;
    }

    public List<FeedItem> getMore() {
        return more;
    }

    public void setMore(List<FeedItem> more) {
        this.more = more;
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
}

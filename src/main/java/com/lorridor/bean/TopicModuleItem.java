/*
 * One content module of a topic, decoded by Gson, with a type string and a slot for each kind of
 * content. The slots are a cover image, text, an image list, a single goods item, a goods list, an
 * int spacing, style items and an itemsmore block. The class itself does not tie type to any slot:
 * each slot is filled or left null only by whether its JSON key is present, so code that reads
 * these objects must check for null before using a slot. Spacing is a primitive int and reads 0
 * when absent.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicModuleItem implements Serializable{

    @Expose
    @SerializedName("cover")
    private StyleImageInfo coverImage;

    /**
     * A free-form string with no validation here. Code that branches on it must handle values it
     * does not recognise.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("text")
    private TopicText topicText;

    @Expose
    @SerializedName("images")
    private List<StyleImageInfo> imageInfos;

    /**
     * The JSON key "item" fills this single object, while "items" fills the goodsItems list below.
     * Both can be present in the same module at once.
     */
    @Expose
    @SerializedName("item")
    private TopicGoodsItem goodsItem;

    @Expose
    @SerializedName("items")
    private List<TopicGoodsItem> goodsItems;

    @Expose
    @SerializedName("spacing")
    private int spacing;

    @Expose
    @SerializedName("styles")
    private List<TopicStyleItem> topicStyleItems;

    @Expose
    @SerializedName("itemsmore")
    private TopicItemMore itemMore;

    public TopicItemMore getItemMore() {
        return itemMore;
    }

    public void setItemMore(TopicItemMore itemMore) {
        this.itemMore = itemMore;
    }

    public TopicGoodsItem getGoodsItem() {
        return goodsItem;
    }

    public void setGoodsItem(TopicGoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }

    public List<TopicGoodsItem> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(List<TopicGoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public StyleImageInfo getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(StyleImageInfo coverImage) {
        this.coverImage = coverImage;
    }

    public List<StyleImageInfo> getImageInfos() {
        return imageInfos;
    }

    public void setImageInfos(List<StyleImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
    }

    public TopicText getTopicText() {
        return topicText;
    }

    public void setTopicText(TopicText topicText) {
        this.topicText = topicText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public List<TopicStyleItem> getTopicStyleItems() {
        return topicStyleItems;
    }

    public void setTopicStyleItems(List<TopicStyleItem> topicStyleItems) {
        this.topicStyleItems = topicStyleItems;
    }

    /**
     * Prints the cover, type, text, images and both goods fields. spacing, topicStyleItems and
     * itemMore are left out.
     */
    @Override
    public String toString() {
        return "TopicModuleItem{" +
                "coverImage=" + coverImage +
                ", type='" + type + '\'' +
                ", topicText=" + topicText +
                ", imageInfos=" + imageInfos +
                ", goodsItem=" + goodsItem +
                ", goodsItems=" + goodsItems +
                '}';
    }
}

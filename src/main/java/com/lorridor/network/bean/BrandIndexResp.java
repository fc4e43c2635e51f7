/*
 * Gson-mapped body of a brand page response: brand details, intro text, recommended brands and
 * topics, a topic list and tag bars. Each field carries its JSON key in @SerializedName and is
 * marked @Expose, so it still parses when Gson is built to include only exposed fields. Gson fills
 * the fields directly, so setter names play no part in parsing.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.BrandInfo;
import com.lorridor.bean.BrandTopic;
import com.lorridor.bean.RecBrand;
import com.lorridor.bean.TagBar;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the whole object graph, so BrandInfo, RecBrand, BrandTopic and TagBar must
 * also be serializable, or writing an instance throws NotSerializableException.
 */
public class BrandIndexResp implements Serializable {

    /**
     * The Java name differs from the JSON key brand. Renaming the field is harmless, but changing
     * the key breaks parsing.
     */
    @SerializedName("brand")
    @Expose
    private BrandInfo brandInfo;

    @SerializedName("intro")
    @Expose
    private String intro;

    @SerializedName("recommendBrands")
    @Expose
    private List<RecBrand> recommendBrands;

    @SerializedName("recommendTopics")
    @Expose
    private List<BrandTopic> recommendTopics;

    @SerializedName("topics")
    @Expose
    private List<BrandTopic> topics;

    /**
     * If the JSON omits this key, the primitive stays false. Its setter is named setIsEnd, while
     * other responses use setEnd.
     */
    @SerializedName("isEnd")
    @Expose
    private boolean isEnd;

    @SerializedName("wp")
    @Expose
    private String wp;

    /**
     * Read from the JSON key tags.
     */
    @SerializedName("tags")
    @Expose
    private List<TagBar> tagBars;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<RecBrand> getRecommendBrands() {
        return recommendBrands;
    }

    public void setRecommendBrands(List<RecBrand> recommendBrands) {
        this.recommendBrands = recommendBrands;
    }

    public List<BrandTopic> getRecommendTopics() {
        return recommendTopics;
    }

    public void setRecommendTopics(List<BrandTopic> recommendTopics) {
        this.recommendTopics = recommendTopics;
    }

    public List<BrandTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<BrandTopic> topics) {
        this.topics = topics;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public List<TagBar> getTagBars() {
        return tagBars;
    }

    public void setTagBars(List<TagBar> tagBars) {
        this.tagBars = tagBars;
    }
}

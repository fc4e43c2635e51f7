/*
 * Models one coupon or deal entry parsed by Gson from JSON. Prices, amounts and expiry are kept as
 * strings, while total, used and surplus are ints. Two fields stand apart from plain binding:
 * strTime has no annotations and is set only through setStrTime, and isBaoyou starts false, so a
 * missing key keeps it false. The accessors just copy values, and no field is computed from
 * another.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponItem implements Serializable {
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("tips")
    private String tips;
    /**
     * Null when the key is absent, so callers need a null check before iterating.
     */
    @Expose
    @SerializedName("tags")
    private List<String> tags;   //标签
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * total, used and surplus each come straight from their own keys; nothing here checks that
     * they agree with one another.
     */
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("used")
    private int used;
    /**
     * The key "oPrice" maps to this field; the accessor names getoPrice/setoPrice keep the
     * lowercase o, and Gson does not use them since it reads fields directly.
     */
    @Expose
    @SerializedName("oPrice")
    private String oPrice;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * Kept as the raw string; nothing here compares it with the current time or sets isFinished
     * from it.
     */
    @Expose
    @SerializedName("expire")
    private String expire;
    /**
     * couponPrice and couponLink are strings kept as sent, and no check ties couponPrice to price
     * or oPrice.
     */
    @Expose
    @SerializedName("couponPrice")
    private String couponPrice;
    @Expose
    @SerializedName("couponLink")
    private String couponLink;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("surplus")
    private int surplus;
    /**
     * An absent "isFinished" key reads as false.
     */
    @Expose
    @SerializedName("isFinished")
    private boolean isFinished;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("link")
    private String link;

    /**
     * This nested Image must also be Serializable for Java serialization of a CouponItem that
     * holds one to succeed.
     */
    @Expose
    @SerializedName("image")
    private Image image;


    /**
     * Read as a JSON number into a long, unlike the string publishTime in BrandTopic and
     * DetailItemInfo; a value that cannot be converted to a long throws during parsing.
     */
    @Expose
    @SerializedName("publishTime")
    private long publishTime;
    /**
     * Not bound to JSON and never derived from publishTime here; it stays null until setStrTime is
     * called.
     */
    private String strTime;


    /**
     * Gson creates the object through the implicit no-arg constructor, so this initializer runs
     * first and a missing key leaves false.
     */
    @Expose
    @SerializedName("isBaoyou")
    private boolean isBaoyou = false;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isBaoyou() {
        return isBaoyou;
    }

    public void setBaoyou(boolean baoyou) {
        isBaoyou = baoyou;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getoPrice() {
        return oPrice;
    }

    public void setoPrice(String oPrice) {
        this.oPrice = oPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field except type, link and image.
     */
    @Override
    public String toString() {
        return "CouponItem{" +
                "amount='" + amount + '\'' +
                ", id='" + id + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", title='" + title + '\'' +
                ", tips='" + tips + '\'' +
                ", tags=" + tags +
                ", source='" + source + '\'' +
                ", time='" + time + '\'' +
                ", total=" + total +
                ", used=" + used +
                ", oPrice='" + oPrice + '\'' +
                ", price='" + price + '\'' +
                ", expire='" + expire + '\'' +
                ", couponPrice='" + couponPrice + '\'' +
                ", couponLink='" + couponLink + '\'' +
                ", pid='" + pid + '\'' +
                ", surplus=" + surplus +
                ", isFinished=" + isFinished +
                ", publishTime=" + publishTime +
                ", isBaoyou=" + isBaoyou +
                ", strTime='" + strTime + '\'' +
                '}';
    }
}

/*
 * Models a product detail record parsed by Gson: ids, prices, cover size, image lists, a tag, and
 * two lists of key-value pairs built from the nested KV class. Nearly every value is kept as a
 * string, even ones that look numeric such as price, sales, rate, rateCount, discount, coverW and
 * coverH, so callers do any parsing. The favorite flag can be changed through two setters that
 * write the same field. KV's isEmpty reports whether a pair lacks a key or a value.
 */
package com.lorridor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailItemInfo implements Serializable {
    @Expose
    @SerializedName("itemId")
    private String itemId;
    /**
     * outItemId and outShopId are string ids kept separate from itemId; nothing here links them.
     */
    @Expose
    @SerializedName("outItemId")
    private String outItemId;
    @Expose
    @SerializedName("outShopId")
    private String outShopId;
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * price and curPrice are both raw strings, such as "99.00" and "79.00"; nothing here computes
     * discount from them.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("curPrice")
    private String curPrice;

    @Expose
    @SerializedName("url")
    private String url;
    /**
     * cId and rCId bind to the keys "cId" and "rCId"; the accessors getcId/getrCId keep the
     * lowercase prefix, which Gson ignores since it reads fields directly.
     */
    @Expose
    @SerializedName("cId")
    private String cId;
    @Expose
    @SerializedName("rCId")
    private String rCId;
    /**
     * favCount is the only int field in this class; a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("favCount")
    private int favCount;
    @Expose
    @SerializedName("sales")
    private String sales;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("sex")
    private String sex;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("rate")
    private String rate;
    @Expose
    @SerializedName("rateCount")
    private String rateCount;
    /**
     * An absent key reads as false. Both setIsFavorited and setFavorited write this field, and
     * isFavorited() reads it.
     */
    @Expose
    @SerializedName("isFavorited")
    private boolean isFavorited;
    /**
     * Cover height and width arrive as strings such as "800", so any size arithmetic needs
     * Integer.parseInt or similar on the caller's side, and that throws on null or non-numeric
     * text.
     */
    @Expose
    @SerializedName("coverH")
    private String coverH;
    @Expose
    @SerializedName("coverW")
    private String coverW;
    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    /**
     * Null when the key is absent and empty when the JSON sends [], so callers need to handle both
     * cases.
     */
    @Expose
    @SerializedName("detailImages")
    private List<String> detailImages;
    @Expose
    @SerializedName("reference")
    private String reference;
    /**
     * DetailTag is nested, and it must be Serializable for Java serialization of this object to
     * succeed while a tag is set.
     */
    @Expose
    @SerializedName("tag")
    private DetailTag tag;
    /**
     * attributes and counts both hold KV pairs taken from differently named keys; besides key and
     * value, each pair may carry a link ("l") and a favorite-tag flag ("f").
     */
    @Expose
    @SerializedName("attributes")
    private List<KV> attributes;
    /**
     * h5url is separate from url; each is a plain string taken from its own key.
     */
    @Expose
    @SerializedName("h5url")
    private String h5url ;

    @Expose
    @SerializedName("publishTime")
    private String publishTime;  //发布时间
    @Expose
    @SerializedName("desc")
    private String desc;   //描述
    @Expose
    @SerializedName("discount")
    private String discount;   //商品折扣
    /**
     * Bound to the key "oPrice" and kept beside price and curPrice, with no relation enforced
     * between them.
     */
    @Expose
    @SerializedName("oPrice")
    private String oPrice;   //原价
    @Expose
    @SerializedName("counts")
    private List<KV> counts;

    /**
     * referenceAvatar and referenceComment sit beside reference as independent strings.
     */
    @Expose
    @SerializedName("referenceAvatar")
    private String referenceAvatar;
    @Expose
    @SerializedName("referenceComment")
    private String referenceComment;

    /**
     * auctionImages is separate from detailImages and coverImage, and each list is null if its key
     * is missing.
     */
    @Expose
    @SerializedName("auctionImages")
    private List<String> auctionImages;


    public List<String> getAuctionImages() {
        return auctionImages;
    }

    public void setAuctionImages(List<String> auctionImages) {
        this.auctionImages = auctionImages;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getoPrice() {
        return oPrice;
    }

    public void setoPrice(String oPrice) {
        this.oPrice = oPrice;
    }

    public List<KV> getCounts() {
        return counts;
    }

    public void setCounts(List<KV> counts) {
        this.counts = counts;
    }

    /**
     * Has the same effect as setFavorited; two setter names exist for one field.
     */
    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getReferenceAvatar() {
        return referenceAvatar;
    }

    public void setReferenceAvatar(String referenceAvatar) {
        this.referenceAvatar = referenceAvatar;
    }

    public String getReferenceComment() {
        return referenceComment;
    }

    public void setReferenceComment(String referenceComment) {
        this.referenceComment = referenceComment;
    }

    public List<KV> getAttributes() {
        return attributes;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setAttributes(List<KV> attributes) {
        this.attributes = attributes;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRateCount() {
        return rateCount;
    }

    public void setRateCount(String rateCount) {
        this.rateCount = rateCount;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public DetailTag getTag() {
        return tag;
    }

    public void setTag(DetailTag tag) {
        this.tag = tag;
    }

    public String getOutItemId() {
        return outItemId;
    }

    public void setOutItemId(String outItemId) {
        this.outItemId = outItemId;
    }

    public String getOutShopId() {
        return outShopId;
    }

    public void setOutShopId(String outShopId) {
        this.outShopId = outShopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getrCId() {
        return rCId;
    }

    public void setrCId(String rCId) {
        this.rCId = rCId;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCoverH() {
        return coverH;
    }

    public void setCoverH(String coverH) {
        this.coverH = coverH;
    }

    public String getCoverW() {
        return coverW;
    }

    public void setCoverW(String coverW) {
        this.coverW = coverW;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public void setDetailImages(List<String> detailImages) {
        this.detailImages = detailImages;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    /**
     * Prints fields up to attributes; h5url, publishTime, desc, discount, oPrice, counts,
     * referenceAvatar, referenceComment and auctionImages are left out.
     */
    @Override
    public String toString() {
        return "DetailItemInfo{" +
                "itemId='" + itemId + '\'' +
                ", outItemId='" + outItemId + '\'' +
                ", outShopId='" + outShopId + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", url='" + url + '\'' +
                ", cId='" + cId + '\'' +
                ", rCId='" + rCId + '\'' +
                ", favCount=" + favCount +
                ", sales='" + sales + '\'' +
                ", source='" + source + '\'' +
                ", age='" + age + '\'' +
                ", sex='" + sex + '\'' +
                ", brand='" + brand + '\'' +
                ", rate='" + rate + '\'' +
                ", rateCount='" + rateCount + '\'' +
                ", isFavorited=" + isFavorited +
                ", coverH='" + coverH + '\'' +
                ", coverW='" + coverW + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", detailImages=" + detailImages +
                ", reference='" + reference + '\'' +
                ", tag=" + tag +
                ", attributes=" + attributes +
                '}';
    }

    /**
     * A non-static inner class, so each KV carries a hidden reference to an enclosing
     * DetailItemInfo, and Java serialization of a KV also writes whatever outer object that
     * reference points to.
     */
    public class KV implements Serializable {
        /**
         * The JSON keys are single letters: "k" for key, "v" for value, "l" for link and "f" for
         * isFavTag. Renaming the Java fields leaves parsing unchanged, but changing the
         * annotations does not.
         */
        @Expose
        @SerializedName("k")
        private String key;
        @Expose
        @SerializedName("v")
        private String value;

        @Expose
        @SerializedName("l")
        private String link;
        /**
         * An absent "f" key reads as false.
         */
        @Expose
        @SerializedName("f")
        private boolean isFavTag;


        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isFavTag() {
            return isFavTag;
        }

        public void setIsFavTag(boolean isFavTag) {
            this.isFavTag = isFavTag;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * True when either key or value is null or has length 0; for example, key "Color" with
         * value "" gives true. link and isFavTag are not considered.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(key) || TextUtils.isEmpty(value);
        }

        /**
         * Shows only key and value.
         */
        @Override
        public String toString() {
            return "KV{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}

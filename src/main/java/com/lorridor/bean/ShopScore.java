/*
 * Three ShopScoreItem entries decoded by Gson from the JSON keys "dm", "sa" and "ds", stored as
 * descMath, serviceAttitude and deliverySpeed. Each entry carries two strings, read from "v" into
 * score and from "c" into compare. Unlike most classes in this package, neither this class nor
 * ShopScoreItem implements Serializable.
 */
package com.lorridor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopScore {

    @Expose
    @SerializedName("dm")
    private ShopScoreItem descMath;
    @Expose
    @SerializedName("sa")
    private ShopScoreItem serviceAttitude;
    @Expose
    @SerializedName("ds")
    private ShopScoreItem deliverySpeed;

    public ShopScoreItem getDescMath() {
        return descMath;
    }

    public void setDescMath(ShopScoreItem descMath) {
        this.descMath = descMath;
    }

    public ShopScoreItem getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(ShopScoreItem serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public ShopScoreItem getDeliverySpeed() {
        return deliverySpeed;
    }

    public void setDeliverySpeed(ShopScoreItem deliverySpeed) {
        this.deliverySpeed = deliverySpeed;
    }

    @Override
    public String toString() {
        return "ShopScore{" +
                "descMath=" + descMath +
                ", serviceAttitude=" + serviceAttitude +
                ", deliverySpeed=" + deliverySpeed +
                '}';
    }

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing ShopScore.
     * Creating one directly in code needs that outer instance, as in shopScore.new
     * ShopScoreItem().
     */
    public class ShopScoreItem{

        /**
         * Kept as a String, not a number, so any formatting in the JSON value passes through
         * unchanged. Callers must parse it themselves if they need arithmetic.
         */
        @Expose
        @SerializedName("v")
        private String score;
        @Expose
        @SerializedName("c")
        private String compare;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCompare() {
            return compare;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }

        /**
         * The text starts with the label ShopScore, so a ShopScore printout shows this label again
         * for each nested item.
         */
        @Override
        public String toString() {
            return "ShopScore{" +
                    "score='" + score + '\'' +
                    ", compare='" + compare + '\'' +
                    '}';
        }
    }
}

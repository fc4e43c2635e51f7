/*
 * Holds a response with a user object, a baby object and three strings read from the keys
 * cookieKey, sign and cookieValue. Gson fills each field from its key and leaves absent ones null.
 * The getters and setters only pass values through; nothing here checks or combines them.
 */
package com.lorridor.network.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorridor.bean.BabyInfo;
import com.lorridor.bean.UserInfo;

import java.io.Serializable;

/**
 * desc    :登录返回数据
 */

public class LoginResp implements Serializable {

    @Expose
    @SerializedName("user")
    private UserInfo userInfo;

    @Expose
    @SerializedName("baby")
    private BabyInfo babyInfo;

    @Expose
    @SerializedName("cookieKey")
    private String cookieKey;

    @Expose
    @SerializedName("sign")
    private String sign;

    @Expose
    @SerializedName("cookieValue")
    private String cookieValue;

    public BabyInfo getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    /**
     * Builds the string from all five fields in declaration order and quotes the three strings. A
     * null string therefore prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "LoginResp{" +
                "userInfo=" + userInfo +
                ", babyInfo=" + babyInfo +
                ", cookieKey='" + cookieKey + '\'' +
                ", sign='" + sign + '\'' +
                ", cookieValue='" + cookieValue + '\'' +
                '}';
    }
}

/*
 * Holds a cookie key, a cookie value and a sign string as plain Java fields, and the Serializable
 * marker lets them be written out as one object.
 */
package com.lorridor.bean;

import java.io.Serializable;

/**
 * Session data kept locally after login (not JSON).
 */
public class LoginInfo implements Serializable {
    /**
     * Key and value are kept as two strings, and nothing here joins them.
     */
    private String cookieKey;
    private String cookieValue;
    private String sign;

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

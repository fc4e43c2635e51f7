/*
 * Holds the outcome of one authorisation attempt as plain fields. A caller fills them through the
 * setters and reads them back later; nothing here checks or derives any value.
 */
package com.lorridor.bean;

import com.ali.auth.third.core.model.User;

/**
 * Local result of the Taobao authorisation, reported to the server (not JSON).
 */
public class TbAuthResult {
    private boolean isAuthed;
    private String loginTime;
    private String message;
    /**
     * The auth SDK's own user object, kept as given; it stays null until setUserInfo is called.
     */
    private User userInfo;

    public boolean isAuthed() {
        return isAuthed;
    }

    public void setIsAuthed(boolean isAuthed) {
        this.isAuthed = isAuthed;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}

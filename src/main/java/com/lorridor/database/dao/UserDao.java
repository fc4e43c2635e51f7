/*
 * Stores one user row that combines the profile from UserInfo with the cookie and sign from
 * LoginInfo. saveUserInfo empties the table and inserts a fresh row. getUserInfo and getLoginInfo
 * each read the first row into a new object. clearUserInfo empties the table, after which both
 * getters return null; the avatar and nickname setters change that row in place.
 */
package com.lorridor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.XsjDatabaseHelper;
import com.lorridor.utils.Logger;

/**
 * Keeps the signed-in user and its login cookie in a single row; callers reach it through the
 * shared instance.
 */
public class UserDao {
    public static final String TABLE_USER_INFO = "user_info_table";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_COOKIE_KEY = "user_cookie_key";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_DESCRIBE = "user_describe";
    public static final String USER_MEDIA_ROLE = "user_media_role";
    public static final String USER_COOKIE_VALUE = "user_cookie_value";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_SIGN = "user_sign";
    public static final String USER_QRLINK = "user_qrlink";
    public static final String USER_ARTICLE_COUNT = "user_article_count";
    public static final String USER_FOLLOWER_COUNT = "user_follower_count";
    public static final String USER_LIKE_COUNT = "user_like_count";
    private static UserDao instance = null;

    public static UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    /**
     * Replaces the stored row. Without login info the cookie and sign columns stay empty.
     */
    public void saveUserInfo(UserInfo userInfo, LoginInfo loginInfo) {
        // userInfo must be non-null, because every getter call below dereferences it.
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, userInfo.getName());
        cv.put(USER_ID, userInfo.getUserId());
        cv.put(USER_AVATAR, userInfo.getAvatar());
        cv.put(USER_DESCRIBE, userInfo.getDescribe());
        // mediaRole is stored as an integer; the other profile fields, counts included, are stored
        // as text.
        cv.put(USER_MEDIA_ROLE, userInfo.getMediaRole());
        cv.put(USER_PHONE, userInfo.getMobile());
        cv.put(USER_QRLINK, userInfo.getQrLink());
        cv.put(USER_ARTICLE_COUNT, userInfo.getArticleCount());
        cv.put(USER_FOLLOWER_COUNT, userInfo.getFollowerCount());
        cv.put(USER_LIKE_COUNT, userInfo.getLikeCount());
        // The table is cleared before the insert, so saving without login info drops any earlier
        // cookie and sign instead of keeping them.
        if (loginInfo != null) {
            cv.put(USER_COOKIE_KEY, loginInfo.getCookieKey());
            cv.put(USER_COOKIE_VALUE, loginInfo.getCookieValue());
            cv.put(USER_SIGN, loginInfo.getSign());
        }
        // Both writes go through the same single-thread executor, so the delete runs first.
        XsjDatabaseHelper.delete(TABLE_USER_INFO, null, null);
        XsjDatabaseHelper.insert(TABLE_USER_INFO, null, cv);
    }

    /**
     * Returns the stored user, or null when nobody is signed in.
     */
    public UserInfo getUserInfo() {
        UserInfo info = null;
        // The query has no filter; only the first row is read, and saveUserInfo keeps that row as
        // the only one.
        Cursor c = XsjDatabaseHelper.query(TABLE_USER_INFO, null, null, null, null, null);
        try {
            if (c != null && c.moveToFirst()) {
                info = new UserInfo();
                info.setName(c.getString(c.getColumnIndex(USER_NAME)));
                info.setUserId(c.getString(c.getColumnIndex(USER_ID)));
                info.setAvatar(c.getString(c.getColumnIndex(USER_AVATAR)));
                info.setDescribe(c.getString(c.getColumnIndex(USER_DESCRIBE)));
                info.setMediaRole(c.getInt(c.getColumnIndex(USER_MEDIA_ROLE)));
                info.setMobile(c.getString(c.getColumnIndex(USER_PHONE)));
                info.setQrLink(c.getString(c.getColumnIndex(USER_QRLINK)));
                info.setArticleCount(c.getString(c.getColumnIndex(USER_ARTICLE_COUNT)));
                info.setFollowerCount(c.getString(c.getColumnIndex(USER_FOLLOWER_COUNT)));
                info.setLikeCount(c.getString(c.getColumnIndex(USER_LIKE_COUNT)));
            }
        } catch (Exception e) {
            // A read failure is logged. If it happens after the object was created, the object is
            // returned with only the fields set so far.
            Logger.p(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return info;
    }

    /**
     * Returns the stored cookie and sign, or null when nobody is signed in.
     */
    public LoginInfo getLoginInfo() {
        LoginInfo info = null;
        // Only the three login columns are requested. A row saved without login info gives a
        // LoginInfo with null fields, not a null result.
        Cursor c = XsjDatabaseHelper.query(TABLE_USER_INFO, new String[]{USER_COOKIE_KEY, USER_COOKIE_VALUE, USER_SIGN}, null, null, null, null);
        try {
            if (c != null && c.moveToFirst()) {
                info = new LoginInfo();
                info.setCookieKey(c.getString(c.getColumnIndex(USER_COOKIE_KEY)));
                info.setCookieValue(c.getString(c.getColumnIndex(USER_COOKIE_VALUE)));
                info.setSign(c.getString(c.getColumnIndex(USER_SIGN)));
            }
        } catch (Exception e) {
            Logger.p(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return info;
    }

    public void clearUserInfo() {
        // Deleting every row removes the profile and the login cookie together.
        XsjDatabaseHelper.delete(TABLE_USER_INFO, null, null);
    }

    public void setUserAvatar(String avatar) {
        ContentValues cv = new ContentValues();
        cv.put(USER_AVATAR, avatar);
        // With no where clause the update touches every row. On an empty table nothing is written,
        // so calling this before saveUserInfo has no effect.
        XsjDatabaseHelper.update(TABLE_USER_INFO, cv, null, null);
    }

    public void setUserNickName(String name) {
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, name);
        // Makes the same whole-table update as setUserAvatar, changing only the name column.
        XsjDatabaseHelper.update(TABLE_USER_INFO, cv, null, null);
    }
}

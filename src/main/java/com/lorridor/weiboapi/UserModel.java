package com.lorridor.weiboapi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of a Weibo users/show answer that the login sends on to the server.
 */
public class UserModel {
    public String id;
    public String name;
    public String location;
    public String gender;
    public String avatar_hd;

    /**
     * Returns null for an empty or malformed answer.
     */
    public static UserModel parse(String json) {
        // An empty body and malformed JSON both give null, so callers need only a null check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            UserModel user = new UserModel();
            // idstr keeps the full id; the numeric id is the fallback.
            user.id = object.optString("idstr", object.optString("id", ""));
            // Absent fields become empty strings, and a JSON null comes through as the text
            // "null".
            user.name = object.optString("name", "");
            user.location = object.optString("location", "");
            user.gender = object.optString("gender", "");
            user.avatar_hd = object.optString("avatar_hd", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "UserModel{id=" + id + ", name=" + name + ", location=" + location + ", gender="
                + gender + ", avatar_hd=" + avatar_hd + "}";
    }
}

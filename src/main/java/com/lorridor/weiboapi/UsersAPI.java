/*
 * Fetches a Weibo user's profile from the open API's users/show endpoint. The object holds an app
 * key and an access token. show sends an asynchronous GET with the uid, app key and token, and the
 * SDK passes the JSON body or an error to the listener. UserModel.parse can read that body.
 */
package com.lorridor.weiboapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo open API users/show, run by the Weibo SDK's AsyncWeiboRunner; the listener gets the body or a
 * WeiboException.
 */
public class UsersAPI {
    private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private final Context context;
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("uid", uid);
        // accessToken must not be null, because getToken is called on it for every request.
        params.put("access_token", accessToken.getToken());
        // Returns at once; the listener is called later, when the answer arrives.
        new AsyncWeiboRunner(context).requestAsync(SHOW_URL, params, "GET", listener);
    }
}

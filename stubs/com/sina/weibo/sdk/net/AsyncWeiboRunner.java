// Stand-in for the Weibo SDK (not served): runs an open-API request. Only users/show is answered, from the
// test account of SsoHandler; anything else answers onWeiboException. Answers come on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    /**
     * This stub sends nothing and ignores httpMethod, unlike the SDK, which makes the request.
     */
    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        String uid = params.get("uid");
        String name = url.endsWith("/users/show.json") ? SsoHandler.testName(uid, params.get("access_token")) : null;
        String body = null;
        if (name != null) {
            try {
                body = new JSONObject().put("id", Long.parseLong(uid)).put("idstr", uid).put("name", name)
                        .put("location", "").put("gender", "n").put("avatar_hd", "").toString();
            } catch (JSONException e) {
                body = null;
            }
        }
        final String response = body;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onWeiboException(new WeiboException("no valid Weibo session"));
                }
            }
        });
    }
}

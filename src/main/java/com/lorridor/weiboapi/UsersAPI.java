package com.lorridor.weiboapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Weibo open API users/show. The request runs on its own thread; the listener is answered on
 * the main thread, with the body on HTTP success and a WeiboException otherwise.
 */
public class UsersAPI {
    private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private final Oauth2AccessToken accessToken;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, final RequestListener listener) {
        final HttpUrl url = HttpUrl.parse(SHOW_URL).newBuilder()
                .addQueryParameter("uid", String.valueOf(uid))
                .addQueryParameter("access_token", accessToken.getToken())
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    Response response = new OkHttpClient().newCall(
                            new Request.Builder().url(url).get().build()).execute();
                    body = response.body().string();
                    if (!response.isSuccessful()) {
                        // Weibo puts its error JSON in the body of a failed answer.
                        error = "HTTP " + response.code() + ": " + body;
                    }
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                }
                final String result = body;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            listener.onComplete(result);
                        } else {
                            listener.onWeiboException(new WeiboException(message));
                        }
                    }
                });
            }
        }).start();
    }
}

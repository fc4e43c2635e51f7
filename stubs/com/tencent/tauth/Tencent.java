// Stand-in for the QQ open SDK (not served).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No QQ app here, so login and share answer onError, unless a test has put a QQ account in place with
 * setTestAccount.
 */
public class Tencent {

    /** Error code used when the QQ app is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static TestAccount testAccount;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * For tests: acts as if the QQ app were installed and signed in with this account (null removes it).
     */
    public static void setTestAccount(String openId, String accessToken, String expiresIn, String nickname) {
        testAccount = openId == null ? null : new TestAccount(openId, accessToken, expiresIn, nickname);
    }

    /**
     * The test account's nickname when the token is its valid session, else null.
     */
    public static String testNickname(QQToken token) {
        TestAccount account = testAccount;
        return account != null && token.isSessionValid() && account.openId.equals(token.getOpenId())
                ? account.nickname : null;
    }

    /**
     * Answers the JSON QQ sends (openid, access_token, expires_in) or onError when there is no QQ app.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        // Answers before returning; the SDK answers only after the QQ login screen returns to the
        // activity.
        TestAccount account = testAccount;
        if (account == null) {
            listener.onError(notInstalled());
            return -1;
        }
        token.setOpenId(account.openId);
        token.setAccessToken(account.accessToken, account.expiresIn);
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("openid", account.openId);
            json.put("access_token", account.accessToken);
            json.put("expires_in", account.expiresIn);
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (testAccount == null) {
            listener.onError(notInstalled());
        } else if (params.getString("targetUrl") == null) {
            listener.onError(new UiError(-5, "targetUrl is missing", null));
        } else {
            listener.onComplete(new JSONObject());
        }
    }

    static UiError notInstalled() {
        return new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", "QQ is not installed on this device");
    }

    private static class TestAccount {
        final String openId;
        final String accessToken;
        final String expiresIn;
        final String nickname;

        TestAccount(String openId, String accessToken, String expiresIn, String nickname) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.nickname = nickname;
        }
    }
}

// Stand-in for the Weibo SDK (not served): no Weibo app here, so authorisation answers onWeiboException,
// unless a test has put a Weibo account in place with setTestAccount.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private static String[] testAccount;

    /**
     * Both arguments are ignored in this stub; the SDK keeps them to start authorisation.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * For tests: acts as if the Weibo app were installed and signed in with this account (null removes it).
     */
    public static void setTestAccount(String uid, String accessToken, String expiresIn, String name) {
        testAccount = uid == null ? null : new String[]{uid, accessToken, expiresIn, name};
    }

    /**
     * The test account's name when uid and token are its session, else null.
     */
    public static String testName(String uid, String accessToken) {
        String[] account = testAccount;
        return account != null && account[0].equals(uid) && account[1].equals(accessToken) ? account[3] : null;
    }

    /**
     * Answers the values Weibo sends (uid, access_token, expires_in) or onWeiboException when there is no Weibo app.
     */
    public void authorize(WeiboAuthListener listener) {
        String[] account = testAccount;
        if (account == null) {
            listener.onWeiboException(new WeiboException("Weibo app not installed"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", account[0]);
        values.putString("access_token", account[1]);
        values.putString("expires_in", account[2]);
        listener.onComplete(values);
    }

    /**
     * Nothing was started by authorize, so there is no result to take.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the Weibo SDK (not served): no Weibo app here, so authorisation answers onWeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo app not installed"));
    }

    /**
     * Nothing was started by authorize, so there is no result to take.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

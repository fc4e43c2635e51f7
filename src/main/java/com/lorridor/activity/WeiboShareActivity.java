/*
 * Passes the Weibo share response intent to the application's share API, both on first launch and
 * on any later intent; the API then calls onResponse. onResponse maps the result code to the
 * listener stored in XsjApp and always finishes the activity. An intent that is not a Weibo
 * response closes the screen at once.
 */
package com.lorridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lorridor.XsjApp;

/**
 * Receives the result of a Weibo share and hands it to the listener that SharedManager stored on
 * the application.
 */
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResponse(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleResponse(intent);
    }

    private void handleResponse(Intent intent) {
        // handleWeiboResponse returns false when it does not dispatch the intent, and the activity
        // then closes without a callback.
        if (XsjApp.getInstance().getWeiboShareAPI() == null
                || !XsjApp.getInstance().getWeiboShareAPI().handleWeiboResponse(intent, this)) {
            finish();
        }
    }

    @Override
    public void onResponse(BaseResponse response) {
        WeiboAuthListener listener = XsjApp.getInstance().getWeiboAuthListener();
        if (listener != null) {
            // Code 0 is reported as success with an empty bundle, 1 as a cancel, and any other
            // code as an exception carrying the SDK's message. Without a stored listener the
            // result is dropped.
            switch (response.errCode) {
                case 0:
                    listener.onComplete(new Bundle());
                    break;
                case 1:
                    listener.onCancel();
                    break;
                default:
                    listener.onWeiboException(new WeiboException(response.errMsg));
                    break;
            }
        }
        finish();
    }
}

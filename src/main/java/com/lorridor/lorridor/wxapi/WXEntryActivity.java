/*
 * Handles WeChat SDK callbacks for login and sharing. A successful login code is exchanged over
 * HTTP for an access token, and the token JSON is broadcast inside the app. onCreate and
 * onNewIntent pass the launching intent to IWXAPI.handleIntent, which calls back into onResp, and
 * onResp branches on the error code and the response type. Share results go to the listener held
 * by XsjApp, which is cleared after it is called. Login codes go to requestToken, whose OkHttp
 * callbacks post their UI work back to the main thread.
 */
package com.lorridor.lorridor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.constants.BundleConstants;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.MyProgressBar;

import java.io.IOException;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Ends with "?" so that requestToken can append its query parameters directly, with no
     * separator of its own.
     */
    private static final String GET_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";

    private IWXAPI api;
    private MyProgressBar mProgressBar;
    private View mShadowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress layout is added before the shadow view, so the shadow view lies on top of
        // it in the content area.
        initProgressBar();
        initShadowView();
        // The third argument asks the SDK to check the calling app's signature. handleIntent then
        // delivers the result synchronously to onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    private void initProgressBar() {
        // Inflated with a null parent, so the size comes from the MATCH_PARENT params given to
        // addContentView below.
        View view = LayoutInflater.from(this).inflate(R.layout.progress_layout, null);
        mProgressBar = (MyProgressBar) view.findViewById(R.id.progress_bar);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
    }
    private void initShadowView() {
        mShadowView = new View(this);
        mShadowView.setBackgroundColor(Color.TRANSPARENT);
        mShadowView.setVisibility(View.GONE);
        // Being clickable, the full-screen view consumes touches while it is VISIBLE, which blocks
        // taps on the views beneath it during the token request.
        mShadowView.setClickable(true);
        addContentView(mShadowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the touch-blocking overlay together with the spinner, since the two are always toggled
     * as a pair. mProgressBar is null-checked because findViewById may not have found it.
     */
    public void hideProgress() {
        hideShadowView();
        if (mProgressBar != null) {
            mProgressBar.hideProgress();
        }
    }

    public void showProgress() {
        showShadowView();
        if (mProgressBar != null) {
            mProgressBar.showProgress();
        }
    }

    public void hideShadowView() {
        mShadowView.setVisibility(View.GONE);
    }

    public void showShadowView() {
        mShadowView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Stores the new intent so that later getIntent calls return it instead of the one the
            // activity was first launched with.
            setIntent(intent);
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only denied, cancelled and OK results are handled. Any other code skips the switch and
        // still reaches finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (baseResp instanceof SendMessageToWX.Resp) {
                    Toast.makeText(this, getResources().getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                    // The listener is called once and then cleared, so a later share response
                    // cannot fire a callback left over from an earlier share.
                    if (XsjApp.getInstance().getWechatListener() != null) {
                        XsjApp.getInstance().getWechatListener().callback(false);
                        XsjApp.getInstance().setWechatListener(null);
                    }
                } else if (baseResp instanceof SendAuth.Resp) {
                    // For a login, a denial only shows a toast, because no listener is stored for
                    // the login flow.
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp instanceof SendMessageToWX.Resp) {
                    if (XsjApp.getInstance().getWechatListener() != null) {
                        XsjApp.getInstance().getWechatListener().callback(false);
                        XsjApp.getInstance().setWechatListener(null);
                    }
                } else if (baseResp instanceof SendAuth.Resp) {
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SendAuth.Resp) {
                    // This one-time authorization code is the value that requestToken exchanges
                    // for an access token.
                    String code = ((SendAuth.Resp) baseResp).code;
                    // The spinner and overlay stay up until one of the HTTP callbacks calls
                    // hideProgress.
                    showProgress();
                    requestToken(code);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                    if (XsjApp.getInstance().getWechatListener() != null) {
                        XsjApp.getInstance().getWechatListener().callback(true);
                        XsjApp.getInstance().setWechatListener(null);
                    }
                }
                break;
        }
        // Runs for every error code, including after requestToken has been started, so the
        // activity is finished whether or not the request has returned.
        finish();
    }

    private void requestToken(String code) {
        // With code "abc", the URL ends in "&code=abc&grant_type=authorization_code", after the
        // appid and secret parameters.
        String requestUrl = GET_TOKEN + "appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
        Request request = new Request.Builder().url(requestUrl).build();
        Call call = HttpConnection.getInstance().getHttpClient().newCall(request);
        // enqueue runs the request asynchronously, and its callbacks arrive on an OkHttp worker
        // thread. For that reason every toast and view change is wrapped in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                WXEntryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
                finish();
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read here, on OkHttp's thread, since reading it is network work
                // that the UI thread may not do.
                final String body = response.body().string();
                WXEntryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status shows the error toast and finishes, without trying to
                        // parse the body already read.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            try {
                                JSONObject json = new JSONObject(body);
                                // A body that parses but has no access_token field counts as a
                                // failed login.
                                if (json.has("access_token")) {
                                    Intent intent = new Intent("wei_xin_login_success_action");
                                    // Setting the package means only receivers inside this app get
                                    // the broadcast with the token data.
                                    intent.setPackage(getPackageName());
                                    // The raw JSON text is passed on unchanged, so the receiver
                                    // does its own parsing of the token fields.
                                    intent.putExtra(BundleConstants.BUNDLE_WEIXIN_TOKEN_INFO, body);
                                    sendBroadcast(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                            }
                            hideProgress();
                        }
                    }
                });
            }
        });
    }
}

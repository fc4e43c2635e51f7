/*
 * Runs the login screen: a phone-and-password login plus WeChat, QQ and Weibo sign-in, all ending
 * in a POST to the server whose success path is loginSuccess. Each third-party flow first gathers
 * the provider's token and profile, then hands a JSON bindInfo string to loginToServer; the WeChat
 * token comes back by broadcast to LoginReceiver, and the Weibo result needs onActivityResult to
 * forward into the SsoHandler set by doWeiboLogin. The text watchers keep mobile and pwd current,
 * and the check methods leave their prompt in msg for login to show. finish always sets a success
 * or failure result from the app's login state.
 */
package com.lorridor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.base.BaseUiListener;
import com.lorridor.bean.LoginInfo;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.GsonUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;
import com.lorridor.utils.WeiBoHelper;
import com.lorridor.weiboapi.UserModel;
import com.lorridor.weiboapi.UsersAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录首页
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile, etPwd;
    /**
     * Holds the prompt from the last failed check, or "" after a pass; login shows it when
     * validation fails.
     */
    private String msg;
    /**
     * Set by the text watchers; mobile stays null until the first edit, which checkMobile treats
     * as empty.
     */
    private String mobile, pwd;

    /**
     * Created in onCreate and unregistered in onDestroy, so it listens only for the lifetime of
     * this activity.
     */
    private LoginReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new LoginReceiver();
        // Only senders holding this app's signature permission, that is this app itself
        // (WXEntryActivity), reach the receiver; other apps' broadcasts of the action are dropped.
        registerReceiver(receiver, new IntentFilter("wei_xin_login_success_action"),
                "com.lorridor.permission.WEIXIN_LOGIN", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would keep a receiver registered
        // after the activity is gone.
        unregisterReceiver(receiver);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        View btnLogin = findViewById(R.id.btn_login);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        TextView tvNewUserRegister = (TextView) findViewById(R.id.tv_new_user_register);
        TextView tvForgotPwd = (TextView) findViewById(R.id.tv_forgot_pwd);

        btnLogin.setOnClickListener(this);
        setTitle(R.string.login);

        tvNewUserRegister.setOnClickListener(this);
        tvForgotPwd.setOnClickListener(this);

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only mobile is read through this field at submit time; checkPwd re-reads the
                // password box itself.
                mobile = etMobile.getText().toString();
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pwd = etPwd.getText().toString();
            }
        });

        LinearLayout llWeiXin = (LinearLayout) findViewById(R.id.ll_weixin_login);
        llWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the WeChat authorization; the reply does not come back here but as the
                // broadcast handled by LoginReceiver.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                XsjApp.getInstance().getWeixinApi().sendReq(req);
            }
        });

        LinearLayout llQQ = (LinearLayout) findViewById(R.id.ll_qq_login);
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQQLogin();
            }
        });

        LinearLayout llWeiBo = (LinearLayout) findViewById(R.id.ll_weibo_login);
        // Shows the Weibo entry at runtime, so the layout's own visibility setting does not decide
        // whether it appears.
        llWeiBo.setVisibility(View.VISIBLE);
        llWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWeiboLogin();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Wrapped in try because the input manager or window token may be unavailable while
            // pausing; a failure is only logged.
            imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e.toString());
        }
    }

    private void doQQLogin() {
        IUiListener listener = new BaseUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // QQ delivers its login result as a JSON object; a null or empty one shows the
                // error toast and stops before any token is stored.
                final JSONObject jsonResponse = (JSONObject) response;
                if (jsonResponse.length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Must run before UserInfo is built, because UserInfo reads the QQ token that this
                // call stores on the shared Tencent instance.
                initOpenIdAndToken(jsonResponse);
                UserInfo info = new UserInfo(LoginActivity.this,
                        XsjApp.getInstance().getTencent().getQQToken());
                info.getUserInfo(new BaseUiListener() {

                    @Override
                    public void onComplete(Object o) {
                        super.onComplete(o);
                        try {
                            // Joins the login JSON and the profile JSON into one object, e.g.
                            // {"openid":"x"} plus {"nickname":"y"} becomes
                            // {"openid":"x","nickname":"y"} once "}{" is replaced by a comma.
                            String bindInfo = jsonResponse.toString() + o.toString();
                            loginToServer(bindInfo.replace("}{", ","), CommonConstants.LOGIN_TYPE_QQ);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        };
        // The "all" scope asks QQ for every permission; the listener above receives the result.
        XsjApp.getInstance().getTencent().login(this, "all", listener);// 登录
    }

    /**
     * 第三方登录到服务器
     *
     * @param bindInfo
     */
    private void loginToServer(String bindInfo, final String type) {
        // Used by every third-party flow; the server receives the merged profile JSON, the login
        // type and this device's push client id.
        BaseReq req = new BaseReq();
        req.addContent("bindInfo", bindInfo);
        req.addContent("type", type);
        req.addContent("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        HttpConnection.getInstance().sendPostReq(NetworkApi.THIRD_LOGIN_BIND, HttpType.POST, LoginResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // The login type is recorded only here, so loginSuccess can later pass it to
                    // the bind-mobile screen; phone login never sets it.
                    XsjApp.getInstance().setLoginType(type);
                    loginSuccess((LoginResp) msgOrBean);
                } else {
                    showToast(msgOrBean.toString());
                }

            }
        }, req.getContent());
    }


    private void weiboLoginToServer(UserModel userModel, String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userModel.id);
        map.put("nickname", userModel.name);
        map.put("location", userModel.location);
        map.put("gender", userModel.gender);
        map.put("avatarHD", userModel.avatar_hd);
        map.put("type", type);
        // Weibo profile fields are packed into a flat JSON map, so the server gets the same
        // bindInfo shape as the other providers, e.g.
        // {"userId":"1","nickname":"n",...,"type":...}.
        String bindInfo = GsonUtils.getInstance().getGson().toJson(map);
        loginToServer(bindInfo, type);
    }

    /**
     * 保存QQ登录返回的token和openid
     *
     * @param jsonObject
     */
    public void initOpenIdAndToken(JSONObject jsonObject) {
        try {
            // A missing key throws JSONException, which is caught below, so no token is set; all
            // three values must also be non-empty before they are stored.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                XsjApp.getInstance().getTencent().setAccessToken(token, expires);
                XsjApp.getInstance().getTencent().setOpenId(openId);
            }
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    private void login() {
        // The && short-circuits, so when the phone is empty checkPwd never runs and msg keeps the
        // phone prompt.
        if (checkMobile() && checkPwd()) {
            doLogin();
        } else {
            showToast(msg);
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // The progress shown here is hidden at the end of the callback, on success and on failure
        // alike.
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("phone", mobile);
        req.addContent("password", pwd);
        req.addContent("clientId", PushManager.getInstance().getClientid(getApplicationContext()));
        HttpConnection.getInstance().sendPostReq(NetworkApi.USER_LOGIN, HttpType.POST, LoginResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    LoginResp resp = (LoginResp) msgOrBean;
                    loginSuccess(resp);
                } else {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
            }
        }, req.getContent());
    }

    private void loginSuccess(LoginResp resp) {
        showToast(getString(R.string.login_success));
        // The user info is cached in the app, saved through UserDao together with the cookie pair
        // and sign, and the sign is also set on the HTTP connection before routing.
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setCookieKey(resp.getCookieKey());
        loginInfo.setCookieValue(resp.getCookieValue());
        loginInfo.setSign(resp.getSign());
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), loginInfo);
        HttpConnection.getInstance().setSign(resp.getSign());
        // An empty mobile on the returned user sends the user to the bind-mobile screen with the
        // login type; otherwise the login broadcast carries the cookie key and value in a nested
        // bundle.
        if (TextUtils.isEmpty(resp.getUserInfo().getMobile())) {
            sendBroadcast(new Intent(CommonConstants.USER_LOGIN_ACTION));
            String uri = "xsj://blind_mobile";
            Bundle bundle = new Bundle();
            bundle.putString(BundleConstants.BUNDLE_THIRD_LOGIN_TYPE, XsjApp.getInstance().getLoginType());
            UIHelper.startActivity(this, uri, bundle);
            finish();
        } else {
            Intent intent = new Intent(CommonConstants.USER_LOGIN_ACTION);
            Bundle cookieBundle = new Bundle();
            cookieBundle.putString(BundleConstants.BUNDLE_COOKIE_KEY, resp.getCookieKey());
            cookieBundle.putString(BundleConstants.BUNDLE_COOKIE_VALUE, resp.getCookieValue());
            intent.putExtra(BundleConstants.BUNDLE_COOKIE, cookieBundle);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void finish() {
        // Every exit, including the register and forgot-password jumps, reports success or failure
        // to the caller based on the app's current login state.
        if (XsjApp.getInstance().isLogin()) {
            setResult(CommonConstants.LOGIN_RESULT_SUCCESS, new Intent());
        } else {
            setResult(CommonConstants.LOGIN_RESULT_FAILURE, new Intent());
        }
        super.finish();
    }

    /**
     * 校验密码
     *
     * @return 是否正确
     */
    private boolean checkPwd() {
        boolean isCorrect = false;
        // Reads the box directly instead of trusting the watcher field, so the value checked is
        // the one on screen.
        pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            msg = getString(R.string.input_pwd_tip);
        } else if (pwd.length() < CommonConstants.PWD_MIN_LENGTH) {
            msg = getString(R.string.error_pwd_tip);
        } else {
            msg = "";
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * 校验手机号
     *
     * @return 是否正确
     */
    private boolean checkMobile() {
        boolean isCorrect = false;
        // Only emptiness is checked; any non-empty text passes as a phone number.
        if (TextUtils.isEmpty(mobile)) {
            msg = getString(R.string.input_mobile_tip);
        } else {
            msg = "";
            isCorrect = true;
        }
        return isCorrect;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_index;
    }

    @Override
    protected String getTag() {
        return "LoginActivity";
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_new_user_register:
                // These links finish this screen after opening the next one, so back does not
                // return to login.
                UIHelper.jumpToRegisterIndex(this);
                finish();
                break;
            case R.id.tv_forgot_pwd:
                UIHelper.jumpToFindPwdIndex(this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取微信的个人信息
     *
     * @param tokenInfo
     */
    private void getWeiXinUserInfo(final String tokenInfo) {
        try {
            // tokenInfo is the JSON the broadcast carried; a parse error or a missing access_token
            // or openid is caught below and ends the flow silently.
            JSONObject jsonObject = new JSONObject(tokenInfo);
            String accessToken = jsonObject.getString("access_token");
            String openid = jsonObject.getString("openid");
            // Asks the WeChat user-info endpoint for the profile using the token and openid just
            // read.
            String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
            Request request = new Request.Builder().url(url).build();
            HttpConnection.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Logger.error("Get weixin userInfo error");
                    // 回调不在主线程，Toast 需切回主线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // A non-2xx reply shows the error toast on the main thread and stops before
                    // any server login.
                    if (!response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    String resp = response.body().string();
                    Logger.debug(resp);
                    try {
                        // Merges the token JSON and profile JSON into one object by the same "}{"
                        // to "," replacement used for QQ, then logs in as the WeChat type.
                        String bindInfo = tokenInfo + resp;
                        loginToServer(bindInfo.replace("}{", ","), CommonConstants.LOGIN_TYPE_WEIXIN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Only the WeChat success action leads on to fetching the profile; any other action or
            // a null intent does nothing.
            if ("wei_xin_login_success_action".equals(action)) {
                String tokenInfo = intent.getStringExtra(BundleConstants.BUNDLE_WEIXIN_TOKEN_INFO);
                getWeiXinUserInfo(tokenInfo);
            }
        }
    }

    /**
     * Null until doWeiboLogin runs, and replaced on each Weibo attempt.
     */
    private SsoHandler ssoHandler;

    /**
     * onActivityResult 获得用户的授权结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null) {
            // Forwarding here lets the SSO flow deliver its result to AuthListener; before any
            // Weibo attempt there is no handler, so nothing is forwarded.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void doWeiboLogin() {
        AuthInfo authInfo = new AuthInfo(this, CommonConstants.WEIBO_APP_KEY, CommonConstants.WEIBO_REDIRECT_URL,
                CommonConstants.WEIBO_SCOPE);
        // The handler must be kept in the field, because onActivityResult needs this same instance
        // to finish authorization.
        ssoHandler = new SsoHandler(this, authInfo);
        ssoHandler.authorize(new AuthListener());
    }

    class AuthListener implements WeiboAuthListener {

        // 认证成功时回调
        @Override
        public void onComplete(Bundle values) {
            // 获取 Token 信息
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            // An invalid session goes to the else branch, which logs the returned code, defaulting
            // to "", and shows the failure toast.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                WeiBoHelper.writeAccessToken(LoginActivity.this, mAccessToken);
                final String uid = mAccessToken.getUid();
                Logger.i("sina_uid", uid);
                // The uid is required to ask for the profile, so an empty one stops the flow after
                // the token has already been saved.
                if (TextUtils.isEmpty(uid)) {
                    showToast(getResources().getString(R.string.authorize_failed));
                    return;
                }
                RequestListener mListener = new RequestListener() {

                    @Override
                    public void onComplete(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Logger.i("LoginWeibo", response);
                            UserModel user = UserModel.parse(response);
                            if (user != null) {
                                Logger.i("sina", user.id + " - " + user.name + " - " + user.toString());
                                weiboLoginToServer(user, CommonConstants.LOGIN_TYPE_WEIBO);
                            } else {
                                showToast(getResources().getString(R.string.authorize_failed));
                            }
                        } else {
                            showToast(getResources().getString(R.string.authorize_failed));
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        Logger.e("LoginWeibo", e.getMessage());
                        showToast(getResources().getString(R.string.authorize_failed));
                    }
                };
                UsersAPI usersAPI = new UsersAPI(LoginActivity.this, CommonConstants.WEIBO_APP_KEY, mAccessToken);

                // If the uid is not a number the parse fails, the error is logged and 0 is passed
                // to show.
                long wbUid = 0;
                try {
                    wbUid = Long.parseLong(uid);
                } catch (Exception e) {
                    Logger.e("", e.toString());
                }
                // The profile reply goes to mListener, which converts it through
                // weiboLoginToServer into a server login.
                usersAPI.show(wbUid, mListener);
            } else {
                String code = values.getString("code", "");
                Logger.e("weibo auth failed code = ", code);
                showToast(getResources().getString(R.string.authorize_failed));
            }

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Only errors show a toast; cancelling Weibo authorization does nothing.
            Toast.makeText(getApplicationContext(), getString(R.string.login_error_tip), Toast.LENGTH_SHORT).show();
        }

    }
}

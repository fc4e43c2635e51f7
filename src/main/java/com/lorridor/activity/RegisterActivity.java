/*
 * Registration screen. onClick validates the fields and either requests a captcha or submits the
 * registration. A successful captcha request starts a one-second countdown on the send button; a
 * Handler drives it, and onDestroy removes it. A successful registration saves the user and sign,
 * updates XsjApp.userInfo and HttpConnection, broadcasts USER_LOGIN_ACTION with the cookie, and
 * closes the screen.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.LoginInfo;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

/**
 * 注册: phone, a "reg" captcha and a password; the new account is then logged in as after login.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText etMobile, etVerify, etPwd;
    private TextView tvTimeCountDown;
    /**
     * Seconds left before the captcha can be resent. Each tick of countDown decrements it.
     */
    private int timeCount;
    private final Handler handler = new Handler();
    /**
     * Reposts itself every second while timeCount > 0, showing the value and then decrementing it.
     * Starting from 3, for example, it shows 3, 2 and 1, and a second later the resend text.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (timeCount > 0) {
                tvTimeCountDown.setText(String.format(getString(R.string.time_count_down_tip), timeCount--));
                // The button is not clickable while counting, so a second captcha request cannot
                // start mid-countdown.
                tvTimeCountDown.setClickable(false);
                handler.postDelayed(this, 1000);
            } else {
                tvTimeCountDown.setClickable(true);
                tvTimeCountDown.setText(R.string.resend_verify_code);
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etVerify = (EditText) findViewById(R.id.et_verify);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvTimeCountDown = (TextView) findViewById(R.id.tv_verify_time_count_down);
        tvTimeCountDown.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        setTitle(R.string.register_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so the runnable no longer touches the views of a destroyed
        // activity.
        handler.removeCallbacks(countDown);
    }

    @Override
    public void onClick(View v) {
        String mobile = etMobile.getText().toString();
        String captcha = etVerify.getText().toString();
        String pwd = etPwd.getText().toString();
        // The phone number is checked first for both buttons. A captcha request needs only the
        // phone. Registering also needs a captcha and a password of at least PWD_MIN_LENGTH
        // characters.
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.input_mobile_tip));
        } else if (v.getId() == R.id.tv_verify_time_count_down) {
            reqCaptcha(mobile);
        } else if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.input_verify_tip));
        } else if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.input_pwd_tip));
        } else if (pwd.length() < CommonConstants.PWD_MIN_LENGTH) {
            showToast(getString(R.string.error_pwd_tip));
        } else {
            doRegister(mobile, captcha, pwd);
        }
    }

    private void reqCaptcha(String mobile) {
        showProgress();
        HttpConnection.getInstance().sendReq(NetworkApi.GET_CAPTCHA, GetCaptchaResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // The countdown starts only after the server accepts the request.
                    // removeCallbacks runs first so two copies of the runnable never tick at once
                    // if one is still pending.
                    timeCount = CommonConstants.TIME_COUNT_DOWN;
                    handler.removeCallbacks(countDown);
                    handler.post(countDown);
                } else {
                    // On failure, msgOrBean carries the error message instead of a bean.
                    showToast(msgOrBean.toString());
                }
                hideProgress();
            }
        }, new BasicNameValuePair("phone", mobile), new BasicNameValuePair("type", CommonConstants.REQ_CAPTCHA_TYPE_REG));
    }

    private void doRegister(String mobile, String captcha, String pwd) {
        showProgress();
        BaseReq req = new BaseReq();
        req.addContent("phone", mobile);
        req.addContent("captcha", captcha);
        req.addContent("password", pwd);
        HttpConnection.getInstance().sendPostReq(NetworkApi.REGISTER_DO_REGISTER, HttpType.POST, LoginResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                // Progress is hidden first, before registerSuccess may finish the activity.
                hideProgress();
                if (result) {
                    registerSuccess((LoginResp) msgOrBean);
                } else {
                    showToast(msgOrBean.toString());
                }
            }
        }, req.getContent());
    }

    /**
     * Keeps the user as LoginActivity does after a login.
     */
    private void registerSuccess(LoginResp resp) {
        showToast(getString(R.string.login_success));
        // The app-wide user is set before the broadcast below, so isLogin already reads true for
        // its receivers.
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setCookieKey(resp.getCookieKey());
        loginInfo.setCookieValue(resp.getCookieValue());
        loginInfo.setSign(resp.getSign());
        // Persisted so that XsjApp.onCreate restores the user and sign on the next start.
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), loginInfo);
        // Later requests in this process carry the new sign without a restart.
        HttpConnection.getInstance().setSign(resp.getSign());
        Intent intent = new Intent(CommonConstants.USER_LOGIN_ACTION);
        Bundle cookieBundle = new Bundle();
        cookieBundle.putString(BundleConstants.BUNDLE_COOKIE_KEY, resp.getCookieKey());
        cookieBundle.putString(BundleConstants.BUNDLE_COOKIE_VALUE, resp.getCookieValue());
        intent.putExtra(BundleConstants.BUNDLE_COOKIE, cookieBundle);
        // Receivers of USER_LOGIN_ACTION find the cookie key and value in a nested bundle under
        // BUNDLE_COOKIE.
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getTag() {
        return "RegisterActivity";
    }
}

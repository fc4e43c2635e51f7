/*
 * Runs a three-step password reset on one screen. In the first step the user enters a phone number
 * and a captcha is requested. In the second step the captcha and a new password are posted. The
 * third step shows completion and leads to login. The step field decides what the single button
 * does. setStep changes the visible panels and the button text. Entering the second step also
 * starts FindPwdHandler's countdown, which posts itself once a second and keeps the resend text
 * unclickable until it reaches zero. Text watchers copy each field into mobile, verifyCode and
 * newPwd, and the requests read those copies.
 */
package com.lorridor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.CommonConstants;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.UIHelper;

import java.lang.ref.WeakReference;

/**
 * 忘记密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Step values read by dealButtonClick and set by setStep; the order is phone, then captcha and
     * password, then completion.
     */
    private static final int STEP_FIRST = 0;
    private static final int STEP_SECOND = 1;
    private static final int STEP_THIRD = 2;

    private TextView tvTimeCountDown;
    private Button btnFindPwd;
    private LinearLayout llFindPwdInput;
    private LinearLayout llMobile;
    private TextView tvCompleteTip;
    private EditText etMobile;
    private EditText etVerify;
    private EditText etPwd;
    private String mobile;
    private String newPwd;
    private String verifyCode;
    /**
     * The message code for countdown ticks; the handler ignores every other code.
     */
    public static final int TIME_COUNT = 4097 ;
    private FindPwdHandler mHandler;
    /**
     * Starts at the first step and only moves forward through setStep, after a request succeeds.
     */
    private int step = STEP_FIRST;
    /**
     * Result of the last validation; an empty string means the input passed.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        llFindPwdInput = (LinearLayout) findViewById(R.id.ll_find_input);
        llMobile = (LinearLayout) findViewById(R.id.ll_mobile);
        tvCompleteTip = (TextView) findViewById(R.id.tv_reset_complete);
        tvTimeCountDown = (TextView) findViewById(R.id.tv_verify_time_count_down);
        tvTimeCountDown.setOnClickListener(this);

        btnFindPwd = (Button) findViewById(R.id.btn_find_pwd);

        etMobile = (EditText) findViewById(R.id.et_mobile);
        etVerify = (EditText) findViewById(R.id.et_verify);
        etPwd = (EditText) findViewById(R.id.et_pwd);

        btnFindPwd.setOnClickListener(this);
        tvTimeCountDown.setOnClickListener(this);
        // A Handler built without a Looper argument binds to the looper of the constructing
        // thread, so its ticks run where they can update the countdown view.
        mHandler = new FindPwdHandler(this);
        step = STEP_FIRST;
        setTitle(R.string.find_pwd_title);

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field stays null until the user first edits the phone box; checkMobile
                // treats null and empty alike through TextUtils.isEmpty.
                mobile = etMobile.getText().toString();
            }
        });
        etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = etVerify.getText().toString();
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
                newPwd = etPwd.getText().toString();
            }
        });
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.find_pwd_index;
    }

    @Override
    protected String getTag() {
        return "FindPwdActivity";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify_time_count_down:
                // The counter goes back to 60; a successful captcha request then calls
                // setStep(STEP_SECOND), which starts the one tick chain.
                mHandler.resetTimeCount();
                reqCaptcha();
                break;

            case R.id.btn_find_pwd:
                dealButtonClick();
                break;

            default:
                break;
        }
    }

    private void dealButtonClick() {
        switch (step) {
            case STEP_FIRST:
                msg = checkMobile();
                // A non-empty message is a validation error shown as a toast; an empty one lets
                // the captcha request go out.
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    reqCaptcha();
                }
                break;

            case STEP_SECOND:
                // Here the captcha is only checked for being present; whether it is correct is
                // decided by the result of the reset request.
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(getString(R.string.input_verify_tip));
                    break;
                }
                msg = checkPwd();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    doVerify();
                }
                break;

            case STEP_THIRD:
                // After a finished reset the user goes to login, and finish() removes this screen
                // so the back button does not return to it.
                UIHelper.jumpToLoginIndex(this);
                finish();
                break;

            default:
                break;
        }
    }

    private void doVerify() {
        // The progress indicator stays up until the callback, which hides it on both outcomes.
        showProgress();
        BaseReq req = new BaseReq();
        // The body carries the phone, the new password and the captcha, sent as a POST.
        req.addContent("phone", mobile);
        req.addContent("password", newPwd);
        req.addContent("captcha", verifyCode);
        HttpConnection.getInstance().sendPostReq(NetworkApi.RESET_PASSWORD,
                HttpType.POST, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // On success the screen moves to the completion step; on failure it stays on
                    // the second step with the server's message, so the user can correct the input
                    // and try again.
                    setStep(STEP_THIRD);
                } else {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
            }
        }, req.getContent());
    }

    private void reqCaptcha() {
        showProgress();
        // The captcha query sends the current phone value and the fixed type "reset".
        BasicNameValuePair[] basicNameValuePairs = new BasicNameValuePair[2];
        basicNameValuePairs[0] = new BasicNameValuePair("phone", mobile);
        basicNameValuePairs[1] = new BasicNameValuePair("type", "reset");
        HttpConnection.getInstance().sendReq(NetworkApi.GET_CAPTCHA,
                GetCaptchaResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    // On success the screen moves to the captcha step, which sends the first
                    // countdown tick; on failure the step and the countdown text stay as they
                    // were.
                    setStep(STEP_SECOND);
                } else {
                    showToast(msgOrBean.toString());
                }
                hideProgress();
            }
        }, basicNameValuePairs);
    }

    @NonNull
    private String checkPwd() {
        String msg;
        if (TextUtils.isEmpty(newPwd)) {
            msg = getString(R.string.input_pwd_tip);
        } else if (newPwd.length() < CommonConstants.PWD_MIN_LENGTH) {
            msg = getString(R.string.error_pwd_tip);
        } else {
            msg = "";
        }
        return msg;
    }

    @NonNull
    private String checkMobile() {
        String msg = "";
        if (TextUtils.isEmpty(mobile)) {
            msg = getString(R.string.input_mobile_tip);
        }
        return msg;
    }

    /**
     * The step is stored first, so the next button press follows it; each case then shows exactly
     * one of the three panels and sets the matching button text.
     */
    private void setStep(int step) {
        this.step = step;
        switch (step) {
            case STEP_FIRST:
                llMobile.setVisibility(View.VISIBLE);
                llFindPwdInput.setVisibility(View.GONE);
                tvCompleteTip.setVisibility(View.GONE);
                btnFindPwd.setText(getString(R.string.register));
                break;

            case STEP_SECOND:
                llMobile.setVisibility(View.GONE);
                llFindPwdInput.setVisibility(View.VISIBLE);
                tvCompleteTip.setVisibility(View.GONE);
                btnFindPwd.setText(getString(R.string.register_verify));
                // The first tick is sent at once; handleMessage then schedules each following tick
                // itself.
                mHandler.sendEmptyMessage(TIME_COUNT);
                break;

            case STEP_THIRD:
                llMobile.setVisibility(View.GONE);
                llFindPwdInput.setVisibility(View.GONE);
                tvCompleteTip.setVisibility(View.VISIBLE);
                btnFindPwd.setText(getString(R.string.login_now));
                break;

            default:
                break;
        }
    }

    class FindPwdHandler extends Handler {
        /**
         * Counts down once per tick from TIME_COUNT_DOWN; resetTimeCount puts it back there.
         */
        int timeCount = CommonConstants.TIME_COUNT_DOWN;
        WeakReference<Activity> activity;

        FindPwdHandler(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_COUNT:
                    // Each tick shows the current value and then lowers it. Starting from 3, ticks
                    // one second apart show 3, 2 and 1; the next tick finds 0, makes the text
                    // clickable again and shows the resend prompt.
                    if (timeCount > 0) {
                        tvTimeCountDown.setText(String.format(getString(R.string.time_count_down_tip), timeCount));
                        timeCount --;
                        // The next tick is posted one second later; the chain ends on the first
                        // tick that finds the count at zero.
                        sendEmptyMessageDelayed(TIME_COUNT, 1000L);
                        tvTimeCountDown.setClickable(false);
                    } else {
                        tvTimeCountDown.setClickable(true);
                        tvTimeCountDown.setText(R.string.resend_verify_code);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * This only resets the value and sends no message; a new tick chain starts only when
         * setStep(STEP_SECOND) runs again.
         */
        public void resetTimeCount() {
            this.timeCount = CommonConstants.TIME_COUNT_DOWN;
        }
    }
}

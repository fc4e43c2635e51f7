/*
 * Binds a phone number to the cached user's account using an SMS code and a password. Text
 * watchers copy the three inputs into fields. Tapping the code link checks the number, requests a
 * code and starts a countdown that a static handler advances once per second. The bind button
 * checks the code and password and posts them. The server either binds at once, or returns a name
 * that triggers a confirmation dialog and a second request; both success paths update the cached
 * user, broadcast a bind event and close the screen.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.bean.BlindMobileCallback;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.GetCaptchaResp;
import com.lorridor.network.bean.MessageHead;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.TipDialog;

import java.lang.ref.WeakReference;

public class BlindMobileActivity extends BaseActivity{
    /**
     * Message code for a countdown tick; the handler acts only on this value.
     */
    public static final int HANDLE_TIME_COUNT = 0x1001;
    public EditText et_mobile;
    public EditText et_verify;
    public EditText etPwd;
    public TextView tv_skip;
    /**
     * Code request link; the handler writes the remaining seconds into it and blocks taps until
     * the count reaches zero.
     */
    public TextView tv_verify;
    private Button btn_blind;
    /**
     * Fields mobile, verify and pwd hold the latest text of each input, copied by the watchers;
     * they stay null until the user types, and TextUtils.isEmpty treats null as empty.
     */
    private String mobile;
    private String verify;
    private String pwd;
    /**
     * Set by checkMobile and checkPwd when a check fails and shown by the click handlers as a
     * toast; cleared to empty when a check passes.
     */
    private String msg;
    private BlindMobileHandler mHandler;
    private ImageView ivEye;
    /**
     * Code type sent with the SMS request, taken from the launching intent; null if the intent has
     * no such extra.
     */
    private String bindType;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The handler holds this activity only weakly, so pending countdown ticks do not keep a
        // closed screen alive.
        mHandler = new BlindMobileHandler(this);
        setTextTitle(getResources().getString(R.string.blind_mobile_number));
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_verify = (EditText) findViewById(R.id.et_verify);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_verify = (TextView) findViewById(R.id.tv_sms_send_tip);
        btn_blind = (Button) findViewById(R.id.btn_blind_mobile);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        ivEye = (ImageView) findViewById(R.id.iv_pwd_eye);

        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // doBlind sends this copy, so the request uses the latest typed number.
                mobile = et_mobile.getText().toString();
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
        et_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an error marker set on the code field.
                et_verify.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify = et_verify.getText().toString();
            }
        });

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is taken before the transformation is swapped, so the caret can be put
                // back at the end afterwards.
                int pwdLength = TextUtils.isEmpty(pwd)? 0: pwd.length();
                // The selected state tracks visibility: unselected means masked, so a tap reveals
                // the text and a second tap masks it again.
                if (!ivEye.isSelected()) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setSelected(true);
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setSelected(false);
                }
                // Puts the caret back at the end of the text; for "abc123" it returns to position
                // 6.
                etPwd.setSelection(pwdLength);
            }
        });

        btn_blind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: an empty code shows a prompt; a filled code with an
                // empty password does nothing; otherwise checkPwd decides between sending and
                // showing its message.
                if (!TextUtils.isEmpty(verify)) {
                    if (!TextUtils.isEmpty(pwd)) {
                        if (checkPwd()) {
                            doBlind();
                        } else {
                            showToast(msg);
                        }
                    }
                } else {
                    showToast(getString(R.string.et_verify));
                }
            }
        });

        tv_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. The request is sent and the countdown restarts before
                // any reply arrives, so a failed request still locks the link until the count
                // ends.
                if (checkMobile()) {
                    sendCaptchaReq();
                    // Resetting first makes each new countdown start at the full value, even after
                    // an earlier one reached zero.
                    mHandler.resetTimeCount();
                    mHandler.sendEmptyMessage(HANDLE_TIME_COUNT);
                } else {
                    showToast(msg);
                }
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip closes the screen without binding.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The value is used only when the code link is tapped, which happens after creation
            // has finished.
            bindType = getIntent().getStringExtra(BundleConstants.BUNDLE_THIRD_LOGIN_TYPE);
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blind_mobile;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns true for any non-empty number, with no format check. It also sets msg for the caller
     * to show.
     */
    private boolean checkMobile() {
        boolean isCorrect = false;
        if (TextUtils.isEmpty(mobile)) {
            msg = getString(R.string.input_mobile_tip);
        } else {
            msg = "";
            isCorrect = true;
        }
        return isCorrect;
    }

    private boolean checkPwd() {
        boolean isCorrect = false;
        // Rereads the field instead of using the watcher's copy, so the password checked and sent
        // matches the text on screen.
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
     * Posts phone, code and password to the bind endpoint; the reply decides between an immediate
     * bind and a confirmation dialog.
     */
    private void doBlind() {
        BaseReq baseReq = new BaseReq();
        baseReq.addContent("phone", mobile);
        baseReq.addContent("captcha", verify);
        baseReq.addContent("pwd", pwd);
        HttpConnection.getInstance().sendPostReq(NetworkApi.BIND_MOBILE, HttpType.POST,
                BlindMobileCallback.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean success, Object object) {
                        if (success) {
                            // A MessageHead reply whose body has a non-empty name opens the
                            // confirmation dialog. A MessageHead reply without such a name leaves
                            // the screen unchanged. Any other successful reply counts as a
                            // finished bind.
                            if (object instanceof MessageHead) {
                                MessageHead head = (MessageHead) object;
                                if (head.getBody() instanceof BlindMobileCallback) {
                                    BlindMobileCallback blindMobileCallback = (BlindMobileCallback) head.getBody();
                                    if (!TextUtils.isEmpty(blindMobileCallback.getName())) {
                                        final String name = blindMobileCallback.getName();
                                        // The dialog is three quarters of the display width wide
                                        // and three quarters of that high, using integer division:
                                        // a 1080-pixel width gives 810 wide and 606 high (810/4 =
                                        // 202, times 3).
                                        new TipDialog.Builder(BlindMobileActivity.this, R.style.reportdialog,
                                                getWindowManager().getDefaultDisplay().getWidth()/4*3,
                                                getWindowManager().getDefaultDisplay().getWidth()/4*3/4*3)
                                                .cancelable(true)
                                                .tip(getString(R.string.bind_repeat_tip_1) + name +
                                                        getString(R.string.bind_repeat_tip_2) + name +
                                                        getString(R.string.bind_repeat_tip_3))
                                                .tipColor(getResources().getColor(R.color.text_color_1))
                                                .leftText(getString(R.string.cancel))
                                                .leftTextColor(getResources().getColor(R.color.text_color_3))
                                                .onClickLeftCallback(new TipDialog.OnClickLeftCallback() {
                                                    @Override
                                                    public void callback(TipDialog dialog) {
                                                        // Cancel closes both the dialog and the screen, so
                                                        // no number is bound.
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                })
                                                .rightText(getString(R.string.confirm))
                                                .rightTextColor(getResources().getColor(R.color.colorPrimary))
                                                .onClickRightCallback(new TipDialog.OnClickRightCallback() {
                                                    @Override
                                                    public void callback(TipDialog dialog) {
                                                        // Sends the second request; the screen closes only
                                                        // once that request succeeds.
                                                        confirm();
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }else {
                                // Updates the cached user, then broadcasts and closes, the same
                                // steps confirm runs on success.
                                XsjApp.getInstance().getUserInfo().setMobile(BlindMobileActivity.this.mobile);
                                showToast(getString(R.string.bind_success_tip));
                                sendBroadcast(new Intent(CommonConstants.BIND_MOBILE_SUCCESS));
                                finish();
                            }
                        } else {
                            // On failure the callback object's toString text is shown.
                            showToast(object.toString());
                        }
                    }
                }, baseReq.getContent());
    }

    /**
     * Runs after the user accepts the dialog: sends a confirmation flag with the password and, if
     * the server accepts, repeats the bind success steps.
     */
    private void confirm() {
        BaseReq baseReq = new BaseReq();
        baseReq.addContent("isConfirm", "y");
        baseReq.addContent("pwd", pwd);
        HttpConnection.getInstance().sendPostReq(NetworkApi.CONFIRM_CHANGE, HttpType.POST,
                BlindMobileCallback.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean success, Object object) {
                        if (success) {
                            XsjApp.getInstance().getUserInfo().setMobile(BlindMobileActivity.this.mobile);
                            showToast(getString(R.string.bind_success_tip));
                            sendBroadcast(new Intent(CommonConstants.BIND_MOBILE_SUCCESS));
                            finish();
                        } else {
                            showToast(object.toString());
                        }
                    }
                }, baseReq.getContent());
    }

    /**
     * 发送验证码
     */
    private void sendCaptchaReq() {
        // The progress indicator stays until the reply arrives; hideProgress runs on both
        // outcomes.
        showProgress();
        // The number is read straight from the field, and the type comes from the launching
        // intent.
        BasicNameValuePair[] basicNameValuePairs = new BasicNameValuePair[] {
                new BasicNameValuePair("phone", et_mobile.getText().toString()),
                new BasicNameValuePair("type", bindType),
        };
        HttpConnection.getInstance().sendReq(NetworkApi.GET_CAPTCHA, GetCaptchaResp.class,
                new NetworkCallback() {
                    @Override
                    public void onResponse(boolean success, Object object) {
                        if (!success) {
                            showToast(object.toString());
                        }
                        hideProgress();
                    }
                }, basicNameValuePairs);
    }

    /**
     * Each tick shows the remaining count, decrements it and queues the next tick one second
     * later. At zero it re-enables the link with resend text. The activity is held by a weak
     * reference so queued messages do not pin it.
     */
    static class BlindMobileHandler extends Handler {
        /**
         * Remaining seconds, kept across restarts and reset by resetTimeCount.
         */
        int timeCount = CommonConstants.TIME_COUNT_DOWN;
        WeakReference<BlindMobileActivity> blindMobileActivity;

        BlindMobileHandler(BlindMobileActivity activity) {
            blindMobileActivity = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BlindMobileActivity activity = blindMobileActivity.get();
            switch (msg.what) {
                case HANDLE_TIME_COUNT:
                    // If the activity is gone, no further tick is queued and the countdown stops.
                    if(activity != null && activity.tv_verify != null) {
                        // Trace for a start value of 3: ticks show 3, 2 and 1 one second apart,
                        // and the fourth tick finds 0 and shows the resend text.
                        if (timeCount > 0){
                            activity.tv_verify.setText(String.format(activity.getString(R.string.time_count_down_tip), timeCount));
                            timeCount--;
                            sendEmptyMessageDelayed(HANDLE_TIME_COUNT, 1000);
                            // Set on every tick, so taps on the link are ignored until the last
                            // tick re-enables it.
                            activity.tv_verify.setClickable(false);
                        } else {
                            activity.tv_verify.setClickable(true);
                            activity.tv_verify.setText(R.string.resend_verify_code);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        public void resetTimeCount() {
            timeCount = CommonConstants.TIME_COUNT_DOWN;
        }
    }
}

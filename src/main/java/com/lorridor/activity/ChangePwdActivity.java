/*
 * Changes the account password. Watchers copy the old and new password inputs into fields, and the
 * change button checks them in order before posting both. A progress indicator covers the request
 * and is hidden on either outcome. Success closes the screen; failure shows the returned text.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.CommonConstants;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

public class ChangePwdActivity extends BaseActivity {
    private EditText etPwd;
    private EditText etNewPwd;
    /**
     * Both stay null until the user types; TextUtils.isEmpty treats null as empty, so an untouched
     * field fails its check.
     */
    private String pwd;
    private String newPwd;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPwd = etNewPwd.getText().toString();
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

        findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
        setTitle(R.string.change_pwd);
    }

    private void changePwd() {
        // Checks run in order and stop at the first failure: old password empty, new password
        // empty, then new password shorter than PWD_MIN_LENGTH. The old password gets no length
        // check.
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.input_old_pwd_tip));
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast(getString(R.string.input_new_pwd));
        } else if (newPwd.length() < CommonConstants.PWD_MIN_LENGTH) {
            showToast(getString(R.string.error_new_pwd_tip));
        } else {
            showProgress();
            BaseReq req = new BaseReq();
            // The old password goes under "password" and the new one under "newPassword".
            req.addContent("password", pwd);
            req.addContent("newPassword", newPwd);
            HttpConnection.getInstance().sendPostReq(NetworkApi.USER_CHANGE_PASSWORD,
                    HttpType.POST, BaseResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean success, Object object) {
                            if (success) {
                                showToast(getString(R.string.save_success));
                                finish();
                            } else {
                                showToast(object.toString());
                            }
                            // Runs after both branches, so the indicator is removed whatever the
                            // reply.
                            hideProgress();
                        }
                    }, req.getContent());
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
        return R.layout.activity_set_pwd;
    }

    @Override
    protected String getTag() {
        return "ChangeNameActivity";
    }
}

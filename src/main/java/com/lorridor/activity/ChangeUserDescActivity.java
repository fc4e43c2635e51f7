/*
 * Edits the user's self-description. The field starts with the cached user's text, a watcher
 * copies edits into userDesc, and save posts that value. On success a broadcast carries the new
 * text and the screen closes; on failure the returned text is shown.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.constants.BundleConstants;
import com.lorridor.constants.CommonConstants;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;

public class ChangeUserDescActivity extends BaseActivity {
    private EditText etUserDesc;
    /**
     * Null if there is no cached user or getDescribe returns null, until the user types.
     */
    private String userDesc;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etUserDesc = (EditText) findViewById(R.id.et_user_desc);
        // The field starts with the stored description, so saving without an edit keeps it.
        if (XsjApp.getInstance().userInfo != null) {
            userDesc = XsjApp.getInstance().userInfo.getDescribe();
            if (!TextUtils.isEmpty(userDesc)) {
                etUserDesc.setText(userDesc);
                // Places the caret at the end of the prefilled text.
                etUserDesc.setSelection(userDesc.length());
            }
        }

        etUserDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userDesc = etUserDesc.getText().toString();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserDesc();
            }
        });
        setTitle(R.string.set_user_desc);
    }

    private void saveUserDesc() {
        // No checks are made: an empty or null description is posted as is, unlike the nickname
        // screen's length check.
        BaseReq req = new BaseReq();
        req.addContent("describe", userDesc);
        HttpConnection.getInstance().sendPostReq(NetworkApi.USER_SET_DES, HttpType.POST,
                BaseResp.class, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean success, Object object) {
                        if (success) {
                            showToast(getString(R.string.save_success));
                            Intent intent = new Intent(CommonConstants.CHANGE_USER_DESC_ACTION);
                            // The extra holds userDesc as it stands when the reply arrives.
                            intent.putExtra(BundleConstants.BUNDLE_USER_DESC, userDesc);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            // On failure the screen stays open with the field as typed, so the
                            // user can try again.
                            showToast(object.toString());
                        }
                    }
                }, req.getContent());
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
        return R.layout.activity_set_user_desc;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }
}

/*
 * Edits the user's nickname. The field starts with the cached user's name, and a watcher keeps
 * nickName in step with the text. The save button checks the length and posts the name. On success
 * a broadcast carries the new name and the screen closes; on failure the returned text is shown
 * and the user can try again.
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
import com.lorridor.utils.ToolUtils;

public class ChangeNameActivity extends BaseActivity {
    private EditText etNickName;
    private String nickName;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etNickName = (EditText) findViewById(R.id.et_nickname);
        // The field starts with the stored name, so saving without an edit sends the shown name.
        if (XsjApp.getInstance().userInfo != null) {
            nickName = XsjApp.getInstance().userInfo.getName();
            if (!TextUtils.isEmpty(nickName)) {
                etNickName.setText(nickName);
                // Places the caret after the last character, so typing continues the existing
                // name.
                etNickName.setSelection(nickName.length());
            }
        }

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // saveNickName checks and sends this copy.
                nickName = etNickName.getText().toString();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
        setTitle(R.string.register_set_nickname);
    }

    private void saveNickName() {
        // Both bounds are inclusive: a length equal to NICKNAME_MIN_LENGTH or NICKNAME_MAX_LENGTH,
        // as measured by ToolUtils.getStrLength, is accepted.
        if(ToolUtils.getStrLength(nickName) < CommonConstants.NICKNAME_MIN_LENGTH || ToolUtils.getStrLength(nickName) > CommonConstants.NICKNAME_MAX_LENGTH) {
            showToast(getString(R.string.error_nickname_tip));
        } else {
            BaseReq req = new BaseReq();
            req.addContent("name", nickName);
            HttpConnection.getInstance().sendPostReq(NetworkApi.REGISTER_CHANGE_NICKNAME,
                    HttpType.POST, BaseResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean success, Object object) {
                    if (success) {
                        showToast(getString(R.string.save_success));
                        Intent intent = new Intent(CommonConstants.CHANGE_NICK_NAME_ACTION);
                        // The extra reads nickName when the reply arrives, so it holds the sent
                        // value unless the field was edited while waiting.
                        intent.putExtra(BundleConstants.BUNDLE_NICK_NAME, nickName);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        // On failure the callback object's text is shown and the screen stays
                        // open.
                        showToast(object.toString());
                    }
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
        return R.layout.activity_set_nickname;
    }

    @Override
    protected String getTag() {
        return "ChangeNameActivity";
    }
}

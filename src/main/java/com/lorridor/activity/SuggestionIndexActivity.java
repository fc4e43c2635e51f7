/*
 * Feedback form. Two TextWatchers copy the content and phone fields into fields on every edit. The
 * title-bar submit action calls doSubmit, which checks the content, posts it with the optional
 * phone, and closes the screen two seconds after a success. isSubmitting blocks repeat submits
 * while a request is in flight.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.statistics.StatisticsUtils;

public class SuggestionIndexActivity extends BaseActivity {

    /**
     * Both values stay null until the user first edits the matching field.
     */
    private String content;
    private String phone;
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A statistics click is recorded every time this screen is created.
        StatisticsUtils.clickSuggestionFeedback(this, XsjApp.getInstance().getUserIdIfLogin());
        setTextTitle(getString(R.string.mine_suggestion));
        setRightText(R.string.submit, 0);
        setRightTextColor(R.color.text_color_1);
        setRightTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_16));
        setRightTextViewOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        final EditText etContent = (EditText) findViewById(R.id.et_content);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = etContent.getText().toString();
            }
        });

        final EditText etPhone = (EditText) findViewById(R.id.et_phone_number);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = etPhone.getText().toString();
            }
        });
    }

    private void doSubmit() {
        // One feedback is sent at a time; after a success the screen closes without another.
        if (isSubmitting) return;
        // Empty or whitespace-only content is rejected with a tip, but valid content is sent
        // untrimmed.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            isSubmitting = true;
            BaseReq baseReq = new BaseReq();
            baseReq.addContent("content", content);
            // The phone number is optional and is added only when non-empty.
            if (!TextUtils.isEmpty(phone)) {
                baseReq.addContent("phone", phone);
            }

            HttpConnection.getInstance().sendPostReq(NetworkApi.SUGGESTION_FEED_BACK, HttpType.POST,
                    BaseResp.class, new NetworkCallback() {
                        @Override
                        public void onResponse(boolean result, Object msgOrBean) {
                            if (result) {
                                showToast(SuggestionIndexActivity.this
                                        .getString(R.string.server_back));
                                // The screen closes 2 s after the success toast. isSubmitting
                                // stays true until then, so more taps are ignored.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },2000);
                            } else {
                                // After a failure the flag is cleared so the user can retry, and
                                // the server message is shown.
                                isSubmitting = false;
                                showToast(msgOrBean.toString());
                            }
                        }
                    }, baseReq.getContent());
        } else {
            showToast(getString(R.string.error_suggestion_tip));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected BaseActivity.BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    protected String getTag() {
        // Fixed tag string that this activity returns to BaseActivity.
        return "SuggestionIndexActivity";
    }
}

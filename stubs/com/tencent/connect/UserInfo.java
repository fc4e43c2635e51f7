// Stand-in for the QQ open SDK (not served): reads the signed-in QQ user's profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers {"ret":0,"nickname":...} for a valid session of the test account, onError otherwise.
     */
    public void getUserInfo(IUiListener listener) {
        // Answers before returning; the SDK answers later, after a network request.
        String nickname = Tencent.testNickname(token);
        if (nickname == null) {
            listener.onError(new UiError(-1, "no valid QQ session", null));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("msg", "");
            json.put("nickname", nickname);
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}

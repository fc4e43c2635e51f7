// Stand-in for the Alibaba Baichuan trade SDK (not served).
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.core.model.ResultCode;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

/**
 * Taobao login. No Taobao app here, so it is not logged in and showLogin fails, unless a test sets a
 * session with setTestSession.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;
    private Session testSession;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /**
     * For tests: logs this Taobao account in, and later showLogin calls give it again (null: no account here).
     */
    public void setTestSession(Session testSession) {
        this.testSession = testSession;
        session = testSession;
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        if (testSession != null) {
            session = testSession;
            callback.onSuccess();
        } else {
            callback.onFailure(ResultCode.USER_CANCEL.code, "no Taobao app to log in with");
        }
    }

    public void logout(Activity activity, LogoutCallback callback) {
        session = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

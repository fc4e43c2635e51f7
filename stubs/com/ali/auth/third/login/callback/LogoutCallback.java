// Stand-in for the Alibaba (Taobao) auth SDK (not served): result of a Taobao logout.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}

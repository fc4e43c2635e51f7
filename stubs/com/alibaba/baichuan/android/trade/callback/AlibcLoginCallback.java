// Stand-in for the Alibaba Baichuan trade SDK (not served): result of a Taobao login.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}

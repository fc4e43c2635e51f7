// Small working replacement of the lzyzsd JsBridge library (not served): answers a page message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}

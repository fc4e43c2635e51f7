// Small working replacement of the lzyzsd JsBridge library (not served): a native handler for page messages.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}

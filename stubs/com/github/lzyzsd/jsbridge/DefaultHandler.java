// Small working replacement of the lzyzsd JsBridge library (not served): ack for messages without a handler name.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler got the message");
        }
    }
}

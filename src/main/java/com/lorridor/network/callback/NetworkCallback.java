package com.lorridor.network.callback;

/**
 * 网络请求回调: msgOrBean is the parsed bean, a MessageHead (code 1007) or the error message.
 */
public interface NetworkCallback {
    /**
     * When result is false, msgOrBean carries the failure instead of a bean.
     */
    void onResponse(boolean result, Object msgOrBean);
}

package com.lorridor.listener;

/**
 * Result of a WeChat share.
 */
public interface OnWechatListener {
    /**
     * Only a boolean is passed; no error detail reaches the listener.
     */
    void callback(boolean result);
}

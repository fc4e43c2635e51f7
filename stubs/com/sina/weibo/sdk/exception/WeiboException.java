// Stand-in for the Weibo SDK (not served): error reported to the Weibo listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}

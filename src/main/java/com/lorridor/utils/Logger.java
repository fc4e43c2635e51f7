/*
 * Wraps android.util.Log so nothing is written unless the app config turns logging on. The flag is
 * read on every call, so a change takes effect at once. debug, error and p always use the fixed
 * tag.
 */
package com.lorridor.utils;

import android.util.Log;

import com.lorridor.config.Config;

/**
 * 日志工具, silent unless Config.isOpenLog().
 */
public class Logger {

    private static final String TAG = "Lorridor";

    private static boolean isOpen() {
        return Config.getInstance().isOpenLog();
    }

    public static void d(String tag, String msg) {
        if (isOpen()) {
            // String.valueOf passes a null message on as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isOpen()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isOpen()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    /**
     * Logs the stack trace along with the message. A null throwable is ignored.
     */
    public static void p(Throwable t) {
        if (isOpen() && t != null) {
            Log.e(TAG, t.toString(), t);
        }
    }
}

package com.lorridor.network.callback;

/**
 * Also receives the server status code (0 when none was sent back).
 */
public interface NetworkCallbackWithCode extends NetworkCallback {
    /**
     * Same meaning of result and msgOrBean as the two-argument form.
     */
    void onResponse(boolean result, int code, Object msgOrBean);
}

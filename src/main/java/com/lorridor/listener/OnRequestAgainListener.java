package com.lorridor.listener;

/**
 * Asked to repeat a failed request.
 */
public interface OnRequestAgainListener {
    /**
     * Carries no request, so the implementer must remember what to repeat.
     */
    void onRequestAgain();
}

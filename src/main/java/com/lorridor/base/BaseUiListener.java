package com.lorridor.base;

import com.lorridor.utils.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ callback that only logs; screens override the answers they act on.
 */
public class BaseUiListener implements IUiListener {
    private static final String TAG = "BaseUiListener";

    @Override
    public void onComplete(Object response) {
        // This only logs. A subclass that acts on the result overrides this method.
        Logger.d(TAG, "onComplete: " + response);
    }

    @Override
    public void onError(UiError uiError) {
        // Errors are logged at error level, completion and cancel at debug.
        Logger.e(TAG, "onError: " + uiError);
    }

    @Override
    public void onCancel() {
        Logger.d(TAG, "onCancel");
    }
}

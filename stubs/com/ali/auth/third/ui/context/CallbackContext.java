// Stand-in for the Alibaba (Taobao) auth SDK (not served): hands activity results to the SDK's pending login.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    /**
     * The stand-in never starts an SDK activity, so no result is waited for.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

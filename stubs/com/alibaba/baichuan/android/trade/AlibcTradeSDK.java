// Stand-in for the Alibaba Baichuan trade SDK (not served): its start and stop.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    /**
     * Nothing to fetch here, so the start answers onSuccess at once.
     */
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The stand-in holds no resources to release.
     */
    public static void destory() {
    }
}

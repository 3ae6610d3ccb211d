package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/** Stand-in for Baichuan's AlibcTradeSDK: nothing to set up, so init reports success. */
public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }
}

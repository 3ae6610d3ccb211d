package com.alibaba.baichuan.trade.common.utils;

import android.util.Log;

/** Stand-in for Baichuan's AlibcLogger: writes to the Android log. */
public class AlibcLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

package com.bugly;

import android.content.Context;

/** Stand-in for the app's Bugly crash-report wrapper: the crash service is not rebuilt, so nothing is set up or sent. */
public class BuglyManager {

    public static void initBuglyCrash(Context context) {
    }
}

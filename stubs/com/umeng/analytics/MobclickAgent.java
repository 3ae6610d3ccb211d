package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics' MobclickAgent: the analytics service is not rebuilt, so nothing is recorded or sent. */
public class MobclickAgent {

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }
}

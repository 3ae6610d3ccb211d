package com.umeng.socialize;

/** Stand-in for Umeng social's UMShareConfig: the stand-in sign-in has no authorization step to configure. */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}

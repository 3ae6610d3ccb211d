package com.ali.auth.third.core.model;

/** Stand-in for Alibaba account-auth's Session: the signed-in Taobao account. */
public class Session {
    public String openId;
    public String nick;
}

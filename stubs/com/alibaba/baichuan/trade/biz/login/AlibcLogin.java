package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

/** Stand-in for Baichuan's AlibcLogin: Taobao is not reached; showLogin signs in a stand-in account and reports it. */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        session = new Session();
        session.openId = "standin-taobao";
        session.nick = "taobao";
        callback.onSuccess(0, session.openId, session.nick);
    }

    public Session getSession() {
        return session;
    }
}

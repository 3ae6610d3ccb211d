package com.alibaba.baichuan.trade.biz.login;

/** Stand-in for Baichuan's AlibcLoginCallback. */
public interface AlibcLoginCallback {

    void onSuccess(int code, String openId, String nick);

    void onFailure(int code, String msg);
}

package com.alibaba.baichuan.android.trade.model;

/** Stand-in for Baichuan's AlibcShowParams: the stand-in trade always opens the link in a viewer, so these settings take no effect. */
public class AlibcShowParams {

    public void setOpenType(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }

    public void setBackUrl(String backUrl) {
    }
}

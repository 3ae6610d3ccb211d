package com.alibaba.baichuan.trade.biz.core.taoke;

/** Stand-in for Baichuan's AlibcTaokeParams (affiliate ids); the stand-in trade sends them nowhere. */
public class AlibcTaokeParams {

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }

    public void setPid(String pid) {
    }
}

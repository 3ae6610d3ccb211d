package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

/** Stand-in for Baichuan's AlibcTradeResult (never produced: the stand-in trade reports no paid trade). */
public class AlibcTradeResult {

    public PayResult payResult;

    public static class PayResult {
        public List<String> payFailedOrders;
    }
}

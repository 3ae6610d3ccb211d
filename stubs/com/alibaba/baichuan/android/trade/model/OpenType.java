package com.alibaba.baichuan.android.trade.model;

/** Stand-in for Baichuan's OpenType. */
public enum OpenType {
    Native
}

package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (the layout always translates the header with the content). */
public enum SpinnerStyle {
    Translate
}

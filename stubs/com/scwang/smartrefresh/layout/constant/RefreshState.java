package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's RefreshState. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, Loading
}

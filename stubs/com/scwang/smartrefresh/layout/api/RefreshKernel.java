package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshKernel (used by the app as a type only). */
public interface RefreshKernel {
}

package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the members the app calls. */
public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}

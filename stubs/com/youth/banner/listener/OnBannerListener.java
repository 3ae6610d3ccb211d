package com.youth.banner.listener;

/** Stand-in for youth Banner's OnBannerListener: a tap on the page at this position. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}

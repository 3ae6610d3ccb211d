package com.youth.banner;

/** Stand-in for youth Banner's BannerConfig: indicator styles and indicator gravities. */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int LEFT = 5;
    public static final int RIGHT = 7;
}

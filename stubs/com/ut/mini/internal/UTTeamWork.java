package com.ut.mini.internal;

import java.util.Map;

/** Stand-in for Alibaba UT analytics' UTTeamWork: the analytics service is not rebuilt, so the debug hook sends nothing. */
public class UTTeamWork {

    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void turnOnRealTimeDebug(Map<String, String> params) {
    }
}

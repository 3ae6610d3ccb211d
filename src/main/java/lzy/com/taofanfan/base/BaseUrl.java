package lzy.com.taofanfan.base;

import lzy.com.taofanfan.BuildConfig;

public class BaseUrl {

    /**
     * The system property "taofanfan.base_url", when set, replaces the built-in server.
     */
    public static String fiterUrl() {
        // Falls back to BuildConfig.BaseUrl when the property is not set.
        return System.getProperty("taofanfan.base_url", BuildConfig.BaseUrl);
    }
}

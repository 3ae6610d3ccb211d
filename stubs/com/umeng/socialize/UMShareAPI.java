package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMShareAPI: the platforms are not reached. A sign-in reports a stand-in account
 * derived from the platform (uid "standin-" + platform); removing the authorization reports completion.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Ignores the config; Umeng's UMShareAPI applies it.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", "standin-" + platform.name().toLowerCase());
        data.put("name", platform.name());
        data.put("gender", "");
        data.put("iconurl", "");
        data.put("city", "");
        data.put("province", "");
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    /**
     * Empty here; Umeng's version passes the result back to the waiting platform callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Starts third-party sign-in and sign-out with QQ, WeChat and Sina Weibo through the social SDK,
 * and hands the resulting profile to one static listener. initData configures the SDK's share
 * config. A caller then registers a LoginListen with setListen and calls a login method with an
 * Activity. The SDK reports back through the shared static getUserListen, which forwards uid,
 * name, gender, avatar URL, city and province only when a uid is present. The logout methods share
 * loginOutListener, which only logs.
 */
package lzy.com.umshareintegrate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmLoginUtils {

    private Context context;
    private static UmLoginUtils loginUtils;
    /**
     * Static, so one registration serves every caller; each setListen call replaces the previous
     * listener.
     */
    private static LoginListen listen;
    private static final String TAG="UmLoginUtils";

    public static void initData(Context context) {
        UMShareConfig config = new UMShareConfig();
        // Requests that fetching user info goes through authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context.getApplicationContext()).setShareConfig(config);
    }

    public static UmLoginUtils getInstance(){
        if (loginUtils==null){
            synchronized (UmLoginUtils.class){
                if (loginUtils==null){
                    loginUtils=new UmLoginUtils();
                }
            }
        }
        return loginUtils;
    }

    public static void setListen(LoginListen listener){
        listen=listener;
    }


    /**
     * The context must be an Activity, or the cast throws ClassCastException. The profile arrives
     * later in getUserListen.
     */
    public void loginQQ(Context context) {
        this.context=context.getApplicationContext();
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.QQ, getUserListen);
    }

    public void loginOutQQ(Context context) {
        this.context=context;
        // Removes the stored QQ authorization. The outcome goes to loginOutListener, which only
        // logs it, so callers get no notification.
        UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.QQ, loginOutListener);
    }


    public void loginWeChat(Context context) {
        this.context=context.getApplicationContext();
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.WEIXIN, getUserListen);
    }

    public void loginOutWeChat(Context context) {
        this.context=context;
        UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, loginOutListener);
    }


    public void loginSina(Context context) {
        this.context=context.getApplicationContext();
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.SINA, getUserListen);
    }

    public void loginOutSina(Context context) {
        this.context=context;
        UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.SINA, loginOutListener);
    }



    /**
     * One static instance serves all three platforms. The platform argument is not passed on, so
     * the listener is not told which platform signed in.
     */
    private static UMAuthListener getUserListen = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Values are read by the SDK's key names. A missing key gives null, and that null is
            // passed through to the listener unchanged.
            String  uid = map.get("uid");
            String name = map.get("name");
            String gender = map.get("gender");
            String iconurl = map.get("iconurl");
            String city = map.get("city");
            String province = map.get("province");
            // A null or empty uid means the result is dropped silently. listen must be registered
            // before this fires, because it is not null-checked.
            if (!TextUtils.isEmpty(uid)){
                listen.loginSuccess(uid,name,gender,iconurl,city,province);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors are only logged; the registered listener hears nothing.
            Log.d("UmLoginUtils", "onComplete: "+throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("UmLoginUtils", "onCancel: "+i);
        }
    };
    private static UMAuthListener loginOutListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.d("UmLoginUtils", "onComplete: "+Thread.currentThread().getName());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d("UmLoginUtils", "onError: "+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d("UmLoginUtils", "onCancel: 授权取消");
        }
    };

    /**
     * Fields arrive in this order. Only uid is guaranteed non-empty; the others may be null.
     */
    public interface LoginListen{
        void loginSuccess(String uid,String userName,String gender,String iconurl,String city,String province);
    }

}

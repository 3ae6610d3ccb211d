package lzy.com.taofanfan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Application: keeps the app context and the main activity for code that has no context of its own.
 */
public class XKhouseApplication extends Application {
    private static Context context;
    public static Activity mainActivity;
    public static Activity activity;
    public static int mScreenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until the Application's onCreate has run.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Writes a debug log line tagged with the given class's simple name.
 */
package lzy.com.taofanfan.utils;

import android.util.Log;

public class LogUtils {

    public static void logd(Class c, String msg) {
        Log.d(c.getSimpleName(), msg);
    }
}

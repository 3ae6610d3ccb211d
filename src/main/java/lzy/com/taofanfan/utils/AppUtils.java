/*
 * Reports whether a given messaging app is installed by asking the package manager for its package
 * info. Both public checks share one private helper that treats a failed lookup as absent.
 */
package lzy.com.taofanfan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

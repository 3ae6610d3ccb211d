package lzy.com.taofanfan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class RxPermissionUtils {

    /**
     * Opens this app's settings page, where a permission denied for good can be granted.
     */
    public static void simpleSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}

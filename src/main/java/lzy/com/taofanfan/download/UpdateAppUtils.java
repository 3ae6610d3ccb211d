package lzy.com.taofanfan.download;

import android.content.Context;

/**
 * 描述：开始下载新版本APP
 */
public class UpdateAppUtils {
    /**
     * Install the downloaded APK through the FileProvider on Android N and up.
     */
    public static boolean needFitAndroidN = true;
    private Context context;

    private UpdateAppUtils(Context context) {
        this.context = context;
    }

    public static UpdateAppUtils getInstance(Context context) {
        // Returns a new instance for each call, holding the given context.
        return new UpdateAppUtils(context);
    }

    public void realUpdate(boolean isUpdate, String apkUrl, String version) {
        // Note the argument order: isUpdate is passed last.
        DownloadAppUtils.getInstance().download(context, apkUrl, version, isUpdate);
    }
}

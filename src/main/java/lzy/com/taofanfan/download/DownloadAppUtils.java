/*
 * Downloads an update APK with FileDownloader into the root of external storage, shows a progress
 * dialog while it runs, and opens the system package installer on the file when it completes.
 * download sets the static file path and dialog, the download callbacks update and dismiss the
 * dialog, and toInstall reads the path back, so it must follow a download. The installer gets a
 * FileProvider content URI on Android N and later when UpdateAppUtils.needFitAndroidN is set, and
 * a plain file URI otherwise. One instance is shared through getInstance.
 */
package lzy.com.taofanfan.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Date;

import lzy.com.taofanfan.R;
import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.utils.ToastUtil;

/**
 * 描述：用于应用后台下载最新的APP
 */

public class DownloadAppUtils {

    private static final String TAG = "DownloadAppUtils";

    /**
     * 新安装包的本地存储绝对路径
     */
    private static String downloadUpdateApkFilePath;
    private static DownloadAppUtils downloadAppUtils;
    private NotificationManager notificationManager;

    private NotificationCompat.Builder builder;
    private Notification notification;
    /**
     * Shared by every download: showLoadDialog creates it, the progress and completed callbacks
     * write to it, and dismissLoad clears it.
     */
    private static lzy.com.taofanfan.custom.LoadingProgressBarDialog dialog;

    public static DownloadAppUtils getInstance(){
        if(downloadAppUtils==null){
            synchronized(DownloadAppUtils.class) {
                if (downloadAppUtils == null) {
                    downloadAppUtils = new DownloadAppUtils();
                }
            }
        }
        return downloadAppUtils;
    }
    /**
     * 版本更新的下载任务
     */
    public void download(final Context context, String apkUrl, final String serverVersionName, boolean isupdate) {
        Log.d(TAG, "download: 啦啦");
        String packageName = context.getPackageName();
        // Without mounted external storage nothing happens: no file is written, no dialog opens
        // and no callback runs.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Date date = new Date();
        // The name joins package, underscore, version and the current millisecond time: package p,
        // version 2.0 and time 123 give p_2.0123.apk, so each call writes a new file.
        String fileName = packageName + "_" + serverVersionName  + date.getTime() + ".apk";

        String apkLocalPath = savePath + File.separator + fileName;
        // Kept in a static field so that completed, toInstall and send can read it after this
        // method returns.
        downloadUpdateApkFilePath = apkLocalPath;

        showLoadDialog(context);
        Log.d(TAG, "download: "+apkUrl);
        // FileDownloader needs setup with a context before getImpl is used.
        FileDownloader.setup(context);
        FileDownloader.getImpl().create(apkUrl)
                .setPath(apkLocalPath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.d(TAG, "progress: "+soFarBytes);
                        // The percent is computed as a double: 512 of 2048 bytes gives 25.0, which
                        // is cast to 25. When totalBytes is 0 the division yields infinity or NaN,
                        // which the cast turns into Integer.MAX_VALUE or 0.
                        int progress = (int)(soFarBytes*100.0/totalBytes);
                        dialog.setProgressBar(progress);
                    }
                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Shows 100, closes and drops the dialog, then opens the installer when a
                        // path was recorded.
                        dialog.setProgressBar(100);
                        dismissLoad();
                        if (downloadUpdateApkFilePath != null) {
                            toInstall(context);
                        }
                    }
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Shows the error text in a toast and closes the dialog, leaving any
                        // partial file where it is.
                        Toast.makeText(context, "下载出错"+e.toString(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "error: "+e.toString());
                        dismissLoad();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();

    }

    /**
     * Creates the dialog only when none exists, so a dialog built for an earlier context is reused
     * until dismissLoad; any exception from creating or showing it is printed and swallowed.
     */
    public static void showLoadDialog(Context activity) {
        try {
            if (dialog == null) {
                dialog = new lzy.com.taofanfan.custom.LoadingProgressBarDialog(activity);
                dialog.setCancelable(false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clearing the reference makes the next showLoadDialog build a fresh dialog for the caller's
     * context.
     */
    public static void dismissLoad( ) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Toasts the percent, broadcasts it under the action teprinciple.update with the version as
     * title, and at 100 opens the installer the same way toInstall does.
     */
    private static void send(Context context,int progress,String serverVersionName) {
        ToastUtil.showToast(context, progress + "");
        Intent intent = new Intent("teprinciple.update");
        intent.putExtra("progress", progress);
        intent.putExtra("title", serverVersionName);
        context.sendBroadcast(intent);
        if (progress == 100 && downloadUpdateApkFilePath != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(downloadUpdateApkFilePath);
            if (UpdateAppUtils.needFitAndroidN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

            }
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }



    /**
     * Builds a notification showing 0 of 100 that is not auto-cancelled, and keeps it in the
     * notification field.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) XKhouseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(XKhouseApplication.getContext());
        builder.setContentTitle("正在更新...")
                .setSmallIcon(R.mipmap.icon_app)
                .setLargeIcon(BitmapFactory.decodeResource(XKhouseApplication.getContext().getResources(),
                        R.mipmap.icon_new_app))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false);
        notification = builder.build();
    }

    public void toInstall(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // new File throws NullPointerException if no download has set the path yet.
        File apkFile = new File(downloadUpdateApkFilePath);

        // The content URI authority is the package name plus .provider, which must match a
        // FileProvider declared by the app.
        if (UpdateAppUtils.needFitAndroidN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // Added after setFlags, since setFlags replaces all flags; these grants let the installer
        // read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // An activity can be started from a non-Activity context only with FLAG_ACTIVITY_NEW_TASK,
        // and the download callbacks pass the context they were given.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

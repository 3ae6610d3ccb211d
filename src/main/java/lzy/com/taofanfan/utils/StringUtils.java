/*
 * Static helpers for dp conversion, timestamp formatting, input checks and time-of-day lookup. The
 * date methods build a fresh SimpleDateFormat on each call, so no formatter is shared between
 * callers.
 */
package lzy.com.taofanfan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtils {

    /**
     * Folder for photos taken or cropped for upload; ends with a separator.
     */
    public static String IMG_UPLOAD_SAVE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "taofanfan" + File.separator;

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, and adding 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Millisecond timestamp to a date, e.g. 2018-05-01.
     */
    public static String timedate(long time) {
        // Uses the device's default time zone, so the same timestamp can fall on a different day
        // on another device.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String timedate(String time) {
        // A non-numeric string throws NumberFormatException.
        return timedate(Long.parseLong(time));
    }

    /**
     * Timestamp in seconds to the given pattern.
     */
    public static String numberDateFormat(String time, String pattern) {
        // The multiplication happens in long after parsing, so 1500000000 seconds becomes
        // 1500000000000 ms without overflow.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time) * 1000));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Index of the current flash-sale slot: 0 from 00:00, 1 from 10:00, 2 from 15:00, 3 from 19:00,
     * 4 from 20:00.
     */
    public static int timeBuy() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 10) return 0;
        if (hour < 15) return 1;
        if (hour < 19) return 2;
        if (hour < 20) return 3;
        return 4;
    }

    public static boolean isMobile(String text) {
        // Requires exactly eleven digits, the first 1 and the second 3 to 9: 13800000001 matches,
        // but 12800000001 does not.
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static String getFileNameByTimestamp() {
        // Two names come out equal only when they are made within the same millisecond.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }
}

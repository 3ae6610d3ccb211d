/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 * The size is reported as text in KB or MB, and clearing removes files while leaving every folder
 * in place.
 */
package lzy.com.taofanfan.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // Both folders are summed before the division, so a null external cache adds 0. For
        // example, 3145728 bytes gives 3072.0 KB, which is at least 1024 and becomes "3.00MB".
        double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        return String.format(Locale.US, "%.2fMB", kb / 1024);
    }

    /**
     * Deletes the files and keeps the folders, which open caches still write into.
     */
    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += size(f);
        }
        return size;
    }

    private static void clear(File file) {
        if (file == null) return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) clear(f);
        }
    }
}

/*
 * Holds one lazily created instance whose only job is to wipe Glide's on-disk image cache from a
 * newly started thread.
 */
package lzy.com.taofanfan.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * Glide clears its disk cache only off the main thread.
     */
    public void clearImageDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No callback tells the caller when this finishes, and any failure stays on that
                // thread.
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}

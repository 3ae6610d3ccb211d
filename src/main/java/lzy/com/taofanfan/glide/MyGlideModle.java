/*
 * Glide module that enlarges Glide's default memory cache and bitmap pool by ten percent and sets
 * a fixed-size disk cache in external cache storage.
 */
package lzy.com.taofanfan.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModle implements GlideModule {

    private static final String TAG = "MyGlideModle";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //得到当前应用可用的最大内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // Each default is scaled by 1.1 and truncated to int, so a default of 8,000,000 bytes
        // becomes 8,800,000.
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize*1.1);
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize*1.1);

        //设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));

        //设置内存中Bitmap对象池大小
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        Log.d(TAG, "applyOptions: 内存缓存大小"+defaultMemoryCacheSize+"/:"+defaultBitmapPoolSize);

        //设置磁盘缓存大小 100m
        int diskCacheSize = 1024*1024*100;
        // 1024*1024*100 gives 104,857,600 bytes; the factory places this cache under the app's
        // external cache directory.
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context,diskCacheSize));
    }

    /**
     * Nothing is registered here, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}

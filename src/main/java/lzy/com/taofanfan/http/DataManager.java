package lzy.com.taofanfan.http;

import lzy.com.taofanfan.db.NetDataCache;
import lzy.com.taofanfan.db.NetDataOperation;

public class DataManager {
    private int type;
    private String data;
    private HttpUtils instance;
    private static DataManager manager;

    /**
     * Lazily creates the single shared instance; the null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static DataManager getInstance() {
        if (manager == null) {
            synchronized (DataManager.class) {
                if (manager == null) {
                    manager = new DataManager();
                }
            }
        }
        return manager;
    }

    /**
     * Also stores the HTTP client, so later fail callbacks get it rather than null.
     */
    public HttpUtils netData() {
        instance = HttpUtils.getInstance();
        return instance;
    }

    private static NetDataOperation operation;

    /**
     * Private so instances come only from getInstance; the cache operation object is fetched once
     * here and kept in a static field.
     */
    private DataManager() {
        operation = NetDataOperation.getInstance();
    }

    /**
     * On a cache miss or an expired entry the listener gets only fail with the stored client, which
     * stays null until netData has been called at least once. Age is the current time minus the
     * saved time, both in milliseconds, compared against the saved lifetime.
     */
    public void cacheNetData(String url, DataBackListen listen) {
        NetDataCache dataCache = operation.queryData(url);
        if (dataCache != null) {
            if ((System.currentTimeMillis() - dataCache.getCurrentTime()) > dataCache.getSaveTime()) {
                listen.fail(instance);
            } else {
                listen.success(dataCache.getData());
            }
        } else {
            listen.fail(instance);
        }
    }

    public void netCacheData() {

    }

    /**
     * Returns null when no cached row exists for the URL, so callers must null-check.
     */
    public String getCacheData(String url) {
        NetDataCache netDataCache = operation.queryData(url);
        if (netDataCache != null) {
            return netDataCache.getData();
        }
        return null;
    }


    /**
     * The url is the lookup key used by queryData, so saving and reading must pass the same
     * string.
     */
    public void saveCacheData(String url, String method, String data) {
        operation.modifyData(url, method, data);
    }

    public interface DataBackListen {
        void success(String data);

        void fail(HttpUtils http);
    }
}

/*
 * Lazily creates one holder for the cache table's DAO, taken from DaoManager's session on the
 * first request and returned unchanged afterwards.
 */
package lzy.com.taofanfan.db;

import lzy.com.taofanfan.gen.NetDataCacheDao;

/**
 *  描述：缓存数据库的更新与设置
 */

public class NetDataCacheManger {

    private static NetDataCacheManger netDataCacheManger;
    private final NetDataCacheDao netDataCacheDao;

    private NetDataCacheManger(){
        netDataCacheDao = DaoManager.getInstance().getDaoSession().getNetDataCacheDao();
    }

    /**
     * The second null check inside the class lock stops two first callers from each building an
     * instance.
     */
    public static NetDataCacheManger getInstance(){
        if (netDataCacheManger == null) {
            synchronized (NetDataCacheManger.class) {
                if (netDataCacheManger == null) {
                    netDataCacheManger = new NetDataCacheManger();
                }
            }
        }
        return netDataCacheManger;
    }

    public NetDataCacheDao getNetDataCacheDao(){
        return netDataCacheDao;
    }
}

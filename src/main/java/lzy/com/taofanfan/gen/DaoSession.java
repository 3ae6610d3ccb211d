/*
 * Builds one greenDAO session for the NetDataCache entity: the constructor copies that DAO's
 * config from the shared map, sets up its identity scope, builds the DAO and registers it;
 * getNetDataCacheDao then hands it out, and clear empties the scope.
 */
package lzy.com.taofanfan.gen;

import java.util.Map;

import lzy.com.taofanfan.db.NetDataCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig netDataCacheDaoConfig;

    private final NetDataCacheDao netDataCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so identity scope state lives in this session's own copy; a map without a
        // NetDataCacheDao entry throws here.
        netDataCacheDaoConfig = daoConfigMap.get(NetDataCacheDao.class).clone();
        netDataCacheDaoConfig.initIdentityScope(type);

        netDataCacheDao = new NetDataCacheDao(netDataCacheDaoConfig, this);

        registerDao(NetDataCache.class, netDataCacheDao);
    }

    public void clear() {
        netDataCacheDaoConfig.clearIdentityScope();
    }

    public NetDataCacheDao getNetDataCacheDao() {
        return netDataCacheDao;
    }

}

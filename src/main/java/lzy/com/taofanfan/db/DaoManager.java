/*
 * Process-wide holder that lazily opens the greenDAO database file through the application context
 * and hands out one shared DaoSession. Callers get the instance first, then the session.
 */
package lzy.com.taofanfan.db;

import lzy.com.taofanfan.app.XKhouseApplication;
import lzy.com.taofanfan.gen.DaoMaster;
import lzy.com.taofanfan.gen.DaoSession;

/**
 *  描述：打开缓存数据库，提供DaoSession
 */
public class DaoManager {
    private static final String DB_NAME = "taofanfan.db";
    private static DaoManager manager;
    private DaoSession daoSession;

    /**
     * Double-checked creation under the class lock, so concurrent first calls still end with one
     * instance.
     */
    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Synchronized so the database is opened only once. With DevOpenHelper, a schema version
     * change drops and recreates the tables, emptying the cache.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(XKhouseApplication.getContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}

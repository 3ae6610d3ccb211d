/*
 * Stores and reads cached responses in the NetDataCache table through the DAO held by
 * NetDataCacheManger. Rows are found by URL, and by URL plus type when modifying; new rows get a
 * timestamp and a default save time.
 */
package lzy.com.taofanfan.db;

import java.util.List;

import lzy.com.taofanfan.gen.NetDataCacheDao;

/**
 *  描述：缓存数据表的操作
 */

public class NetDataOperation {
    private static NetDataOperation operation;
    /**
     * Static but assigned only in the constructor, so it is null until getInstance has run once.
     */
    private static NetDataCacheDao dao;
    private NetDataOperation(){
        dao = NetDataCacheManger.getInstance().getNetDataCacheDao();
    }
    public static NetDataOperation getInstance(){
        if(operation==null){
            synchronized(NetDataOperation.class) {
                if (operation == null) {
                    operation = new NetDataOperation();
                }
            }
        }
        return operation;
    }

    /**添加缓存数据
     * @param netDataCache 数据对象
     */
    public void addData(NetDataCache netDataCache){
        // Zero counts as unset: the time becomes the current time in milliseconds and the save
        // time becomes 3600, while nonzero values are kept.
        if(netDataCache.getCurrentTime()==0){
            netDataCache.setCurrentTime(System.currentTimeMillis());
        }
        if(netDataCache.getSaveTime()==0){
            netDataCache.setSaveTime(3600);
        }
        dao.insert(netDataCache);
    }

    /**删除缓存数据
     * @param url 接口地址
     */
    public void deleteData(String url){
        // Removes every row with this URL, whatever its type, in one transaction; if no row
        // matches, nothing is deleted.
        List<NetDataCache> list = dao.queryBuilder().where(NetDataCacheDao.Properties.Url.eq(url)).build().list();
        dao.deleteInTx(list);
    }

    /**修改NetDataCache数据
     * @param url 接口地址
     * @param type 类型
     * @param data 数据
     */
    public void modifyData(String url,String type,String data){
        NetDataCache cache = dao.queryBuilder().where(
                NetDataCacheDao.Properties.Url.eq(url),
                NetDataCacheDao.Properties.Object.eq(type)
        ).build().unique();
        // With no row for this URL and type, a new row goes through addData so it gets both
        // defaults; an existing row gets the new data and a fresh time but keeps its save time.
        if(cache==null){
            cache=new NetDataCache();
            cache.setData(data);
            cache.setUrl(url);
            cache.setObject(type);
            addData(cache);
        }else{
            cache.setData(data);
            cache.setCurrentTime(System.currentTimeMillis());
            dao.update(cache);
        }
    }

    /**根据Url查询数据
     * @param url 接口地址
     * @return 查询到的数据
     */
    public NetDataCache queryData(String url){
        // Returns the first row found for the URL, ignoring type, or null when there is none.
        List<NetDataCache> list = dao.queryBuilder().where(NetDataCacheDao.Properties.Url.eq(url)).build().list();
        if(list != null && list.size()>0) return list.get(0);
        return null;
    }
}

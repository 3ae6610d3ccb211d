/*
 * greenDAO entity for one cached network response. NetDataCacheDao maps its six fields to table
 * columns in declaration order and fills them back from cursor rows through these setters.
 */
package lzy.com.taofanfan.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 描述：网络数据缓存表，url为键，object为数据类型，currentTime为保存时刻(毫秒)，saveTime为有效时长
 */
@Entity
public class NetDataCache {
    /**
     * Null until the entity is inserted; the DAO then writes the generated row id back into it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String object;
    private String data;
    /**
     * Primitive longs become NOT NULL INTEGER columns, so a time that was never set is stored as
     * 0.
     */
    private long currentTime;
    private long saveTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}

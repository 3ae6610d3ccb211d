/*
 * Maps NetDataCache objects to rows of the NET_DATA_CACHE table for greenDAO. createTable and
 * dropTable manage the schema, bindValues copies an entity's fields into statement parameters, and
 * readEntity copies a cursor row back into an entity. Column order is fixed by the Properties
 * ordinals 0 to 5, which match both the CREATE TABLE column order and bind indexes 1 to 6. The key
 * is the nullable Long id, filled in after insert through updateKeyAfterInsert.
 */
package lzy.com.taofanfan.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import lzy.com.taofanfan.db.NetDataCache;

/**
 * DAO for table "NET_DATA_CACHE".
 */
public class NetDataCacheDao extends AbstractDao<NetDataCache, Long> {

    public static final String TABLENAME = "NET_DATA_CACHE";

    /**
     * Properties of entity NetDataCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id; each property's ordinal is also its offset from
         * the start of the entity's columns in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Object = new Property(2, String.class, "object", false, "OBJECT");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        /**
         * long.class marks a primitive column, which is read and bound without any null check.
         */
        public final static Property CurrentTime = new Property(4, long.class, "currentTime", false, "CURRENT_TIME");
        public final static Property SaveTime = new Property(5, long.class, "saveTime", false, "SAVE_TIME");
    }

    public NetDataCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an error;
        // DaoMaster.OpenHelper passes false on first creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign the id when none is bound, while the two time
        // columns reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_DATA_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"URL\" TEXT," +
                "\"OBJECT\" TEXT," +
                "\"DATA\" TEXT," +
                "\"CURRENT_TIME\" INTEGER NOT NULL ," +
                "\"SAVE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_DATA_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetDataCache entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // value left on a reused statement from the previous entity would be written instead of
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind index is the property ordinal plus 1, since statement parameters start at 1;
            // for example, URL with ordinal 1 binds at 2.
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, object);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
        // The primitive times are always bound, giving 0 when never set.
        stmt.bindLong(5, entity.getCurrentTime());
        stmt.bindLong(6, entity.getSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetDataCache entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, object);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
        stmt.bindLong(5, entity.getCurrentTime());
        stmt.bindLong(6, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetDataCache readEntity(Cursor cursor, int offset) {
        NetDataCache entity = new NetDataCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetDataCache entity, int offset) {
        // isNull keeps a NULL column as a Java null rather than a number or value read from it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The NOT NULL time columns are read directly without a null check.
        entity.setCurrentTime(cursor.getLong(offset + 4));
        entity.setSaveTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetDataCache entity, long rowId) {
        // Storing the generated row id lets later updates and deletes of this object find the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetDataCache entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NetDataCache entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

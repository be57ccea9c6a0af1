/*
 * Converts ContentReward objects to ContentRewards rows and back for greenDAO's AbstractDao.
 * Unlike the text-keyed tables, SQLite generates the Long Id. An entity inserted with a null Id
 * leaves parameter 1 NULL, SQLite assigns the key, and updateKeyAfterInsert copies it into the
 * entity. Bind indexes are 1-based, each one the Properties ordinal plus one.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "ContentRewards".
*/
public class ContentRewardDao extends AbstractDao<ContentReward, Long> {

    public static final String TABLENAME = "ContentRewards";

    /**
     * Properties of entity ContentReward.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Value = new Property(1, Integer.class, "Value", false, "Value");
        public final static Property ContentTypeId = new Property(2, String.class, "ContentTypeId", false, "ContentTypeId");
    }

    public ContentRewardDao(DaoConfig config) {
        super(config);
    }
    
    public ContentRewardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes Id the table's rowid, and AUTOINCREMENT makes each new key
        // larger than any key the table has ever held, so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"ContentRewards\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Value\" INTEGER," + // 1: Value
                "\"ContentTypeId\" TEXT);"); // 2: ContentTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentRewards\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentReward entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // An Id that is already set is bound, so the row is stored under that key instead of a
            // generated one.
            stmt.bindLong(1, Id);
        }
 
        Integer Value = entity.getValue();
        if (Value != null) {
            // The Integer widens to long for binding and reads back with getInt, so it round-trips
            // within the int range.
            stmt.bindLong(2, Value);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(3, ContentTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentReward entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Integer Value = entity.getValue();
        if (Value != null) {
            stmt.bindLong(2, Value);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(3, ContentTypeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is the Id; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContentReward readEntity(Cursor cursor, int offset) {
        ContentReward entity = new ContentReward( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ContentTypeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContentReward entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setContentTypeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContentReward entity, long rowId) {
        // Because Id aliases the rowid, the rowId returned by the insert is the key. For example,
        // if the largest key the table ever held was 7, the insert gets rowId 8, which is written
        // into the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContentReward entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContentReward entity) {
        // An entity with a null Id counts as not yet stored; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

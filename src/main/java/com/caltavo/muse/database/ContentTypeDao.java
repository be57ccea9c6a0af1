/*
 * Maps ContentType objects to the one-column ContentTypes table through greenDAO's AbstractDao,
 * which calls these binding and reading hooks during inserts, updates and loads. The text Id is
 * the whole row and also its primary key. It comes from the caller, never from SQLite, so an
 * entity must carry an Id before it is stored.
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
 * DAO for table "ContentTypes".
*/
public class ContentTypeDao extends AbstractDao<ContentType, String> {

    public static final String TABLENAME = "ContentTypes";

    /**
     * Properties of entity ContentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
    }

    public ContentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public ContentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL makes a plain insert fail for a missing Id or for one already
        // in the table.
        db.execSQL("CREATE TABLE " + constraint + "\"ContentTypes\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL );"); // 0: Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentTypes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentType entity) {
        // Parameters keep their last value on a reused statement, so clearing first ensures a null
        // Id is sent as NULL.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentType entity) {
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, so the same code can
        // read joined rows; a NULL Id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContentType readEntity(Cursor cursor, int offset) {
        ContentType entity = new ContentType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // Id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContentType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContentType entity, long rowId) {
        // The rowId of the insert is ignored because the key is the caller's text Id.
        return entity.getId();
    }
    
    @Override
    public String getKey(ContentType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContentType entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

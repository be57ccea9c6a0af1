/*
 * Converts ContentDirectory objects to rows of the ContentDirectories table and back for
 * greenDAO's AbstractDao, which calls the binding hooks on insert and update and the reading hooks
 * on load. Three things must agree on column positions: the Properties ordinals, the CREATE TABLE
 * column order and the 1-based bind indexes, with ordinal n bound at index n + 1. Booleans are
 * stored as INTEGER 1 or 0, and every null field maps to SQL NULL. The caller supplies the text
 * Id, and it is required.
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
 * DAO for table "ContentDirectories".
*/
public class ContentDirectoryDao extends AbstractDao<ContentDirectory, String> {

    public static final String TABLENAME = "ContentDirectories";

    /**
     * Properties of entity ContentDirectory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a cursor row relative to the entity's offset,
         * so it must match the index used in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property IsDownloaded = new Property(2, Boolean.class, "IsDownloaded", false, "IsDownloaded");
        public final static Property UpdatedDate = new Property(3, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property Path = new Property(4, String.class, "Path", false, "Path");
    }

    public ContentDirectoryDao(DaoConfig config) {
        super(config);
    }
    
    public ContentDirectoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans get INTEGER columns because SQLite has no boolean type; the Id column is NOT
        // NULL, so a ContentDirectory without an Id cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"ContentDirectories\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"IsDownloaded\" INTEGER," + // 2: IsDownloaded
                "\"UpdatedDate\" TEXT," + // 3: UpdatedDate
                "\"Path\" TEXT);"); // 4: Path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentDirectories\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContentDirectory entity) {
        // Clearing resets every parameter to NULL, so a null field on this entity is written as
        // NULL rather than inheriting a value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Stores true as 1 and false as 0; for example Active = false binds 0 at parameter 2.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(4, UpdatedDate);
        }
 
        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(5, Path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContentDirectory entity) {
        // Mirrors the DatabaseStatement variant for a raw Android statement; both must bind the
        // same indexes in the same way.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(4, UpdatedDate);
        }
 
        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(5, Path);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContentDirectory readEntity(Cursor cursor, int offset) {
        ContentDirectory entity = new ContentDirectory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdatedDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContentDirectory entity, int offset) {
        // Refills an existing object in place, overwriting every field, including those whose
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setUpdatedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContentDirectory entity, long rowId) {
        // The caller supplies the text key, so the insert's rowId is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(ContentDirectory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContentDirectory entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

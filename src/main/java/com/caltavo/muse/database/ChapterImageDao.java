/*
 * Maps ChapterImage objects to the ChapterImages table with an autoincrement Long key and five
 * columns. createTable and dropTable manage the schema, bindValues writes fields into statements,
 * readKey and readEntity read them back from cursor rows, and updateKeyAfterInsert copies the
 * generated row id into the entity. Property ordinal n, column n, bind index n + 1 and cursor
 * position offset + n must stay aligned across all of these.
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
 * DAO for table "ChapterImages".
*/
public class ChapterImageDao extends AbstractDao<ChapterImage, Long> {

    public static final String TABLENAME = "ChapterImages";

    /**
     * Properties of entity ChapterImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Active and IsDownloaded are nullable Booleans stored in INTEGER columns as 1 or 0, with
         * NULL for null.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property IsDownloaded = new Property(2, Boolean.class, "IsDownloaded", false, "IsDownloaded");
        public final static Property GradeId = new Property(3, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(4, String.class, "SubjectId", false, "SubjectId");
    }

    public ChapterImageDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the call do nothing on a database that already has the table;
        // false makes it fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ChapterImages\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"IsDownloaded\" INTEGER," + // 2: IsDownloaded
                "\"GradeId\" TEXT," + // 3: GradeId
                "\"SubjectId\" TEXT);"); // 4: SubjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ChapterImages\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterImage entity) {
        // A statement can be reused, and null fields are skipped rather than bound, so clearing
        // first is what makes those parameters NULL instead of leftovers from the previous entity.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id stays unbound, so the autoincrement column assigns one on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            // Example: IsDownloaded true binds 1 at index 3, false binds 0, and null binds
            // nothing.
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(4, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(5, SubjectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterImage entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; index changes must be
        // made in both.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(4, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(5, SubjectId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterImage readEntity(Cursor cursor, int offset) {
        // Builds the entity from five consecutive columns starting at offset; any nonzero flag
        // reads as true, so a stored 1 or 2 gives true, 0 gives false and NULL gives null.
        ChapterImage entity = new ChapterImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GradeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // SubjectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterImage entity, int offset) {
        // Overwrites every field of the given entity, nulling fields whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setGradeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubjectId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChapterImage entity, long rowId) {
        // Writes SQLite's row id back as the Id; for an INTEGER PRIMARY KEY column this is the
        // value the row was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterImage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterImage entity) {
        // The entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

/*
 * Maps StudentNoteImage objects to rows of the StudentNoteImages SQLite table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and refreshes entities.
 * Properties fixes each field's column position, and the other methods all follow that one order:
 * createTable lays out the columns, the two bindValues methods write fields into statement
 * parameters one past that position, and both readEntity methods read cursor columns from a
 * caller-given offset. Inserts can leave Id to the table's AUTOINCREMENT, and updateKeyAfterInsert
 * then copies the new row id back onto the entity. Moving a column therefore means changing
 * Properties, createTable, both bindValues and both readEntity together.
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
 * DAO for table "StudentNoteImages".
*/
public class StudentNoteImageDao extends AbstractDao<StudentNoteImage, Long> {

    /**
     * The same name appears quoted inside createTable and dropTable, so renaming the table means
     * changing all three places or they will address different tables.
     */
    public static final String TABLENAME = "StudentNoteImages";

    /**
     * Properties of entity StudentNoteImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is ordinal 0 and the only property whose primary-key flag (fourth argument) is true,
         * so it is the value readKey, getKey and updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Active is the only Boolean property; bindValues stores it as INTEGER 1 or 0, and
         * readEntity reads any nonzero value back as true.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property SyncDate = new Property(6, String.class, "SyncDate", false, "SyncDate");
        public final static Property ApplicationUserId = new Property(7, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property Title = new Property(8, String.class, "Title", false, "Title");
        public final static Property Description = new Property(9, String.class, "Description", false, "Description");
        public final static Property ImagePath = new Property(10, String.class, "ImagePath", false, "ImagePath");
    }

    public StudentNoteImageDao(DaoConfig config) {
        super(config);
    }
    
    public StudentNoteImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StudentNoteImages\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"SyncDate\" TEXT," + // 6: SyncDate
                "\"ApplicationUserId\" TEXT," + // 7: ApplicationUserId
                "\"Title\" TEXT," + // 8: Title
                "\"Description\" TEXT," + // 9: Description
                "\"ImagePath\" TEXT);"); // 10: ImagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentNoteImages\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentNoteImage entity) {
        // A null field is skipped below rather than bound, so the reset is what keeps a reused
        // statement from carrying the previous entity's value into that slot; after clearBindings
        // an unbound parameter is NULL in SQLite.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter indexes are 1-based and one more than the Property ordinal: Id (ordinal 0)
            // binds to 1 and ImagePath (ordinal 10) to 11. A null Id stays NULL, letting
            // AUTOINCREMENT choose the key on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Boolean.TRUE binds 1, FALSE binds 0, and null leaves the column NULL.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(3, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(4, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(5, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(6, UpdatedBy);
        }
 
        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            stmt.bindString(7, SyncDate);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(8, ApplicationUserId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(10, Description);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(11, ImagePath);
        }
    }

    /**
     * Writes the same parameters as the DatabaseStatement overload but for Android's
     * SQLiteStatement; the two must stay identical so either path stores the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentNoteImage entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(3, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(4, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(5, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(6, UpdatedBy);
        }
 
        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            stmt.bindString(7, SyncDate);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(8, ApplicationUserId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(10, Description);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(11, ImagePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the Id column at offset, or null when it is NULL; offset is greater than zero
        // when this table's columns follow other columns in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentNoteImage readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order; a NULL column becomes null, and
        // Active becomes true for any nonzero value, so a stored 2 reads as true.
        StudentNoteImage entity = new StudentNoteImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SyncDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ApplicationUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ImagePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentNoteImage entity, int offset) {
        // Unlike the other readEntity, overwrites every field of an existing object in place,
        // setting fields to null where their columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApplicationUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImagePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentNoteImage entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned; writing it onto the entity is what
        // makes hasKey true afterwards and lets a later update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentNoteImage entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentNoteImage entity) {
        // True once the entity has an Id, whether the caller set it, it was read from a row, or
        // updateKeyAfterInsert wrote it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that an existing object may be refreshed in place
        // through readEntity(cursor, entity, offset).
        return true;
    }
 
}

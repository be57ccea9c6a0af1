/*
 * Maps UserScoreHistory objects to rows of the "UserScoreHistories" SQLite table through
 * greenDAO's AbstractDao, keyed by a Long Id. The column order is given by the ordinals in
 * Properties, and createTable, both bindValues methods and both readEntity methods repeat it.
 * Changing one of them without the others shifts every later column. Boolean fields are stored as
 * INTEGER 0 or 1, and null fields are left unbound so they are written as SQL NULL. After an
 * insert, updateKeyAfterInsert copies the row id SQLite assigned back into the entity's Id.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UserScoreHistories".
*/
public class UserScoreHistoryDao extends AbstractDao<UserScoreHistory, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally, so a rename has to
     * be made there as well as here.
     */
    public static final String TABLENAME = "UserScoreHistories";

    /**
     * Properties of entity UserScoreHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which must match the column's
         * position in createTable and the cursor offsets in readEntity.
         */
        public final static Property CreatedDate = new Property(0, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(1, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(2, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(3, String.class, "UpdatedBy", false, "UpdatedBy");
        /**
         * Id is the only property flagged as primary key, and its ordinal 4 is why readKey reads
         * offset + 4.
         */
        public final static Property Id = new Property(4, Long.class, "Id", true, "Id");
        /**
         * Active and PostStatus are Boolean in Java but stored as INTEGER columns holding 1 or 0.
         */
        public final static Property Active = new Property(5, Boolean.class, "Active", false, "Active");
        public final static Property ApplicationUserId = new Property(6, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property Value = new Property(7, Integer.class, "Value", false, "Value");
        public final static Property PostStatus = new Property(8, Boolean.class, "PostStatus", false, "PostStatus");
        public final static Property VideoId = new Property(9, Long.class, "VideoId", false, "VideoId");
        public final static Property ReadaloudId = new Property(10, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property ExerciseId = new Property(11, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property ContentTypeId = new Property(12, String.class, "ContentTypeId", false, "ContentTypeId");

    }


    public UserScoreHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public UserScoreHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters because the string is joined directly before the table name,
        // giving for example CREATE TABLE IF NOT EXISTS "UserScoreHistories" (...
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite picks a new, never-reused id when a row
        // is inserted with a NULL Id.
        db.execSQL("CREATE TABLE " + constraint + "\"UserScoreHistories\" (" + //
                "\"CreatedDate\" TEXT," + // 0: CreatedDate
                "\"CreatedBy\" TEXT," + // 1: CreatedBy
                "\"UpdatedDate\" TEXT," + // 2: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 3: UpdatedBy
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 4: Id
                "\"Active\" INTEGER," + // 5: Active
                "\"ApplicationUserId\" TEXT," + // 6: ApplicationUserId
                "\"Value\" INTEGER," + // 7: Value
                "\"PostStatus\" INTEGER," + // 8: PostStatus
                "\"VideoId\" INTEGER," + // 9: VideoId
                "\"ReadaloudId\" INTEGER," + // 10: ReadaloudId
                "\"ExerciseId\" INTEGER," + // 11: ExerciseId
                "\"ContentTypeId\" TEXT);"); // 12: ContentTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "UserScoreHistories", which does
        // not fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserScoreHistories\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so the property with ordinal n binds to parameter n + 1;
     * for example, Id with ordinal 4 goes to parameter 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserScoreHistory entity) {
        // Null fields skip their bind call, so clearing first is what turns them into NULL;
        // without it a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(1, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(2, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(3, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(4, UpdatedBy);
        }
 
        // A null Id leaves parameter 5 as NULL, which lets the AUTOINCREMENT column assign the id
        // on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(5, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1L and false as 0L; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(6, Active ? 1L: 0L);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(7, ApplicationUserId);
        }
 
        Integer Value = entity.getValue();
        if (Value != null) {
            // The Integer is unboxed and widened to long, because the statement only binds long
            // values for integer columns.
            stmt.bindLong(8, Value);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(12, ExerciseId);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(13, ContentTypeId);
        }
    }

    /**
     * Binds the same columns as the DatabaseStatement overload, for the platform SQLiteStatement
     * type, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserScoreHistory entity) {
        stmt.clearBindings();
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(1, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(2, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(3, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(4, UpdatedBy);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(5, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(6, Active ? 1L: 0L);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(7, ApplicationUserId);
        }
 
        Integer Value = entity.getValue();
        if (Value != null) {
            stmt.bindLong(8, Value);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(12, ExerciseId);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(13, ContentTypeId);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, so the key sits at offset + 4; a
     * null column gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    @Override
    public UserScoreHistory readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 to 12, and each null column becomes a null field.
        // Booleans are read as getShort(...) != 0, so 0 reads as false and 1 reads as true.
        UserScoreHistory entity = new UserScoreHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CreatedDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CreatedBy
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UpdatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdatedBy
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Id
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // Active
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ApplicationUserId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Value
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // PostStatus
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // VideoId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ReadaloudId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ExerciseId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ContentTypeId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, using the same offsets and null
     * handling as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, UserScoreHistory entity, int offset) {
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setActive(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setApplicationUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValue(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPostStatus(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setVideoId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadaloudId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExerciseId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setContentTypeId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /**
     * The rowId returned by the insert is stored as the entity's Id, since an INTEGER PRIMARY KEY
     * column holds the row id.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserScoreHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserScoreHistory entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserScoreHistory entity) {
        // Returns false while Id is null, which is the state in which bindValues leaves the key
        // for SQLite to assign.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this entity type.
        return true;
    }
    
}

/*
 * Maps UserRewardHistory objects to rows of the UserRewardHistories SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long Id. The ordinals in Properties fix the column
 * order used everywhere else: createTable declares columns in that order, bindValues writes
 * ordinal n into statement slot n+1, and readKey and readEntity read ordinal n at cursor position
 * offset+n. Booleans are stored as 1/0 integers, and a null field becomes SQL NULL. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity, so getKey and hasKey
 * then report it.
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
 * DAO for table "UserRewardHistories".
*/
public class UserRewardHistoryDao extends AbstractDao<UserRewardHistory, Long> {

    /**
     * The same table name is written out again inside the SQL of createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "UserRewardHistories";

    /**
     * Properties of entity UserRewardHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CreatedDate = new Property(0, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(1, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(2, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(3, String.class, "UpdatedBy", false, "UpdatedBy");
        /**
         * Id is ordinal 4 and the only property flagged as primary key (fourth argument true); it
         * comes after the four audit strings, so keys are read at offset+4 and bound at slot 5,
         * not at the first position.
         */
        public final static Property Id = new Property(4, Long.class, "Id", true, "Id");
        /**
         * Active and PostStatus are Boolean properties backed by INTEGER columns; the 1/0
         * conversion happens in bindValues and readEntity.
         */
        public final static Property Active = new Property(5, Boolean.class, "Active", false, "Active");
        public final static Property ApplicationUserId = new Property(6, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property UserScore = new Property(7, Integer.class, "UserScore", false, "UserScore");
        public final static Property PostStatus = new Property(8, Boolean.class, "PostStatus", false, "PostStatus");
        public final static Property RewardId = new Property(9, Long.class, "RewardId", false, "RewardId");
    }


    public UserRewardHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public UserRewardHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, creation fails if the table already exists; the IF NOT EXISTS form
        // makes a repeated call do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals because rows are read back by
        // position. Id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL Id gets a
        // new id from SQLite that is never reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"UserRewardHistories\" (" + //
                "\"CreatedDate\" TEXT," + // 0: CreatedDate
                "\"CreatedBy\" TEXT," + // 1: CreatedBy
                "\"UpdatedDate\" TEXT," + // 2: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 3: UpdatedBy
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 4: Id
                "\"Active\" INTEGER," + // 5: Active
                "\"ApplicationUserId\" TEXT," + // 6: ApplicationUserId
                "\"UserScore\" INTEGER," + // 7: UserScore
                "\"PostStatus\" INTEGER," + // 8: PostStatus
                "\"RewardId\" INTEGER);"); // 9: RewardId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserRewardHistories\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRewardHistory entity) {
        // Fields that are null are skipped below rather than bound, so clearing first is what
        // makes them NULL; a reused statement would otherwise keep the previous entity's value in
        // those slots.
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
        // A null Id leaves slot 5 NULL, which lets SQLite generate the key on insert; a non-null
        // Id is written as given.
        if (Id != null) {
            stmt.bindLong(5, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0; a null Boolean stays NULL and is not treated as
            // false.
            stmt.bindLong(6, Active ? 1L: 0L);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(7, ApplicationUserId);
        }
 
        Integer UserScore = entity.getUserScore();
        if (UserScore != null) {
            // The Integer widens to long for bindLong, so no value is lost on the way in.
            stmt.bindLong(8, UserScore);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        Long RewardId = entity.getRewardId();
        if (RewardId != null) {
            // Slot 10 is the last one, matching ordinal 9, the final column of the table.
            stmt.bindLong(10, RewardId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRewardHistory entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must change together or rows written through each path would differ.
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
 
        Integer UserScore = entity.getUserScore();
        if (UserScore != null) {
            stmt.bindLong(8, UserScore);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        Long RewardId = entity.getRewardId();
        if (RewardId != null) {
            stmt.bindLong(10, RewardId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, offset+4, so the entity's columns may start at any position
        // in the cursor; a NULL Id gives null.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    @Override
    public UserRewardHistory readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position in column order, so swapping two neighbouring
        // String columns would compile and silently mix the fields up. Booleans are read as
        // getShort != 0, so a stored 1 or 2 both read as true and only 0 reads as false.
        UserRewardHistory entity = new UserRewardHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CreatedDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CreatedBy
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UpdatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdatedBy
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Id
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // Active
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ApplicationUserId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // UserScore
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // PostStatus
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // RewardId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row, setting each of the ten fields and
     * writing null where the column is NULL, so no stale value from the object survives.
     */
    @Override
    public void readEntity(Cursor cursor, UserRewardHistory entity, int offset) {
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setActive(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setApplicationUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserScore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPostStatus(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setRewardId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserRewardHistory entity, long rowId) {
        // rowId is the SQLite rowid of the new row; since Id is declared INTEGER PRIMARY KEY it is
        // that same column, so storing it keeps the object and its row in step.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRewardHistory entity) {
        // A null entity gives null here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRewardHistory entity) {
        // Unlike getKey this needs a non-null entity; it returns true once an Id is set, for
        // example after an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update statements for this entity, which bind all columns again
        // through bindValues.
        return true;
    }
}

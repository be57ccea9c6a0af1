/*
 * Maps UserScore objects to rows of the UserScores SQLite table through greenDAO's AbstractDao,
 * with the nullable Long Id as key. The ordinals in Properties set one column order shared by
 * createTable, bindValues (ordinal n goes to slot n+1) and readKey and readEntity (ordinal n read
 * at offset+n). Active is stored as 1/0, and null fields become SQL NULL. After an insert,
 * updateKeyAfterInsert puts the generated row id into the entity so later updates and key lookups
 * find the row.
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
 * DAO for table "UserScores".
*/
public class UserScoreDao extends AbstractDao<UserScore, Long> {

    /**
     * The literal table name is repeated in the SQL of createTable and dropTable, so a rename must
     * update all three.
     */
    public static final String TABLENAME = "UserScores";

    /**
     * Properties of entity UserScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CreatedDate = new Property(0, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(1, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(2, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(3, String.class, "UpdatedBy", false, "UpdatedBy");
        /**
         * Id is ordinal 4, after the four audit strings, and the only primary key property; hence
         * key reads use offset+4 and binding uses slot 5.
         */
        public final static Property Id = new Property(4, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(5, Boolean.class, "Active", false, "Active");
        /**
         * Value is an Integer property stored in an INTEGER column and read back with getInt.
         */
        public final static Property Value = new Property(6, Integer.class, "Value", false, "Value");
        public final static Property ContentTypeId = new Property(7, String.class, "ContentTypeId", false, "ContentTypeId");
        public final static Property ApplicationUserId = new Property(8, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }


    public UserScoreDao(DaoConfig config) {
        super(config);
    }
    
    public UserScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes creation fail when the table already exists; IF NOT EXISTS turns a
        // repeat call into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must keep the Properties order since reads are positional. AUTOINCREMENT on the
        // Id primary key means a NULL Id on insert gets a fresh id that SQLite never hands out
        // twice.
        db.execSQL("CREATE TABLE " + constraint + "\"UserScores\" (" + //
                "\"CreatedDate\" TEXT," + // 0: CreatedDate
                "\"CreatedBy\" TEXT," + // 1: CreatedBy
                "\"UpdatedDate\" TEXT," + // 2: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 3: UpdatedBy
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 4: Id
                "\"Active\" INTEGER," + // 5: Active
                "\"Value\" INTEGER," + // 6: Value
                "\"ContentTypeId\" TEXT," + // 7: ContentTypeId
                "\"ApplicationUserId\" TEXT);"); // 8: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserScores\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserScore entity) {
        // Null fields below are skipped, not bound, so clearing first is what leaves them NULL;
        // without it a reused statement would carry over the previous entity's values.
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
        // A null Id leaves slot 5 NULL so SQLite assigns the key; a non-null Id is stored
        // unchanged.
        if (Id != null) {
            stmt.bindLong(5, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0; null stays NULL.
            stmt.bindLong(6, Active ? 1L: 0L);
        }
 
        Integer Value = entity.getValue();
        if (Value != null) {
            stmt.bindLong(7, Value);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(8, ContentTypeId);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            // Slot 9 is the final one, matching ordinal 8, the last column.
            stmt.bindString(9, ApplicationUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserScore entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must be edited together so either path stores the same row.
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
 
        Integer Value = entity.getValue();
        if (Value != null) {
            stmt.bindLong(7, Value);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(8, ContentTypeId);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(9, ApplicationUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset+4, letting entity columns start anywhere in the cursor;
        // NULL gives a null key.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    @Override
    public UserScore readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's positional order, which matches the column ordinals.
        // Active is read as getShort != 0, so any non-zero stored value, such as 1, reads as true
        // and 0 as false.
        UserScore entity = new UserScore( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CreatedDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CreatedBy
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UpdatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdatedBy
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Id
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // Active
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Value
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ContentTypeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // ApplicationUserId
        );
        return entity;
    }
     
    /**
     * Overwrites all nine fields of an existing entity from the row, including nulls for NULL
     * columns, so no earlier value stays behind.
     */
    @Override
    public void readEntity(Cursor cursor, UserScore entity, int offset) {
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setActive(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setContentTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApplicationUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserScore entity, long rowId) {
        // With Id declared INTEGER PRIMARY KEY, rowId is that Id column's value, so copying it
        // into the entity ties the object to its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserScore entity) {
        // Null-safe: a null entity returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserScore entity) {
        // Needs a non-null entity, unlike getKey; true means an Id is already set, as after an
        // insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update statements for UserScore, which rebind every column
        // through bindValues.
        return true;
    }
}

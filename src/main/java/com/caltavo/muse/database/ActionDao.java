/*
 * Maps Action objects to the Actions SQLite table. The static methods create and drop the table,
 * the bindValues pair writes an entity's fields into a prepared statement, and readEntity and
 * readKey rebuild fields from a cursor row. All of them rely on one fixed column order: Id,
 * Active, CreatedDate, CreatedBy, UpdatedDate, UpdatedBy. The Properties ordinals, the SQL, the
 * 1-based bind positions and the cursor offsets must stay in step with that order. The key is the
 * text Id supplied by the caller, not a database row id.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ActionDao extends AbstractDao<Action, String> {

    public static final String TABLENAME = "Actions";

    /**
     * Each property's ordinal equals its column index in the table, and the true flag marks Id as
     * the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
    }


    public ActionDao(DaoConfig config) {
        super(config);
    }
    
    public ActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Active is declared INTEGER because SQLite has no boolean type, and bindValues stores the
        // flag as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"Actions\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT);"); // 5: UpdatedBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Actions\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Action entity) {
        // Clearing first matters because the statement is reused: a field that is null is skipped
        // below, and without the clear it would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // Bind positions are 1-based, so each is the property ordinal plus one; Id at ordinal
            // 0 binds to position 1, and UpdatedBy at ordinal 5 binds to position 6.
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true binds 1 and false binds 0, while a null flag stays unbound and is written as
            // NULL.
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Action entity) {
        // Same binding as the DatabaseStatement overload but on the Android statement type, so the
        // two must be changed together.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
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
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row that starts at offset, and it is read as null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Action readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true and NULL reads back as null, so a flag
        // written by bindValues round-trips to true, false or null.
        Action entity = new Action( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // UpdatedBy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Action entity, int offset) {
        // Fills an existing instance in place instead of allocating a new one, using the same
        // offsets and conversions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Action entity, long rowId) {
        // The key is the caller-supplied text Id, so the SQLite rowId from the insert is ignored
        // and the entity keeps the key it already had.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Action entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Action entity) {
        // Reports whether the text Id is set; since Id is the only key, nothing is assigned to it
        // on insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

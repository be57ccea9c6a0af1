/*
 * Maps Activity objects to rows of the Activities table through greenDAO's AbstractDao, keyed by a
 * caller-supplied text Id. createTable and dropTable issue the schema SQL, the bindValues
 * overloads write an entity's six fields into a statement, and readKey and readEntity turn cursor
 * rows back into objects. The Property ordinals, the CREATE TABLE column order, the bind indexes
 * and the cursor offsets must agree: ordinal n is column n, bind index n + 1 and cursor position
 * offset + n.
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
 * DAO for table "Activities".
*/
public class ActivityDao extends AbstractDao<Activity, String> {

    public static final String TABLENAME = "Activities";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
    }

    public ActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "Activities", so a second
        // call on the same database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Activities\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT);"); // 5: UpdatedBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, true) tolerates a missing table; with false, a missing table makes execSQL
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Activities\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // A statement can be reused for several entities, and null fields are skipped rather than
        // bound, so clearing first is what turns those parameters into NULL instead of the
        // previous entity's values.
        stmt.clearBindings();
 
        String Id = entity.getId();
        // A null Id leaves parameter 1 unbound, that is NULL, which the NOT NULL primary key
        // rejects, so an Activity needs an Id before it is inserted.
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Active is stored as INTEGER: true binds 1 and false binds 0, while null leaves the
            // column NULL.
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

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; both
     * must change together so their indexes stay the same.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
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
        // The key is the text in the first column of the row slice that starts at offset, or null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset; any nonzero Active
        // value reads as true, so a stored 2 gives true, 0 gives false and NULL stays null rather
        // than false.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // UpdatedBy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        // Overwrites every field of the given entity, setting fields to null where their columns
        // are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Activity entity, long rowId) {
        // The key is the caller-supplied text Id, so the SQLite row id passed in goes unused and
        // the entity is left unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(Activity entity) {
        // A null entity yields a null key here, whereas hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

/*
 * Maps ConditionType objects to and from the single-column ConditionTypes table for greenDAO's
 * AbstractDao, which runs inserts, loads and updates through the binding and reading hooks below.
 * The String Id is both the only column and the primary key. The caller supplies it and SQLite
 * never generates it, so a row is identified entirely by that text.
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
 * DAO for table "ConditionTypes".
*/
public class ConditionTypeDao extends AbstractDao<ConditionType, String> {

    public static final String TABLENAME = "ConditionTypes";

    /**
     * Properties of entity ConditionType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
    }

    public ConditionTypeDao(DaoConfig config) {
        super(config);
    }
    
    public ConditionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ConditionTypes\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL );"); // 0: Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ConditionTypes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConditionType entity) {
        // Statements are reused across entities, so clearing first means a null Id leaves the
        // parameter NULL instead of the previous entity's value; that NULL then fails the NOT NULL
        // key on insert.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConditionType entity) {
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; column offset + 0 is the
        // Id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ConditionType readEntity(Cursor cursor, int offset) {
        ConditionType entity = new ConditionType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // Id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConditionType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ConditionType entity, long rowId) {
        // The key is the caller-supplied text Id, so the SQLite rowId from the insert is ignored.
        return entity.getId();
    }
    
    @Override
    public String getKey(ConditionType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConditionType entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

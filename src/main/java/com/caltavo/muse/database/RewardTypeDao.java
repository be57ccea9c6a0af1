/*
 * Maps RewardType entities, each just a text Id, to the RewardTypes table through greenDAO's
 * AbstractDao with a String key. The Id is both the only column and the primary key, so binding,
 * reading and key handling all use column 0 and parameter 1. It keeps no DaoSession and does not
 * hand sessions to entities; RewardType has no relations or active-entity methods that would use
 * one.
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
 * DAO for table "RewardTypes".
*/
public class RewardTypeDao extends AbstractDao<RewardType, String> {

    public static final String TABLENAME = "RewardTypes";

    /**
     * Properties of entity RewardType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
    }

    public RewardTypeDao(DaoConfig config) {
        super(config);
    }
    
    public RewardTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The text Id is NOT NULL and not auto-assigned, so every RewardType needs its Id set
        // before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"RewardTypes\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL );"); // 0: Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RewardTypes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardType entity) {
        // Clearing first keeps a reused statement from carrying a previous Id when this entity's
        // Id is null.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardType entity) {
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
    }

    /**
     * Column 0 is the Id, so the key sits at the row's offset itself.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RewardType readEntity(Cursor cursor, int offset) {
        RewardType entity = new RewardType( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // Id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RewardType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RewardType entity, long rowId) {
        // The key is the entity's own text Id, so the SQLite row id is ignored and nothing is
        // written back.
        return entity.getId();
    }
    
    @Override
    public String getKey(RewardType entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RewardType entity) {
        // Expects a non-null entity; a set Id counts as having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

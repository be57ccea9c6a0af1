/*
 * Maps Profile objects to rows of the Profiles table for greenDAO's AbstractDao, which drives
 * inserts, loads and updates through the overrides here. Each column keeps the same position
 * everywhere: the Properties ordinal, the CREATE TABLE order and the cursor offset from a row's
 * start, and its statement index is the ordinal plus one. bindValues copies an entity's getters
 * into a prepared statement. The two readEntity forms turn a cursor row back into an entity, and
 * updateKeyAfterInsert writes the SQLite row id back into the entity.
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
 * DAO for table "Profiles".
*/
public class ProfileDao extends AbstractDao<Profile, Long> {

    public static final String TABLENAME = "Profiles";

    /**
     * Properties of entity Profile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key. Each ordinal must match the column position used
         * in createTable and readEntity, so a new property goes at the end with the next ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property ProfileDrawable = new Property(1, String.class, "ProfileDrawable", false, "ProfileDrawable");
        public final static Property ApplicationUserId = new Property(2, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property Score = new Property(3, Integer.class, "Score", false, "Score");
    }

    public ProfileDao(DaoConfig config) {
        super(config);
    }
    
    public ProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "Profiles" (...),
        // so a repeated call leaves an existing table and its rows alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because Id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves Id unbound lets
        // SQLite choose a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"Profiles\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ProfileDrawable\" TEXT," + // 1: ProfileDrawable
                "\"ApplicationUserId\" TEXT," + // 2: ApplicationUserId
                "\"Score\" INTEGER);"); // 3: Score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Profiles\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Profile entity) {
        // Statements are reused between rows, so the bindings are cleared first. A field that is
        // null here is then skipped and goes in as NULL, not as the previous row's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String ProfileDrawable = entity.getProfileDrawable();
        if (ProfileDrawable != null) {
            stmt.bindString(2, ProfileDrawable);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(3, ApplicationUserId);
        }
 
        Integer Score = entity.getScore();
        if (Score != null) {
            // The Integer score widens to long for binding, at index 4, which is its ordinal 3
            // plus one.
            stmt.bindLong(4, Score);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Profile entity) {
        // Binds the same indexes as the DatabaseStatement form, for a raw SQLiteStatement, so the
        // two must change together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String ProfileDrawable = entity.getProfileDrawable();
        if (ProfileDrawable != null) {
            stmt.bindString(2, ProfileDrawable);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(3, ApplicationUserId);
        }
 
        Integer Score = entity.getScore();
        if (Score != null) {
            stmt.bindLong(4, Score);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row that starts at offset, so the same code can also read a
        // Profile from the middle of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Profile readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, since getLong or getInt would turn a SQL NULL
        // into 0.
        Profile entity = new Profile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProfileDrawable
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ApplicationUserId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // Score
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Profile entity, int offset) {
        // Fills an instance the caller already holds rather than building a new one, in the same
        // column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfileDrawable(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApplicationUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Profile entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it makes hasKey return true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Profile entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Profile entity) {
        // Unlike getKey, this needs a non-null entity. It only reports whether an id is set, not
        // whether that row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

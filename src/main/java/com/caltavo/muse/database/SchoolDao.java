/*
 * Maps School entities to the Schools table through greenDAO's AbstractDao with a Long key. It
 * creates and drops the table, binds the five fields to statement parameters in column order, and
 * reads rows back by cursor offset, with Id first at column 0. Loaded or inserted entities receive
 * the DaoSession through attachEntity. That session is what lets School.getStudents reach
 * StudentDao, and what lets delete, update and refresh work on the entity itself.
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
 * DAO for table "Schools".
*/
public class SchoolDao extends AbstractDao<School, Long> {

    public static final String TABLENAME = "Schools";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match createTable's column order: bindValues binds at ordinal + 1 and the
         * readers read at offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property SchoolCode = new Property(2, String.class, "SchoolCode", false, "SchoolCode");
        public final static Property Name = new Property(3, String.class, "Name", false, "Name");
        public final static Property SchoolTypeId = new Property(4, String.class, "SchoolTypeId", false, "SchoolTypeId");
    }

    /**
     * Passed to every attached School; it is null when the one-argument constructor is used, which
     * leaves those Schools detached.
     */
    private DaoSession daoSession;

    public SchoolDao(DaoConfig config) {
        super(config);
    }
    
    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is INTEGER PRIMARY KEY AUTOINCREMENT, so a School inserted with a null Id gets a new
        // row id, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"Schools\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"SchoolCode\" TEXT," + // 2: SchoolCode
                "\"Name\" TEXT," + // 3: Name
                "\"SchoolTypeId\" TEXT);"); // 4: SchoolTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Schools\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, School entity) {
        // Statements are reused, so bindings are cleared first; each null field below is then
        // skipped and stays NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Active is stored as 1 or 0, and reading treats any non-zero value as true.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        String SchoolCode = entity.getSchoolCode();
        if (SchoolCode != null) {
            stmt.bindString(3, SchoolCode);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String SchoolTypeId = entity.getSchoolTypeId();
        if (SchoolTypeId != null) {
            stmt.bindString(5, SchoolTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, School entity) {
        // Identical bindings for the raw Android statement type; keep both overloads in step.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        String SchoolCode = entity.getSchoolCode();
        if (SchoolCode != null) {
            stmt.bindString(3, SchoolCode);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String SchoolTypeId = entity.getSchoolTypeId();
        if (SchoolTypeId != null) {
            stmt.bindString(5, SchoolTypeId);
        }
    }

    @Override
    protected final void attachEntity(School entity) {
        super.attachEntity(entity);
        // Gives the School its session after the base attach, enabling getStudents and the
        // entity's delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Id is column 0, so the key sits at the row's offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public School readEntity(Cursor cursor, int offset) {
        // Each SQL NULL becomes a Java null, so fields left unset stay unset when read back.
        School entity = new School( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SchoolCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // SchoolTypeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        // Overwrites all fields of an existing School in place, as when refreshing it; a cached
        // students list is left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setSchoolCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchoolTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(School entity, long rowId) {
        // Id is the INTEGER PRIMARY KEY, so the SQLite row id is the key and is copied into the
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(School entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(School entity) {
        // Expects a non-null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

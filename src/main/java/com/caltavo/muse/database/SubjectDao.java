/*
 * Maps Subject entities to and from the Subjects SQLite table for greenDAO's AbstractDao, keyed by
 * the text Id column. createTable and dropTable manage the schema. The bindValues methods write an
 * entity's eleven fields into a prepared statement by position, and the readEntity methods build
 * or refill an entity from a cursor row starting at a given column offset. Properties, the CREATE
 * TABLE statement, the bind indices and the cursor offsets all use the same column order, so
 * adding or moving a column means changing every one of them together.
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
 * DAO for table "Subjects".
*/
public class SubjectDao extends AbstractDao<Subject, String> {

    /**
     * Table name used unquoted here, while createTable and dropTable hard-code the same name in
     * quotes; both must stay in step.
     */
    public static final String TABLENAME = "Subjects";

    /**
     * Properties of entity Subject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal: it equals the cursor offset used
         * in readEntity and is one less than the bind index in bindValues. The true flag marks Id
         * as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property IsDownloaded = new Property(2, Boolean.class, "IsDownloaded", false, "IsDownloaded");
        public final static Property CreatedDate = new Property(3, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(4, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(5, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(6, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Description = new Property(7, String.class, "Description", false, "Description");
        public final static Property IconPath = new Property(8, String.class, "IconPath", false, "IconPath");
        /**
         * IconSize is a Float held in a REAL column.
         */
        public final static Property IconSize = new Property(9, Float.class, "IconSize", false, "IconSize");
        /**
         * SubjectId is a separate nullable Long column, distinct from the text primary key Id.
         */
        public final static Property SubjectId = new Property(10, Long.class, "SubjectId", false, "SubjectId");
    }


    public SubjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well as the config and passes both to AbstractDao.
     */
    public SubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Boolean fields are stored as INTEGER 0 or 1, and every column except Id accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Subjects\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"IsDownloaded\" INTEGER," + // 2: IsDownloaded
                "\"CreatedDate\" TEXT," + // 3: CreatedDate
                "\"CreatedBy\" TEXT," + // 4: CreatedBy
                "\"UpdatedDate\" TEXT," + // 5: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 6: UpdatedBy
                "\"Description\" TEXT," + // 7: Description
                "\"IconPath\" TEXT," + // 8: IconPath
                "\"IconSize\" REAL," + // 9: IconSize
                "\"SubjectId\" INTEGER);"); // 10: SubjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Subjects\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subject entity) {
        // Null fields are skipped below rather than bound, so clearing first is what leaves them
        // NULL. Without it, a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // Bind indices are 1-based, so Id at ordinal 0 binds at 1.
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0; a null Boolean stays unbound and becomes NULL.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(4, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(5, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(6, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(7, UpdatedBy);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(9, IconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            // The Float is widened to double because the statement binds REAL values as doubles.
            stmt.bindDouble(10, IconSize);
        }
 
        Long SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindLong(11, SubjectId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * bodies must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Subject entity) {
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(4, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(5, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(6, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(7, UpdatedBy);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(9, IconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            stmt.bindDouble(10, IconSize);
        }
 
        Long SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindLong(11, SubjectId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a wider row. For example, with
        // offset 5, Id is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Subject readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the Subject constructor's parameter order, which
        // matches the column order.
        Subject entity = new Subject( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CreatedBy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UpdatedBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // IconPath
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // IconSize
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // SubjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Subject entity, int offset) {
        // Refills an existing instance in place rather than allocating a new one, with the same
        // column-to-field mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIconPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIconSize(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setSubjectId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Subject entity, long rowId) {
        // rowId is ignored because the key is the text Id the entity already holds, not SQLite's
        // numeric row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Subject entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Subject entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows for this entity type.
        return true;
    }
    

}

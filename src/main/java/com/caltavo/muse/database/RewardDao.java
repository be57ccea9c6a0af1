/*
 * Maps Reward objects to rows of the "Rewards" SQLite table for greenDAO, and rows back to
 * objects. createTable and dropTable manage the schema, the two bindValues methods turn an entity
 * into statement parameters for inserts and updates, and readEntity and readKey turn a cursor row
 * into an entity or its key. All of these share one column order, Heading at 0 through UpdatedBy
 * at 13 with Id at 8, used by the Properties ordinals, the CREATE TABLE text, the 1-based bind
 * indices and the cursor offsets. After an insert, greenDAO calls updateKeyAfterInsert to store
 * the new row id, and attachEntity hands the DAO session to each entity it attaches.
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
 * DAO for table "Rewards".
 */
public class RewardDao extends AbstractDao<Reward, Long> {

    /**
     * Table name for this DAO; createTable and dropTable write the quoted name directly instead of
     * reading this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "Rewards";

    /**
     * Properties of entity Reward.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Changing it means changing the matching CREATE
         * TABLE position, the bind index (ordinal + 1) and the cursor offset to match.
         */
        public final static Property Heading = new Property(0, String.class, "Heading", false, "Heading");
        public final static Property Description = new Property(1, String.class, "Description", false, "Description");
        public final static Property IsRecurring = new Property(2, Boolean.class, "IsRecurring", false, "IsRecurring");
        public final static Property IconPath = new Property(3, String.class, "IconPath", false, "IconPath");
        public final static Property IconSize = new Property(4, Float.class, "IconSize", false, "IconSize");
        public final static Property IconColor = new Property(5, String.class, "IconColor", false, "IconColor");
        public final static Property Name = new Property(6, String.class, "Name", false, "Name");
        public final static Property IsIconDownloaded = new Property(7, Boolean.class, "IsIconDownloaded", false, "IsIconDownloaded");
        /**
         * Id is the only property flagged as primary key. Its ordinal 8 is why readKey reads
         * offset + 8 and bindValues binds parameter 9.
         */
        public final static Property Id = new Property(8, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(9, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(10, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(11, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(12, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(13, String.class, "UpdatedBy", false, "UpdatedBy");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to every entity it attaches.
     */
    private DaoSession daoSession;


    public RewardDao(DaoConfig config) {
        super(config);
    }
    
    public RewardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "Rewards" (...),
        // so calling it when the table exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1, the Float as REAL, and everything else as TEXT.
        // AUTOINCREMENT makes SQLite choose an id above any used before whenever a row is inserted
        // without one.
        db.execSQL("CREATE TABLE " + constraint + "\"Rewards\" (" + //
                "\"Heading\" TEXT," + // 0: Heading
                "\"Description\" TEXT," + // 1: Description
                "\"IsRecurring\" INTEGER," + // 2: IsRecurring
                "\"IconPath\" TEXT," + // 3: IconPath
                "\"IconSize\" REAL," + // 4: IconSize
                "\"IconColor\" TEXT," + // 5: IconColor
                "\"Name\" TEXT," + // 6: Name
                "\"IsIconDownloaded\" INTEGER," + // 7: IsIconDownloaded
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 8: Id
                "\"Active\" INTEGER," + // 9: Active
                "\"CreatedDate\" TEXT," + // 10: CreatedDate
                "\"CreatedBy\" TEXT," + // 11: CreatedBy
                "\"UpdatedDate\" TEXT," + // 12: UpdatedDate
                "\"UpdatedBy\" TEXT);"); // 13: UpdatedBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Rewards\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Reward entity) {
        // Bindings are cleared first so that a field skipped for being null is bound as NULL,
        // rather than keeping the value a previous entity left on the same statement.
        stmt.clearBindings();
 
        String Heading = entity.getHeading();
        if (Heading != null) {
            // Parameter indices are 1-based, so each one is the property ordinal plus one: Heading
            // at ordinal 0 binds to 1.
            stmt.bindString(1, Heading);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(2, Description);
        }
 
        Boolean IsRecurring = entity.getIsRecurring();
        if (IsRecurring != null) {
            // True is written as 1 and false as 0. readEntity treats any nonzero value as true.
            stmt.bindLong(3, IsRecurring ? 1L: 0L);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(4, IconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(5, IconSize);
        }
 
        String IconColor = entity.getIconColor();
        if (IconColor != null) {
            stmt.bindString(6, IconColor);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(7, Name);
        }
 
        Boolean IsIconDownloaded = entity.getIsIconDownloaded();
        if (IsIconDownloaded != null) {
            stmt.bindLong(8, IsIconDownloaded ? 1L: 0L);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id leaves the primary key NULL, so SQLite assigns a new row id on insert.
            // updateKeyAfterInsert then copies that id into the entity.
            stmt.bindLong(9, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(10, Active ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(11, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(12, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(13, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(14, UpdatedBy);
        }
    }

    /**
     * Same binding as the Database overload, but on a platform SQLiteStatement. The two must keep
     * the same indices and null rules, or rows written by one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Reward entity) {
        stmt.clearBindings();
 
        String Heading = entity.getHeading();
        if (Heading != null) {
            stmt.bindString(1, Heading);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(2, Description);
        }
 
        Boolean IsRecurring = entity.getIsRecurring();
        if (IsRecurring != null) {
            stmt.bindLong(3, IsRecurring ? 1L: 0L);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(4, IconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            stmt.bindDouble(5, IconSize);
        }
 
        String IconColor = entity.getIconColor();
        if (IconColor != null) {
            stmt.bindString(6, IconColor);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(7, Name);
        }
 
        Boolean IsIconDownloaded = entity.getIsIconDownloaded();
        if (IsIconDownloaded != null) {
            stmt.bindLong(8, IsIconDownloaded ? 1L: 0L);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(9, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(10, Active ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(11, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(12, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(13, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(14, UpdatedBy);
        }
    }

    @Override
    protected final void attachEntity(Reward entity) {
        super.attachEntity(entity);
        // Giving the entity this DAO's session lets it resolve its relations and run its own
        // delete, update and refresh calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor. With offset 0 this reads
        // the ninth column, Id; a null there yields a null key.
        return cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public Reward readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Each isNull check keeps SQL NULL as Java null, since
        // getShort, getFloat and getLong would otherwise return 0 and turn it into false or zero.
        Reward entity = new Reward( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Heading
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Description
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsRecurring
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // IconPath
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // IconSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // IconColor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Name
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsIconDownloaded
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // Id
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // Active
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CreatedDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CreatedBy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // UpdatedDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // UpdatedBy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reward entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null and boolean rules as the constructor path above.
        entity.setHeading(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsRecurring(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIconPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconSize(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setIconColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsIconDownloaded(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setActive(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatedBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdatedDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdatedBy(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Reward entity, long rowId) {
        // The Id column is INTEGER PRIMARY KEY, so SQLite's rowid is the Id itself. For example,
        // inserting an entity with a null Id that lands as row 5 leaves getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Reward entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Reward entity) {
        // False for an entity whose Id has not been set, such as one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write row values into existing instances through the
        // setters, as readEntity(cursor, entity, offset) does.
        return true;
    }
    
}

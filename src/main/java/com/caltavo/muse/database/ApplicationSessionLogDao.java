/*
 * Maps ApplicationSessionLog objects to and from the ApplicationSessionLogs SQLite table for
 * greenDAO's AbstractDao, keyed by the String Id. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into statement parameters 1 to 19, and readKey and both
 * readEntity forms read them back from cursor columns offset+0 to offset+18, so all of these must
 * keep the order of the Properties ordinals. attachEntity gives each entity it handles the shared
 * DaoSession, which is what lets the entity resolve its Grade. The deep-query methods build one
 * SELECT that left-joins Grades and fill both the log and its grade from each cursor row.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "ApplicationSessionLogs".
*/
public class ApplicationSessionLogDao extends AbstractDao<ApplicationSessionLog, String> {

    public static final String TABLENAME = "ApplicationSessionLogs";

    /**
     * Properties of entity ApplicationSessionLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the bind index minus one in
         * bindValues and the cursor offset in readEntity. Id is the only property flagged as
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property SessionStartTime = new Property(6, String.class, "SessionStartTime", false, "SessionStartTime");
        public final static Property SessionEndTime = new Property(7, String.class, "SessionEndTime", false, "SessionEndTime");
        public final static Property SessionDuration = new Property(8, String.class, "SessionDuration", false, "SessionDuration");
        public final static Property LocationAddress = new Property(9, String.class, "LocationAddress", false, "LocationAddress");
        public final static Property MacAddress = new Property(10, String.class, "MacAddress", false, "MacAddress");
        public final static Property DeviceModelNumber = new Property(11, String.class, "DeviceModelNumber", false, "DeviceModelNumber");
        public final static Property IpAddress = new Property(12, String.class, "IpAddress", false, "IpAddress");
        public final static Property OperatingSystem = new Property(13, String.class, "OperatingSystem", false, "OperatingSystem");
        public final static Property ApplicationVersion = new Property(14, Integer.class, "ApplicationVersion", false, "ApplicationVersion");
        public final static Property ApplicationUserId = new Property(15, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property PostStatus = new Property(16, Boolean.class, "PostStatus", false, "PostStatus");
        /**
         * The property name and the column name both end in a space, matching the quoted column
         * name in createTable, so queries built from this Property address that exact column.
         */
        public final static Property SyncDate = new Property(17, String.class, "SyncDate ", false, "SyncDate ");
        /**
         * This is the column that getSelectDeep joins to Grades.Id.
         */
        public final static Property GradeId = new Property(18, String.class, "GradeId", false, "GradeId");
    }

    /**
     * Used by attachEntity and to reach GradeDao in the deep queries. It stays null when the DAO
     * is built with the one-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built once on first use by getSelectDeep and then reused.
     */
    private String selectDeep;

    /**
     * With no session here, attachEntity passes null to entities, which leaves them detached.
     */
    public ApplicationSessionLogDao(DaoConfig config) {
        super(config);
    }
    
    public ApplicationSessionLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so running this against an existing
        // table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order. Active, ApplicationVersion and PostStatus
        // are INTEGER, every other column is TEXT, and Id is the TEXT primary key, which cannot be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ApplicationSessionLogs\" (" + //
                "\"Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"SessionStartTime\" TEXT," + // 6: SessionStartTime
                "\"SessionEndTime\" TEXT," + // 7: SessionEndTime
                "\"SessionDuration\" TEXT," + // 8: SessionDuration
                "\"LocationAddress\" TEXT," + // 9: LocationAddress
                "\"MacAddress\" TEXT," + // 10: MacAddress
                "\"DeviceModelNumber\" TEXT," + // 11: DeviceModelNumber
                "\"IpAddress\" TEXT," + // 12: IpAddress
                "\"OperatingSystem\" TEXT," + // 13: OperatingSystem
                "\"ApplicationVersion\" INTEGER," + // 14: ApplicationVersion
                "\"ApplicationUserId\" TEXT," + // 15: ApplicationUserId
                "\"PostStatus\" INTEGER," + // 16: PostStatus
                "\"SyncDate \" TEXT," + // 17: SyncDate 
                "\"GradeId\" TEXT);"); // 18: GradeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "ApplicationSessionLogs", while
        // false leaves out the guard and errors if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ApplicationSessionLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplicationSessionLog entity) {
        // Statements are reused and a null field binds nothing. Without clearing first, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            // Bind indexes are one-based, so index = ordinal + 1. For example, GradeId has ordinal
            // 18 and is bound at 19.
            stmt.bindString(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is bound as 1 and false as 0; a null Boolean leaves the parameter NULL.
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
 
        String SessionStartTime = entity.getSessionStartTime();
        if (SessionStartTime != null) {
            stmt.bindString(7, SessionStartTime);
        }
 
        String SessionEndTime = entity.getSessionEndTime();
        if (SessionEndTime != null) {
            stmt.bindString(8, SessionEndTime);
        }
 
        String SessionDuration = entity.getSessionDuration();
        if (SessionDuration != null) {
            stmt.bindString(9, SessionDuration);
        }
 
        String LocationAddress = entity.getLocationAddress();
        if (LocationAddress != null) {
            stmt.bindString(10, LocationAddress);
        }
 
        String MacAddress = entity.getMacAddress();
        if (MacAddress != null) {
            stmt.bindString(11, MacAddress);
        }
 
        String DeviceModelNumber = entity.getDeviceModelNumber();
        if (DeviceModelNumber != null) {
            stmt.bindString(12, DeviceModelNumber);
        }
 
        String IpAddress = entity.getIpAddress();
        if (IpAddress != null) {
            stmt.bindString(13, IpAddress);
        }
 
        String OperatingSystem = entity.getOperatingSystem();
        if (OperatingSystem != null) {
            stmt.bindString(14, OperatingSystem);
        }
 
        Integer ApplicationVersion = entity.getApplicationVersion();
        if (ApplicationVersion != null) {
            // The Integer is unboxed and widened to long for bindLong.
            stmt.bindLong(15, ApplicationVersion);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(16, ApplicationUserId);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(17, PostStatus ? 1L: 0L);
        }
 
        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            stmt.bindString(18, SyncDate);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(19, GradeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplicationSessionLog entity) {
        // Same bindings as the DatabaseStatement form, working directly on an Android
        // SQLiteStatement. The two methods must change together, or the two write paths would
        // store different rows.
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
 
        String SessionStartTime = entity.getSessionStartTime();
        if (SessionStartTime != null) {
            stmt.bindString(7, SessionStartTime);
        }
 
        String SessionEndTime = entity.getSessionEndTime();
        if (SessionEndTime != null) {
            stmt.bindString(8, SessionEndTime);
        }
 
        String SessionDuration = entity.getSessionDuration();
        if (SessionDuration != null) {
            stmt.bindString(9, SessionDuration);
        }
 
        String LocationAddress = entity.getLocationAddress();
        if (LocationAddress != null) {
            stmt.bindString(10, LocationAddress);
        }
 
        String MacAddress = entity.getMacAddress();
        if (MacAddress != null) {
            stmt.bindString(11, MacAddress);
        }
 
        String DeviceModelNumber = entity.getDeviceModelNumber();
        if (DeviceModelNumber != null) {
            stmt.bindString(12, DeviceModelNumber);
        }
 
        String IpAddress = entity.getIpAddress();
        if (IpAddress != null) {
            stmt.bindString(13, IpAddress);
        }
 
        String OperatingSystem = entity.getOperatingSystem();
        if (OperatingSystem != null) {
            stmt.bindString(14, OperatingSystem);
        }
 
        Integer ApplicationVersion = entity.getApplicationVersion();
        if (ApplicationVersion != null) {
            stmt.bindLong(15, ApplicationVersion);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(16, ApplicationUserId);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(17, PostStatus ? 1L: 0L);
        }
 
        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            stmt.bindString(18, SyncDate);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(19, GradeId);
        }
    }

    @Override
    protected final void attachEntity(ApplicationSessionLog entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity, which enables its getGrade, delete, update and
        // refresh. The session is null when the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0 read as a String, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ApplicationSessionLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-columns constructor, so the arguments must stay in
        // column order. The offset lets the same code read from a wider joined row. Boolean
        // columns turn any nonzero value into true, so a stored 1 gives true and 0 gives false.
        ApplicationSessionLog entity = new ApplicationSessionLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SessionStartTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SessionEndTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SessionDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // LocationAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // MacAddress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // DeviceModelNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // IpAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // OperatingSystem
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // ApplicationVersion
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ApplicationUserId
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // PostStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // SyncDate 
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // GradeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ApplicationSessionLog entity, int offset) {
        // Fills an existing instance in place, for example when an entity is refreshed. A NULL
        // column sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSessionStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSessionEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSessionDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocationAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMacAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceModelNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIpAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOperatingSystem(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setApplicationVersion(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setApplicationUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPostStatus(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setSyncDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGradeId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ApplicationSessionLog entity, long rowId) {
        // The rowId SQLite assigns is ignored. The key is the TEXT Id already on the entity,
        // returned unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(ApplicationSessionLog entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApplicationSessionLog entity) {
        // Requires a non-null entity; unlike getKey, it does not check for null first.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh through this DAO.
        return true;
    }
    
    protected String getSelectDeep() {
        // Built lazily because the column list needs GradeDao from daoSession. Once built, the
        // same string serves every deep query.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The log's columns come first under alias T and the Grade columns follow under T0, so
            // in each row the Grade data starts right after the log's column count.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGradeDao().getAllColumns());
            builder.append(" FROM ApplicationSessionLogs T");
            // The LEFT JOIN keeps logs whose GradeId is null or matches no grade; for those rows
            // the T0 columns come back NULL.
            builder.append(" LEFT JOIN Grades T0 ON T.\"GradeId\"=T0.\"Id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ApplicationSessionLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the log from the columns starting at 0; lock is passed through to greenDAO's
        // identity-scope handling.
        ApplicationSessionLog entity = loadCurrent(cursor, 0, lock);
        // Grade columns follow the 19 log columns, so offset is 19 here.
        int offset = getAllColumns().length;

        Grade grade = loadCurrentOther(daoSession.getGradeDao(), cursor, offset);
        // setGrade also overwrites GradeId with the loaded grade's id, or with null when grade is
        // null, and marks that key as resolved.
        entity.setGrade(grade);

        return entity;    
    }

    public ApplicationSessionLog loadDeep(Long key) {
        // Deep loading by key requires exactly one primary-key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on T's key column with a ? placeholder, after the trailing space
        // left by getSelectDeep.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text through toString. Example: key 5 is sent as "5".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws IllegalStateException carrying the
            // row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // This is a single-entity load, so the identity scope is locked for just this row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the return of null and the exception
            // above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ApplicationSessionLog objects. */
    public List<ApplicationSessionLog> loadAllDeepFromCursor(Cursor cursor) {
        // The count is taken up front to size the list and to reserve identity-scope room for the
        // whole batch.
        int count = cursor.getCount();
        List<ApplicationSessionLog> list = new ArrayList<ApplicationSessionLog>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row loads
            // with lock false. The finally block releases the lock even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor gives an empty list, with the identity scope never locked.
        return list;
    }
    
    protected List<ApplicationSessionLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether reading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ApplicationSessionLog> queryDeep(String where, String... selectionArgs) {
        // where is appended directly after the deep SELECT, so it has to begin with WHERE or
        // another clause and can use the aliases T and T0. selectionArgs fill its ? placeholders.
        // Example: queryDeep("WHERE T.\"Active\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

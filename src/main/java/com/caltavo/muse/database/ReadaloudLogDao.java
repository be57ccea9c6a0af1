/*
 * Maps ReadaloudLog entities to rows of the ReadaloudLogs SQLite table through greenDAO's
 * AbstractDao, which runs inserts, updates and loads and calls back into this class to bind and
 * read columns. Writes go through bindValues, which puts fields into statement slots 1 to 10 in
 * the column order of createTable and Properties. Reads go through readEntity, which takes cursor
 * columns offset+0 to offset+9 in that same order. The deep methods build one LEFT JOIN query that
 * also fetches each log's Readaloud row, whose columns follow this table's columns in the same
 * cursor row.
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
 * DAO for table "ReadaloudLogs".
*/
public class ReadaloudLogDao extends AbstractDao<ReadaloudLog, Long> {

    /**
     * Must match the quoted table name used in createTable, dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "ReadaloudLogs";

    /**
     * Text of the join SELECT, built on the first getSelectDeep call and reused after that.
     */
    private String selectDeep;
    /**
     * Set only by the two-argument constructor; the deep methods dereference it, so they need a
     * DAO built with a session.
     */
    private DaoSession daoSession;


    public ReadaloudLogDao(DaoConfig config) {
        super(config);
    }
    
    public ReadaloudLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call on an existing table does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes every index in this class: Id is column 0 (bind slot 1,
        // cursor offset+0) and ApplicationUserId is column 9 (slot 10). Booleans are stored as
        // INTEGER and dates as TEXT. AUTOINCREMENT lets SQLite pick Id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadaloudLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ReadaloudId\" INTEGER," + // 6: ReadaloudId
                "\"IsCompleted\" INTEGER," + // 7: IsCompleted
                "\"SlidesWatched\" TEXT," + // 8: SlidesWatched
                "\"ApplicationUserId\" TEXT);"); // 9: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadaloudLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadaloudLog entity) {
        // Clears values left from a previous entity, so a field that is null now goes in as NULL
        // rather than as the old value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves slot 1 unbound, so on insert AUTOINCREMENT assigns the key.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Stored as 1 or 0; true binds 1L, which readEntity turns back into true through
            // getShort != 0.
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
 
        Long ReadaloudId = entity.getReadaloudId();
        // ReadaloudId is matched against Readalouds.Id in the join built by getSelectDeep.
        if (ReadaloudId != null) {
            stmt.bindLong(7, ReadaloudId);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        String SlidesWatched = entity.getSlidesWatched();
        if (SlidesWatched != null) {
            stmt.bindString(9, SlidesWatched);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadaloudLog entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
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
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(7, ReadaloudId);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        String SlidesWatched = entity.getSlidesWatched();
        if (SlidesWatched != null) {
            stmt.bindString(9, SlidesWatched);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(ReadaloudLog entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to every entity the base DAO attaches.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Adding offset lets the same code read this table's key when its columns start after
        // other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadaloudLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity from ten consecutive columns starting at offset. A NULL column stays
        // null instead of becoming 0 or false, and a stored 0 or 1 becomes false or true.
        ReadaloudLog entity = new ReadaloudLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ReadaloudId
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsCompleted
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SlidesWatched
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ApplicationUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadaloudLog entity, int offset) {
        // Overwrites every field of the given instance, nulls included, so no old value survives a
        // reload into an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadaloudId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsCompleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSlidesWatched(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApplicationUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadaloudLog entity, long rowId) {
        // Id is the INTEGER PRIMARY KEY, so the new row id is the key; an insert with a null Id
        // that SQLite gives row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadaloudLog entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadaloudLog entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** Builds (once) the SELECT that joins each log with its readaloud. */
    protected String getSelectDeep() {
        // Columns come out as all ten log columns under alias T, then all readaloud columns under
        // alias T0; loadCurrentDeep depends on this order.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getReadaloudDao().getAllColumns());
            builder.append(" FROM ReadaloudLogs T");
            // A LEFT JOIN keeps logs whose ReadaloudId is null or matches no row; their readaloud
            // columns come back NULL.
            builder.append(" LEFT JOIN Readalouds T0 ON T.\"ReadaloudId\"=T0.\"Id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ReadaloudLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // Log columns start at cursor index 0; lock is passed through to control locking of the
        // identity scope.
        ReadaloudLog entity = loadCurrent(cursor, 0, lock);
        // Readaloud columns start right after the log columns, so with ten log columns the
        // readaloud's first column is at cursor index 10.
        int offset = getAllColumns().length;

        Readaloud readaloud = loadCurrentOther(daoSession.getReadaloudDao(), cursor, offset);
        entity.setReadaloud(readaloud);

        return entity;    
    }

    public ReadaloudLog loadDeep(Long key) {
        // The WHERE clause below binds a single key value, so the table needs exactly one
        // primary-key column.
        assertSinglePk();
        // A null key returns null without a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key comparison for alias T with a ? placeholder that the key string
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row for the key gives null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every exit, including the return inside the try and any thrown exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ReadaloudLog objects. */
    public List<ReadaloudLog> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ReadaloudLog> list = new ArrayList<ReadaloudLog>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Holds the identity-scope lock for the whole loop and grows the scope by count
                // ahead of time, so each row is read with lock false.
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
        return list;
    }
    
    protected List<ReadaloudLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor even if reading a row throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ReadaloudLog> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the SELECT, so it must begin with WHERE or a
        // similar clause and use the aliases, as in queryDeep("WHERE T.\"IsCompleted\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Each ordinal equals the column's index in createTable and readEntity, and is one less than
     * its bind slot; only Id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property ReadaloudId = new Property(6, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property IsCompleted = new Property(7, Boolean.class, "IsCompleted", false, "IsCompleted");
        public final static Property SlidesWatched = new Property(8, String.class, "SlidesWatched", false, "SlidesWatched");
        public final static Property ApplicationUserId = new Property(9, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

}

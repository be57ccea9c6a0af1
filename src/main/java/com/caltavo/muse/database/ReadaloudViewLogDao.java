/*
 * Maps ReadaloudViewLog entities to and from rows of the "ReadaloudViewLogs" table for greenDAO's
 * AbstractDao, which calls the bind, read and key methods here during inserts, updates and loads.
 * Column order is fixed in one place per path: createTable, the two bindValues overloads, both
 * readEntity methods and Properties all use the same sequence, with bind index = column offset +
 * 1. The deep-load methods extend the plain loads with a LEFT JOIN to the ReadaloudLogs table, so
 * each entity arrives with its linked ReadaloudLog attached. The deep loads and attachEntity need
 * the DaoSession passed to the two-argument constructor.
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
 * DAO for table "ReadaloudViewLogs".
*/
public class ReadaloudViewLogDao extends AbstractDao<ReadaloudViewLog, Long> {

    /**
     * Table name used by createTable and dropTable; the deep SELECT in getSelectDeep spells the
     * same name out again.
     */
    public static final String TABLENAME = "ReadaloudViewLogs";

    /**
     * Leaves daoSession null, so getSelectDeep, loadCurrentDeep and attachEntity can only be used
     * on instances built with the session constructor.
     */
    public ReadaloudViewLogDao(DaoConfig config) {
        super(config);
    }
    
    public ReadaloudViewLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well so this class can reach the ReadaloudLog DAO for joins and hand the
        // session to entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is an AUTOINCREMENT primary key, so inserting with a null id lets SQLite pick the row
        // id, which updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadaloudViewLogs\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"Active\" INTEGER," + // 1: active
                "\"CreatedDate\" TEXT," + // 2: createdDate
                "\"CreatedBy\" TEXT," + // 3: createdBy
                "\"UpdatedDate\" TEXT," + // 4: updatedDate
                "\"UpdatedBy\" TEXT," + // 5: updatedBy
                "\"ReadaloudLogId\" INTEGER," + // 6: readaloudLogId
                "\"ApplicationSessionLogId\" TEXT," + // 7: applicationSessionLogId
                "\"SlidesWatched\" INTEGER," + // 8: slidesWatched
                "\"ElapsedTime\" TEXT);"); // 9: elapsedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS form does not fail when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadaloudViewLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadaloudViewLog entity) {
        // Clears bindings left over from the previous entity, so any field skipped below is bound
        // as SQL NULL rather than keeping the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so the AUTOINCREMENT column assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(2, active ? 1L: 0L);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(3, createdDate);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(4, createdBy);
        }
 
        String updatedDate = entity.getUpdatedDate();
        if (updatedDate != null) {
            stmt.bindString(5, updatedDate);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(6, updatedBy);
        }
 
        Long readaloudLogId = entity.getReadaloudLogId();
        if (readaloudLogId != null) {
            stmt.bindLong(7, readaloudLogId);
        }
 
        String applicationSessionLogId = entity.getApplicationSessionLogId();
        if (applicationSessionLogId != null) {
            stmt.bindString(8, applicationSessionLogId);
        }
 
        Integer slidesWatched = entity.getSlidesWatched();
        if (slidesWatched != null) {
            // The Integer widens to long for bindLong; readEntity reads it back with getInt.
            stmt.bindLong(9, slidesWatched);
        }
 
        String elapsedTime = entity.getElapsedTime();
        if (elapsedTime != null) {
            stmt.bindString(10, elapsedTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadaloudViewLog entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android SQLiteStatement; the
        // two must change together to keep the index mapping in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active ? 1L: 0L);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(3, createdDate);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(4, createdBy);
        }
 
        String updatedDate = entity.getUpdatedDate();
        if (updatedDate != null) {
            stmt.bindString(5, updatedDate);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(6, updatedBy);
        }
 
        Long readaloudLogId = entity.getReadaloudLogId();
        if (readaloudLogId != null) {
            stmt.bindLong(7, readaloudLogId);
        }
 
        String applicationSessionLogId = entity.getApplicationSessionLogId();
        if (applicationSessionLogId != null) {
            stmt.bindString(8, applicationSessionLogId);
        }
 
        Integer slidesWatched = entity.getSlidesWatched();
        if (slidesWatched != null) {
            stmt.bindLong(9, slidesWatched);
        }
 
        String elapsedTime = entity.getElapsedTime();
        if (elapsedTime != null) {
            stmt.bindString(10, elapsedTime);
        }
    }

    @Override
    protected final void attachEntity(ReadaloudViewLog entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base class registers it, so the entity can
        // reach other DAOs through it later.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset when
        // the row contains other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadaloudViewLog readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset + n, where n is the Properties ordinal; a SQL NULL
        // becomes a Java null instead of 0 or false.
        ReadaloudViewLog entity = new ReadaloudViewLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // readaloudLogId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // applicationSessionLogId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // slidesWatched
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // elapsedTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadaloudViewLog entity, int offset) {
        // Refreshes an existing instance in place, with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadaloudLogId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setApplicationSessionLogId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSlidesWatched(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setElapsedTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadaloudViewLog entity, long rowId) {
        // The new row id becomes the entity's id, so a later update or delete can target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadaloudViewLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override 
    public boolean hasKey(ReadaloudViewLog entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for these entities.
        return true;
    }
    
    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        // Built once per DAO instance, because the column lists of both tables are fixed.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, so they start at cursor index 0 as
            // readEntity expects.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getReadaloudLogDao().getAllColumns());
            builder.append(" FROM ReadaloudViewLogs T");
            // The LEFT JOIN keeps view logs whose ReadaloudLogId is null or has no matching
            // ReadaloudLogs row; their T0 columns come back NULL.
            builder.append(" LEFT JOIN ReadaloudLogs T0 ON T.\"ReadaloudLogId\"=T0.\"Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ReadaloudViewLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns at offset 0, passing lock through to the base class's
        // identity-scope handling.
        ReadaloudViewLog entity = loadCurrent(cursor, 0, lock);
        // The joined ReadaloudLog columns follow this table's own columns; with the 10 columns
        // declared here they start at cursor index 10.
        int offset = getAllColumns().length;

        ReadaloudLog readaloudLog = loadCurrentOther(daoSession.getReadaloudLogDao(), cursor, offset);
        entity.setReadaloudLog(readaloudLog);

        return entity;    
    }

    public ReadaloudViewLog loadDeep(Long key) {
        // Requires a single-column primary key, because only one key value is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument; for key 42 the query ends with a WHERE
        // on T's primary key column bound to "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No matching row gives null, the same as a null key.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a single primary key throws instead of picking one of
                // them.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception above.
            cursor.close();
        }
    } 
    
    /** Reads all available rows from the given cursor and returns a list of new ReadaloudViewLog objects. */
    public List<ReadaloudViewLog> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the row count, so an empty cursor returns an empty list without reaching the
        // identity scope.
        List<ReadaloudViewLog> list = new ArrayList<ReadaloudViewLog>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole batch and reserves room for count
                // entries, which is why each row is read with lock false below.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocks even if reading a row throws, so the scope is not left locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ReadaloudViewLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading, so callers must not use it afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ReadaloudViewLog> queryDeep(String where, String... selectionArg) {
        // The where text goes straight after the deep SELECT and its trailing space, so it must
        // bring its own WHERE keyword and may use the aliases T and T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * The session that owns this DAO; attachEntity, getSelectDeep and loadCurrentDeep go through
     * it.
     */
    private DaoSession daoSession;

    /** Properties of entity ReadaloudViewLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property ReadaloudLogId = new Property(6, Long.class, "ReadaloudLogId", false, "ReadaloudLogId");
        public final static Property ApplicationSessionLogId = new Property(7, String.class, "ApplicationSessionLogId", false, "ApplicationSessionLogId");
        public final static Property SlidesWatched = new Property(8, Integer.class, "SlidesWatched", false, "SlidesWatched");
        public final static Property ElapsedTime = new Property(9, String.class, "ElapsedTime", false, "ElapsedTime");
    }

}

/*
 * Maps VideoDetailLog objects to the VideoDetailLogs table through greenDAO's AbstractDao and adds
 * deep loads that fetch each log together with its VideoLog in one LEFT JOIN query. The session
 * passed to the two-argument constructor is kept so attachEntity can give it to loaded entities
 * and so the join can reach VideoLogDao's columns. getSelectDeep builds the shared SELECT prefix
 * once; loadDeep and queryDeep append a WHERE clause, and loadAllDeepFromCursor walks the rows,
 * with loadCurrentDeep splitting each row into the log's columns followed by the VideoLog's.
 */
package com.caltavo.muse.database;

import java.util.ArrayList;
import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "VideoDetailLogs".
*/
public class VideoDetailLogDao extends AbstractDao<VideoDetailLog, Long> {

    /**
     * The same name is quoted in createTable, dropTable and the FROM clause of getSelectDeep, so a
     * rename must change all of them.
     */
    public static final String TABLENAME = "VideoDetailLogs";

    /**
     * Properties of entity VideoDetailLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set, which loadDeep relies on for its
         * WHERE clause.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property VideoLogId = new Property(3, Long.class, "VideoLogId", false, "VideoLogId");
        public final static Property ApplicationSessionLogId = new Property(4, String.class, "ApplicationSessionLogId", false, "ApplicationSessionLogId");
        public final static Property SecondsWatch = new Property(5, String.class, "SecondsWatch", false, "SecondsWatch");
        public final static Property ElapsedTime = new Property(6, String.class, "ElapsedTime", false, "ElapsedTime");
        public final static Property TotalTimeWatched = new Property(7, String.class, "TotalTimeWatched", false, "TotalTimeWatched");
        public final static Property ApplicationUserId = new Property(8, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all use it, so the deep loads and entity relations need a DAO built with a session.
     */
    private DaoSession daoSession;

    public VideoDetailLogDao(DaoConfig config) {
        super(config);
    }
    
    public VideoDetailLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and is harmless
        // if the table exists; VideoLogId is a plain INTEGER with no foreign-key constraint.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VideoDetailLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"VideoLogId\" INTEGER," + // 3: VideoLogId
                "\"ApplicationSessionLogId\" TEXT," + // 4: ApplicationSessionLogId
                "\"SecondsWatch\" TEXT," + // 5: SecondsWatch
                "\"ElapsedTime\" TEXT," + // 6: ElapsedTime
                "\"TotalTimeWatched\" TEXT," + // 7: TotalTimeWatched
                "\"ApplicationUserId\" TEXT);"); // 8: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VideoDetailLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDetailLog entity) {
        // Null fields are skipped rather than bound, so clearing first keeps a reused statement
        // from holding an earlier entity's values; unbound parameters are NULL in SQLite.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Indexes are 1-based, one past each Property ordinal; a null Id stays NULL so
            // AUTOINCREMENT assigns the key.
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
 
        Long VideoLogId = entity.getVideoLogId();
        if (VideoLogId != null) {
            // VideoLogId (ordinal 3) binds to parameter 4; a null leaves the log unlinked.
            stmt.bindLong(4, VideoLogId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(5, ApplicationSessionLogId);
        }
 
        String SecondsWatch = entity.getSecondsWatch();
        if (SecondsWatch != null) {
            stmt.bindString(6, SecondsWatch);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(7, ElapsedTime);
        }
 
        String TotalTimeWatched = entity.getTotalTimeWatched();
        if (TotalTimeWatched != null) {
            stmt.bindString(8, TotalTimeWatched);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(9, ApplicationUserId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDetailLog entity) {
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
 
        Long VideoLogId = entity.getVideoLogId();
        if (VideoLogId != null) {
            stmt.bindLong(4, VideoLogId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(5, ApplicationSessionLogId);
        }
 
        String SecondsWatch = entity.getSecondsWatch();
        if (SecondsWatch != null) {
            stmt.bindString(6, SecondsWatch);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(7, ElapsedTime);
        }
 
        String TotalTimeWatched = entity.getTotalTimeWatched();
        if (TotalTimeWatched != null) {
            stmt.bindString(8, TotalTimeWatched);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(9, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(VideoDetailLog entity) {
        // Runs the base handling first, then gives the entity this DAO's session so its
        // getVideoLog, delete, update and refresh can work instead of throwing DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Id column at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoDetailLog readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order; NULL columns become null and any nonzero
        // Active value becomes true.
        VideoDetailLog entity = new VideoDetailLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // VideoLogId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ApplicationSessionLogId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SecondsWatch
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ElapsedTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // TotalTimeWatched
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // ApplicationUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoDetailLog entity, int offset) {
        // Overwrites every field of an existing object in place, setting fields to null for NULL
        // columns; the cached VideoLog is not touched here, but getVideoLog reloads when
        // VideoLogId changed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoLogId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setApplicationSessionLogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecondsWatch(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setElapsedTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalTimeWatched(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApplicationUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoDetailLog entity, long rowId) {
        // Runs after an insert with the assigned row id, which lets later update, delete or
        // loadDeep calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoDetailLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDetailLog entity) {
        // True once the entity has an Id from the caller, a loaded row or updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh an existing object through the in-place readEntity.
        return true;
    }

    /**
     * Cached SQL prefix shared by all deep loads; null until getSelectDeep first runs.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, then VideoLog's under T0, so in every
            // result row VideoLog's columns begin at index 9, the count of this table's columns,
            // which loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVideoLogDao().getAllColumns());
            builder.append(" FROM VideoDetailLogs T");
            // LEFT JOIN keeps a log row even when no VideoLog has its VideoLogId or the key is
            // NULL; the T0 columns are then all NULL.
            builder.append(" LEFT JOIN VideoLogs T0 ON T.\"VideoLogId\"=T0.\"Id\"");
            // The trailing space lets callers append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VideoDetailLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed on to loadCurrent; loadAllDeepFromCursor passes false because it already
        // holds the identity-scope lock.
        VideoDetailLog entity = loadCurrent(cursor, 0, lock);
        // Where VideoLog's columns begin in the row: 9 here, the number of VideoDetailLogs
        // columns.
        int offset = getAllColumns().length;

        VideoLog videoLog = loadCurrentOther(daoSession.getVideoLogDao(), cursor, offset);
        // setVideoLog also sets VideoLogId and the resolved key from the joined object, so when a
        // VideoLog was found, getVideoLog returns it without another query.
        entity.setVideoLog(videoLog);

        return entity;    
    }

    public VideoDetailLog loadDeep(Long key) {
        // Requires exactly one primary-key column, which Id is here.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary-key column with a ? argument; key 42 runs the
        // deep select filtered on T."Id" with argument "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a second row raises IllegalStateException naming the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load does not already hold the identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null return, the exception and success
            // alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VideoDetailLog objects. */
    public List<VideoDetailLog> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count so it does not grow while rows are added.
        int count = cursor.getCount();
        List<VideoDetailLog> list = new ArrayList<VideoDetailLog>(count);
        
        // An empty cursor returns an empty list without taking the lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock is held for the whole loop instead of per row, with room reserved for
                // count entries first; the finally releases it even if reading a row throws.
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
    
    /**
     * Closes the cursor whether loadAllDeepFromCursor returns or throws.
     */
    protected List<VideoDetailLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VideoDetailLog> queryDeep(String where, String... selectionArg) {
        // where is appended as given after the prefix and must refer to the aliases T and T0;
        // queryDeep("WHERE T.\"Active\"=?", "1") returns active logs with their VideoLogs, the
        // selectionArg values filling the ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

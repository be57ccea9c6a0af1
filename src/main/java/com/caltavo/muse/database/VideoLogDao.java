/*
 * Maps VideoLog objects to and from the ten-column VideoLogs table through greenDAO's AbstractDao.
 * It also adds deep loading, which fetches each log together with its Video in one joined query.
 * Writes go through bindValues, which stores Booleans as 1 or 0 and leaves nulls unbound; reads go
 * through readKey and readEntity, which use the same column order. attachEntity hands the
 * DaoSession to each loaded entity so it can resolve relations itself. The deep path builds a
 * cached SELECT with a LEFT JOIN on Videos, reads the log columns first and the Video columns
 * after them, and links the two with setVideo.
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
 * DAO for table "VideoLogs".
*/
public class VideoLogDao extends AbstractDao<VideoLog, Long> {

    public static final String TABLENAME = "VideoLogs";

    /**
     * Properties of entity VideoLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must match the createTable column order, the bind positions (ordinal
         * plus one) and the readEntity cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property VideoId = new Property(6, Long.class, "VideoId", false, "VideoId");
        public final static Property ApplicationUserId = new Property(7, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property SecondsWatch = new Property(8, String.class, "SecondsWatch", false, "SecondsWatch");
        public final static Property IsCompleted = new Property(9, Boolean.class, "IsCompleted", false, "IsCompleted");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and all the deep-loading methods read
     * it.
     */
    private DaoSession daoSession;

    public VideoLogDao(DaoConfig config) {
        super(config);
    }
    
    public VideoLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1 and SecondsWatch as TEXT. AUTOINCREMENT gives an
        // insert with a null Id a fresh key that SQLite never reuses.
        db.execSQL("CREATE TABLE " + constraint + "\"VideoLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"VideoId\" INTEGER," + // 6: VideoId
                "\"ApplicationUserId\" TEXT," + // 7: ApplicationUserId
                "\"SecondsWatch\" TEXT," + // 8: SecondsWatch
                "\"IsCompleted\" INTEGER);"); // 9: IsCompleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VideoLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoLog entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values in
        // slots this entity leaves null; any unbound slot is written as NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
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
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(7, VideoId);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(8, ApplicationUserId);
        }
 
        String SecondsWatch = entity.getSecondsWatch();
        if (SecondsWatch != null) {
            stmt.bindString(9, SecondsWatch);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(10, IsCompleted ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoLog entity) {
        // Same bindings as the DatabaseStatement variant above; any column change has to be made
        // in both.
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
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(7, VideoId);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(8, ApplicationUserId);
        }
 
        String SecondsWatch = entity.getSecondsWatch();
        if (SecondsWatch != null) {
            stmt.bindString(9, SecondsWatch);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(10, IsCompleted ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(VideoLog entity) {
        // After the base class registers the entity, the entity also receives this DAO's
        // DaoSession, which it can use to resolve relations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoLog readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so missing values become null fields rather than
        // 0 or false. Active and IsCompleted come back true for any nonzero value: 1 gives true
        // and 0 gives false.
        VideoLog entity = new VideoLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // VideoId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ApplicationUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SecondsWatch
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // IsCompleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoLog entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setApplicationUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSecondsWatch(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCompleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoLog entity, long rowId) {
        // Copies the SQLite row id into the entity, so an entity inserted with a null Id carries
        // its assigned key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached SELECT text for deep loads, built once on first use.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Log columns come first under alias T and Video columns second under T0;
            // loadCurrentDeep relies on this order to find where the Video columns start.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVideoDao().getAllColumns());
            builder.append(" FROM VideoLogs T");
            // LEFT JOIN keeps logs whose VideoId is null or matches no Video; their T0 columns are
            // then all NULL.
            builder.append(" LEFT JOIN Videos T0 ON T.\"VideoId\"=T0.\"Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VideoLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is forwarded to loadCurrent. loadAllDeepFromCursor passes false because it already
        // holds the identity scope lock; loadDeep passes true.
        VideoLog entity = loadCurrent(cursor, 0, lock);
        // The Video columns begin right after this DAO's own columns; with ten VideoLogs columns
        // they start at cursor index 10.
        int offset = getAllColumns().length;

        Video video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        // The Video is read from the same joined row, so linking it needs no second query.
        entity.setVideo(video);

        return entity;    
    }

    public VideoLog loadDeep(Long key) {
        // Deep loading by key works only for a single-column primary key, and this is checked
        // before any SQL is built.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality condition on T's Id column with one placeholder, filled from keyArray.
        // For example, key 5 runs the joined SELECT with the argument "5".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws, since a primary key lookup should match
            // at most one log.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VideoLog objects. */
    public List<VideoLog> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VideoLog> list = new ArrayList<VideoLog>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why loadCurrentDeep is called with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The finally block releases the lock even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not reading succeeds.
     */
    protected List<VideoLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VideoLog> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the SELECT's trailing space, so it must start with its
        // own keyword, such as WHERE T.VideoId=? with selectionArg "12". Columns should be
        // qualified with T or T0, because both tables share names like Id.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps VideoQuestion objects to rows of the VideoQuestions table through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into a prepared statement, and
 * readEntity reads them back from a cursor. All of these use one column order, shared by
 * Properties, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor offsets,
 * so the four must change together. The deep-load methods join each question to its Video row in
 * one query and attach the Video to the entity, and they need the DaoSession from the two-argument
 * constructor. _queryVideo_VideoQuestions serves the list of questions for one Video through a
 * single cached query.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "VideoQuestions".
*/
public class VideoQuestionDao extends AbstractDao<VideoQuestion, Long> {

    public static final String TABLENAME = "VideoQuestions";

    /**
     * Properties of entity VideoQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column. Each ordinal equals the column's position in createTable
         * and its cursor offset in readEntity, and its statement bind index is the ordinal plus
         * one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property IsAnswerCompulsory = new Property(6, Boolean.class, "IsAnswerCompulsory", false, "IsAnswerCompulsory");
        public final static Property Order = new Property(7, Integer.class, "Order", false, "Order");
        public final static Property PlayTime = new Property(8, Integer.class, "PlayTime", false, "PlayTime");
        public final static Property ForwardTime = new Property(9, Integer.class, "ForwardTime", false, "ForwardTime");
        public final static Property VideoId = new Property(10, Long.class, "VideoId", false, "VideoId");
    }

    /**
     * Set only by the two-argument constructor. It is handed to each attached entity and used to
     * reach the Video DAO for joins, so the deep loads need it non-null.
     */
    private DaoSession daoSession;

    /**
     * Cached SELECT ... LEFT JOIN prefix, built on the first getSelectDeep call and reused
     * afterwards.
     */
    private String selectDeep;

    public VideoQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public VideoQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on Id lets SQLite assign the key when an insert leaves Id unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"VideoQuestions\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"IsAnswerCompulsory\" INTEGER," + // 6: IsAnswerCompulsory
                "\"Order\" INTEGER," + // 7: Order
                "\"PlayTime\" INTEGER," + // 8: PlayTime
                "\"ForwardTime\" INTEGER," + // 9: ForwardTime
                "\"VideoId\" INTEGER);"); // 10: VideoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VideoQuestions\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoQuestion entity) {
        // Clearing first matters because the statement is reused across entities. A null field
        // below is skipped, and without the clear it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Bind indexes are 1-based, so each column binds at its property ordinal plus one. A
            // null Id stays unbound so the database assigns the key.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are stored as INTEGER 1 or 0, and readEntity maps any nonzero value back to
            // true.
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
 
        Boolean IsAnswerCompulsory = entity.getIsAnswerCompulsory();
        if (IsAnswerCompulsory != null) {
            stmt.bindLong(7, IsAnswerCompulsory ? 1L: 0L);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(8, Order);
        }
 
        Integer PlayTime = entity.getPlayTime();
        if (PlayTime != null) {
            stmt.bindLong(9, PlayTime);
        }
 
        Integer ForwardTime = entity.getForwardTime();
        if (ForwardTime != null) {
            stmt.bindLong(10, ForwardTime);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(11, VideoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoQuestion entity) {
        // Same binding as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement; the two must stay in step, column for column.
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
 
        Boolean IsAnswerCompulsory = entity.getIsAnswerCompulsory();
        if (IsAnswerCompulsory != null) {
            stmt.bindLong(7, IsAnswerCompulsory ? 1L: 0L);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(8, Order);
        }
 
        Integer PlayTime = entity.getPlayTime();
        if (PlayTime != null) {
            stmt.bindLong(9, PlayTime);
        }
 
        Integer ForwardTime = entity.getForwardTime();
        if (ForwardTime != null) {
            stmt.bindLong(10, ForwardTime);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(11, VideoId);
        }
    }

    @Override
    protected final void attachEntity(VideoQuestion entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its relation getters and active-entity methods work
        // after it is loaded or inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment that starts at offset; a NULL Id reads as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoQuestion readEntity(Cursor cursor, int offset) {
        // offset lets this read a VideoQuestion from a joined row whose 11 question columns start
        // later; loadCurrentDeep passes 0 and then reads the Video columns after them. A NULL
        // column becomes null rather than 0 or false.
        VideoQuestion entity = new VideoQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // IsAnswerCompulsory
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Order
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // PlayTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ForwardTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // VideoId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoQuestion entity, int offset) {
        // Refreshes an existing object in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsAnswerCompulsory(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPlayTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setForwardTime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVideoId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoQuestion entity, long rowId) {
        // Copies SQLite's row id into the entity after insert. Because Id is an INTEGER PRIMARY
        // KEY, the row id is the Id column, so the object and the row now share one key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoQuestion entity) {
        // A null entity gives a null key here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoQuestion entity) {
        // A null Id marks an entity not yet inserted; the entity itself must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @throws IllegalStateException if the read cursor does not point to a unique result, even if the result is the same entity (based on its key) */
    public VideoQuestion loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column, which Id is.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on the key column with a placeholder, so the key is passed as a
        // bound argument; for example, key 42 becomes the argument "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());        
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null, more than one row throws, and only a single row is mapped.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this path holds no identity-scope lock, unlike
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VideoQuestion objects. */
    public List<VideoQuestion> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count so the list does not grow while filling; an empty cursor returns
        // this empty list.
        List<VideoQuestion> list = new ArrayList<VideoQuestion>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count more
            // entries, so each row is read without locking again (loadCurrentDeep gets lock
            // false). The finally block releases the lock even if a row fails.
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
        return list;
    }
    
    /**
     * Closes the cursor whether reading succeeds or throws.
     */
    protected List<VideoQuestion> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VideoQuestion> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, so it must start with WHERE or another clause
        // and qualify columns as T for this table and T0 for Videos. For example, "WHERE
        // T.VideoId=?" with argument "3".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    protected String getSelectDeep() {
        // Builds the string once; later calls return the cached text. The LEFT JOIN keeps
        // questions whose VideoId is null or matches no Video, with their T0 columns NULL.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVideoDao().getAllColumns());
            builder.append(" FROM VideoQuestions T");
            builder.append(" LEFT JOIN Videos T0 ON T.\"VideoId\"=T0.\"Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VideoQuestion loadCurrentDeep(Cursor cursor, boolean lock) {
        // The question's columns come first (0 to 10), so the Video columns start at
        // getAllColumns().length, which is 11.
        VideoQuestion entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Video video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        entity.setVideo(video);

        return entity;    
    }


    /** Internal query to resolve the "videoQuestions" to-many relationship of Video. */
    public List<VideoQuestion> _queryVideo_VideoQuestions(Long videoId) {
        // The query is built once under this DAO's monitor; eq(null) only creates the parameter
        // slot that setParameter fills below.
        synchronized (this) {
            if (video_VideoQuestionsQuery == null) {
                QueryBuilder<VideoQuestion> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VideoId.eq(null));
                video_VideoQuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here does not change the cached query other threads use.
        Query<VideoQuestion> query = video_VideoQuestionsQuery.forCurrentThread();
        query.setParameter(0, videoId);
        return query.list();
    }

    /**
     * Built lazily on first use, shared by all threads and guarded by synchronized(this).
     */
    private Query<VideoQuestion> video_VideoQuestionsQuery;

}

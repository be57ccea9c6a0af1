/*
 * Maps VideoExternalLink objects to rows of the VideoExternalLinks SQLite table through greenDAO's
 * AbstractDao, and creates or drops that table. bindValues writes entity fields into statement
 * parameters 1 to 11, and readEntity reads them back from cursor offsets 0 to 10. The Properties
 * ordinals, the CREATE TABLE column order, the bind positions and the cursor offsets must
 * therefore stay aligned. The deep-load methods build a SELECT that left-joins Videos, so each
 * link comes back with its Video already set. _queryVideo_VideoExternalLinks serves the
 * Video-to-links relation with a query built once and then cached, and the deep-load methods
 * depend on the session given to the two-argument constructor.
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
 * DAO for table "VideoExternalLinks".
*/
public class VideoExternalLinkDao extends AbstractDao<VideoExternalLink, Long> {

    public static final String TABLENAME = "VideoExternalLinks";

    /**
     * Properties of entity VideoExternalLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and its cursor offset
         * in readEntity, and Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property IsAnswerCompulsory = new Property(6, Boolean.class, "IsAnswerCompulsory", false, "IsAnswerCompulsory");
        public final static Property Order = new Property(7, Integer.class, "Order", false, "Order");
        public final static Property Text = new Property(8, String.class, "Text", false, "Text");
        public final static Property PlayTime = new Property(9, Integer.class, "PlayTime", false, "PlayTime");
        public final static Property VideoId = new Property(10, Long.class, "VideoId", false, "VideoId");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands that null
     * to every entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Cached SQL prefix for deep loads, built on the first call to getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    /**
     * Built on the first call to _queryVideo_VideoExternalLinks and then shared, with per-thread
     * copies taken from it.
     */
    private Query<VideoExternalLink> video_VideoExternalLinksQuery;


    public VideoExternalLinkDao(DaoConfig config) {
        super(config);
    }
    
    public VideoExternalLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1, and every column name is double-quoted, which
        // also lets the column named Order be used even though ORDER is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"VideoExternalLinks\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"IsAnswerCompulsory\" INTEGER," + // 6: IsAnswerCompulsory
                "\"Order\" INTEGER," + // 7: Order
                "\"Text\" TEXT," + // 8: Text
                "\"PlayTime\" INTEGER," + // 9: PlayTime
                "\"VideoId\" INTEGER);"); // 10: VideoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VideoExternalLinks\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoExternalLink entity) {
        // Clearing first means a field skipped below because it is null is written as SQL NULL
        // rather than as a value still bound from an earlier use of the same statement.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 unbound, so on insert SQLite assigns the next AUTOINCREMENT
        // row id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Boolean to integer mapping: true is stored as 1 and false as 0; readEntity reverses
            // this with a non-zero test.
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
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(9, Text);
        }
 
        Integer PlayTime = entity.getPlayTime();
        if (PlayTime != null) {
            stmt.bindLong(10, PlayTime);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(11, VideoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoExternalLink entity) {
        // Same binding as the DatabaseStatement version but for Android's SQLiteStatement; both
        // methods must be changed together or the two write paths would store different values.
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
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(9, Text);
        }
 
        Integer PlayTime = entity.getPlayTime();
        if (PlayTime != null) {
            stmt.bindLong(10, PlayTime);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(11, VideoId);
        }
    }

    @Override
    protected final void attachEntity(VideoExternalLink entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs for its relation accessors and its own update,
        // delete and refresh calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL Id column yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoExternalLink readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a joined row; for example, a
        // stored Active value of 1 gives getShort 1, and 1 != 0 yields true.
        VideoExternalLink entity = new VideoExternalLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // IsAnswerCompulsory
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Order
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Text
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // PlayTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // VideoId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoExternalLink entity, int offset) {
        // Overwrites every field of an existing instance in place instead of creating a new
        // object, using the same offsets and conversions as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsAnswerCompulsory(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlayTime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVideoId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoExternalLink entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an insert that returns row id 42
        // leaves the entity with Id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoExternalLink entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoExternalLink entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "videoExternalLinks" to-many relationship of Video. */
    public List<VideoExternalLink> _queryVideo_VideoExternalLinks(Long VideoId) {
        // Synchronizing ensures only one thread builds the shared query; the eq(null) creates
        // parameter 0, which is filled in for each call.
        synchronized (this) {
            if (video_VideoExternalLinksQuery == null) {
                QueryBuilder<VideoExternalLink> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VideoId.eq(null));
                video_VideoExternalLinksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot disturb a caller on another thread; passing VideoId 7 lists the links whose
        // VideoId column is 7.
        Query<VideoExternalLink> query = video_VideoExternalLinksQuery.forCurrentThread();
        query.setParameter(0, VideoId);
        return query.list();
    }

    /** Internal use only: string builder to generate the correct SQL SELECT to load a full entity including to-one relations. */
    protected String getSelectDeep() {
        // Produces SELECT with the link columns under alias T, then the Video columns under T0,
        // FROM VideoExternalLinks T LEFT JOIN Videos T0 on the VideoId, with a trailing space so
        // callers can append a clause directly; the LEFT JOIN keeps links that have no matching
        // video.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVideoDao().getAllColumns());
            builder.append(" FROM VideoExternalLinks T");
            builder.append(" LEFT JOIN Videos T0 ON T.\"VideoId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VideoExternalLink loadCurrentDeep(Cursor cursor, boolean lock) {
        // The link columns fill the first positions of the row, so the Video columns start right
        // after them, at offset 11.
        VideoExternalLink entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Video video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        entity.setVideo(video);

        return entity;    
    }

    public VideoExternalLink loadDeep(Long key) {
        // Deep loading by key relies on exactly one primary-key column, which assertSinglePk
        // checks before any SQL is built.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the condition T."Id"=?, whose placeholder is filled from keyArray with the key's
        // string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null and more than one row gives IllegalStateException, so the result
            // is either a single entity or nothing.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VideoExternalLink objects. */
    public List<VideoExternalLink> loadAllDeepFromCursor(Cursor cursor) {
        // The row count is used both to size the list and to reserve space in the identity scope.
        int count = cursor.getCount();
        List<VideoExternalLink> list = new ArrayList<VideoExternalLink>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each row is
            // loaded with lock false, and the finally block unlocks it even if loading a row
            // throws.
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
    
    protected List<VideoExternalLink> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VideoExternalLink> queryDeep(String where, String... selectionArg) {
        // The argument is appended directly to the deep SELECT prefix, so it must be a complete
        // clause such as WHERE T."VideoId"=?, with selectionArg values filling the placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

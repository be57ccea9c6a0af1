/*
 * Maps RewardCondition entities to and from the "RewardConditions" SQLite table through greenDAO.
 * createTable and dropTable manage the schema, bindValues writes an entity into statement
 * parameters 1–13, and readKey and readEntity read it back from a cursor by column offset. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal + 1) and the
 * cursor offsets all describe one column order, so they must change together. Deep loading builds
 * one SELECT that LEFT JOINs five related tables, then slices each joined row into the condition
 * and its Reward, ContentType, Readaloud, Video and Exercise objects, using the other DAOs held by
 * the session.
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
 * DAO for table "RewardConditions".
*/
public class RewardConditionDao extends AbstractDao<RewardCondition, Long> {

    public static final String TABLENAME = "RewardConditions";

    /**
     * Properties of entity RewardCondition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: ordinal n is read at cursor offset n and bound at
         * index n + 1. Id, at ordinal 5, is the only property marked as primary key.
         */
        public final static Property CreatedDate = new Property(0, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(1, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(2, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(3, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Value = new Property(4, Float.class, "Value", false, "Value");
        public final static Property Id = new Property(5, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(6, Boolean.class, "Active", false, "Active");
        public final static Property VideoId = new Property(7, Long.class, "VideoId", false, "VideoId");
        public final static Property ReadaloudId = new Property(8, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property ExerciseId = new Property(9, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property ContentTypeId = new Property(10, String.class, "ContentTypeId", false, "ContentTypeId");
        public final static Property ConditionTypeId = new Property(11, String.class, "ConditionTypeId", false, "ConditionTypeId");
        public final static Property RewardId = new Property(12, Long.class, "RewardId", false, "RewardId");
    }

    /**
     * Built once on first use and then reused; each call takes a per-thread copy of it.
     */
    private Query<RewardCondition> reward_RewardConditionsQuery;

    /**
     * Set only by the two-argument constructor and left null by the other one; attachEntity and
     * all deep-loading methods read it.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    public RewardConditionDao(DaoConfig config) {
        super(config);
    }
    
    public RewardConditionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With "IF NOT EXISTS" the call succeeds on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0/1 and the Float as REAL. Id is an autoincrement primary
        // key, so inserting with a null Id lets SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"RewardConditions\" (" + //
                "\"CreatedDate\" TEXT," + // 0: CreatedDate
                "\"CreatedBy\" TEXT," + // 1: CreatedBy
                "\"UpdatedDate\" TEXT," + // 2: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 3: UpdatedBy
                "\"Value\" REAL," + // 4: Value
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 5: Id
                "\"Active\" INTEGER," + // 6: Active
                "\"VideoId\" INTEGER," + // 7: VideoId
                "\"ReadaloudId\" INTEGER," + // 8: ReadaloudId
                "\"ExerciseId\" INTEGER," + // 9: ExerciseId
                "\"ContentTypeId\" TEXT," + // 10: ContentTypeId
                "\"ConditionTypeId\" TEXT," + // 11: ConditionTypeId
                "\"RewardId\" INTEGER);"); // 12: RewardId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RewardConditions\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardCondition entity) {
        // Statements are reused across entities, and a null field skips its bind. Without
        // clearing, that index would keep the previous entity's value; once cleared, an unbound
        // index is written as NULL.
        stmt.clearBindings();
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(1, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(2, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(3, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(4, UpdatedBy);
        }
 
        // The Float is widened to double for the REAL column.
        Float Value = entity.getValue();
        if (Value != null) {
            stmt.bindDouble(5, Value);
        }
 
        // A null Id leaves parameter 6 as NULL, so SQLite generates the key on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(6, Id);
        }
 
        // true is stored as 1 and false as 0; readEntity turns them back into booleans with "!=
        // 0".
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(7, Active ? 1L: 0L);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(8, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(9, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(10, ExerciseId);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(11, ContentTypeId);
        }
 
        String ConditionTypeId = entity.getConditionTypeId();
        if (ConditionTypeId != null) {
            stmt.bindString(12, ConditionTypeId);
        }
 
        Long RewardId = entity.getRewardId();
        if (RewardId != null) {
            stmt.bindLong(13, RewardId);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for Android's
     * SQLiteStatement; the two bodies must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardCondition entity) {
        stmt.clearBindings();
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(1, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(2, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(3, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(4, UpdatedBy);
        }
 
        Float Value = entity.getValue();
        if (Value != null) {
            stmt.bindDouble(5, Value);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(6, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(7, Active ? 1L: 0L);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(8, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(9, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(10, ExerciseId);
        }
 
        String ContentTypeId = entity.getContentTypeId();
        if (ContentTypeId != null) {
            stmt.bindString(11, ContentTypeId);
        }
 
        String ConditionTypeId = entity.getConditionTypeId();
        if (ConditionTypeId != null) {
            stmt.bindString(12, ConditionTypeId);
        }
 
        Long RewardId = entity.getRewardId();
        if (RewardId != null) {
            stmt.bindLong(13, RewardId);
        }
    }

    @Override
    protected final void attachEntity(RewardCondition entity) {
        // The base class registers the entity first; after that, the entity gets this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Id sits at offset + 5, matching its ordinal. The offset is nonzero when these columns
        // sit after others in a wider joined row.
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }    

    /** @inheritdoc */
    @Override
    public RewardCondition readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0–12. A NULL column becomes null rather than 0 or
        // false.
        RewardCondition entity = new RewardCondition( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CreatedDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CreatedBy
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UpdatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdatedBy
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // Value
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // Id
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // Active
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // VideoId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ReadaloudId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ExerciseId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ContentTypeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ConditionTypeId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // RewardId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RewardCondition entity, int offset) {
        // Overwrites all thirteen fields of an existing instance in place; NULL columns set the
        // field to null.
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setActive(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setVideoId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setReadaloudId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExerciseId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setContentTypeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setConditionTypeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRewardId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RewardCondition entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite row id returned by the insert is the Id
        // itself, so it is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RewardCondition entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RewardCondition entity) {
        // An entity counts as having a key only when its Id is non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "RewardConditions" to-many relationship of Reward. */
    public List<RewardCondition> _queryReward_RewardConditions(Long RewardId) {
        // The lock covers only the one-time build, so two threads cannot both build and assign the
        // query; running it happens outside the lock.
        synchronized (this) {
            if (reward_RewardConditionsQuery == null) {
                QueryBuilder<RewardCondition> queryBuilder = queryBuilder();
                // The null in eq is a placeholder parameter at index 0, which each call fills
                // through setParameter.
                queryBuilder.where(Properties.RewardId.eq(null));
                reward_RewardConditionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here does
        // not change the query another thread is running.
        Query<RewardCondition> query = reward_RewardConditionsQuery.forCurrentThread();
        query.setParameter(0, RewardId);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns come in alias order T, T0, T1, T2, T3, T4, and loadCurrentDeep walks the
            // offsets in that same order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRewardDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getContentTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getReadaloudDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getVideoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getExerciseDao().getAllColumns());
            // LEFT JOINs keep a condition whose foreign key is null or matches nothing; the
            // related columns for that row then come back as NULL.
            builder.append(" FROM RewardConditions T");
            builder.append(" LEFT JOIN Rewards T0 ON T.\"RewardId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN ContentTypes T1 ON T.\"ContentTypeId\"=T1.\"Id\"");
            builder.append(" LEFT JOIN Readalouds T2 ON T.\"ReadaloudId\"=T2.\"Id\"");
            builder.append(" LEFT JOIN Videos T3 ON T.\"VideoId\"=T3.\"Id\"");
            builder.append(" LEFT JOIN Exercises T4 ON T.\"ExerciseId\"=T4.\"Id\"");
            // The trailing space lets callers append "WHERE …" directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RewardCondition loadCurrentDeep(Cursor cursor, boolean lock) {
        // The condition's own columns start at offset 0, so each related block starts after them.
        // For example, the 13 condition columns put Reward at offset 13, and if Reward has k
        // columns, ContentType starts at 13 + k.
        RewardCondition entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Reward reward = loadCurrentOther(daoSession.getRewardDao(), cursor, offset);
        entity.setReward(reward);
        offset += daoSession.getRewardDao().getAllColumns().length;

        ContentType contentType = loadCurrentOther(daoSession.getContentTypeDao(), cursor, offset);
        entity.setContentType(contentType);
        offset += daoSession.getContentTypeDao().getAllColumns().length;

        Readaloud readaloud = loadCurrentOther(daoSession.getReadaloudDao(), cursor, offset);
        entity.setReadaloud(readaloud);
        offset += daoSession.getReadaloudDao().getAllColumns().length;

        Video video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        entity.setVideo(video);
        offset += daoSession.getVideoDao().getAllColumns().length;

        // Exercise is the last block, so the offset is not advanced after it.
        Exercise exercise = loadCurrentOther(daoSession.getExerciseDao(), cursor, offset);
        entity.setExercise(exercise);

        return entity;    
    }

    public RewardCondition loadDeep(Long key) {
        // The WHERE clause below matches a single key column, so the DAO must have exactly one
        // primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key column with a "?" placeholder, which
        // keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery binds arguments as strings, so the Long key is passed in text form.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this is a single load, so loadCurrent takes the identity-scope
            // lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RewardCondition objects. */
    public List<RewardCondition> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the cursor's row count; an empty cursor gives an empty list.
        List<RewardCondition> list = new ArrayList<RewardCondition>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries. That is why each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Runs in finally, so the identity-scope lock is released even when reading a row
                // throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<RewardCondition> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether reading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RewardCondition> queryDeep(String where, String... selectionArg) {
        // where is appended as-is after the deep SELECT. It must supply its own keyword, such as
        // "WHERE", and refer to columns through the aliases T and T0–T4. selectionArg fills its
        // "?" placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps RewardTrigger entities to the RewardTriggers table through greenDAO's AbstractDao. It
 * creates and drops the table, binds entity fields to statement parameters, and reads rows back
 * from cursors in a fixed column order in which Id sits at index 5. Entities it attaches receive
 * the DaoSession, so their own relations can load. It also offers a cached per-Reward lookup of
 * triggers, and deep loading that left-joins Rewards so each trigger comes back with its Reward
 * already set. Every column position used in binding, reading and the join depends on the
 * Properties ordinals matching the CREATE TABLE order.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "RewardTriggers".
*/
public class RewardTriggerDao extends AbstractDao<RewardTrigger, Long> {

    public static final String TABLENAME = "RewardTriggers";

    /**
     * Properties of entity RewardTrigger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal order must match the column order in createTable, since bindValues binds at
         * ordinal + 1 and the readers read at offset + ordinal.
         */
        public final static Property CreatedDate = new Property(0, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(1, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(2, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(3, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Value = new Property(4, Float.class, "Value", false, "Value");
        /**
         * Id is the primary key yet sits at ordinal 5, so readKey reads offset + 5 and binding
         * puts it at parameter 6.
         */
        public final static Property Id = new Property(5, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(6, Boolean.class, "Active", false, "Active");
        public final static Property ActionId = new Property(7, String.class, "ActionId", false, "ActionId");
        public final static Property ActivityId = new Property(8, String.class, "ActivityId", false, "ActivityId");
        public final static Property RewardId = new Property(9, Long.class, "RewardId", false, "RewardId");
    }

    /**
     * Used to attach entities and to reach RewardDao in deep loads; it is null when the
     * one-argument constructor is used, which leaves attached entities without a session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryReward_RewardTriggers and reused afterwards; each thread
     * gets its own copy through forCurrentThread.
     */
    private Query<RewardTrigger> reward_RewardTriggersQuery;

    public RewardTriggerDao(DaoConfig config) {
        super(config);
    }
    
    public RewardTriggerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null Id lets SQLite assign
        // the row id that updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"RewardTriggers\" (" + //
                "\"CreatedDate\" TEXT," + // 0: CreatedDate
                "\"CreatedBy\" TEXT," + // 1: CreatedBy
                "\"UpdatedDate\" TEXT," + // 2: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 3: UpdatedBy
                "\"Value\" REAL," + // 4: Value
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 5: Id
                "\"Active\" INTEGER," + // 6: Active
                "\"ActionId\" TEXT," + // 7: ActionId
                "\"ActivityId\" TEXT," + // 8: ActivityId
                "\"RewardId\" INTEGER);"); // 9: RewardId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RewardTriggers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardTrigger entity) {
        // Statements are reused, so clearing comes first: a null field is skipped below, and
        // without the clear it would keep the previous entity's value instead of binding NULL.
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
            // The Float widens to double for binding; readEntity narrows it back with getFloat.
            stmt.bindDouble(5, Value);
        }
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter 6 is the Id column; it stays NULL for a new entity so that the table
            // assigns the key.
            stmt.bindLong(6, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(7, Active ? 1L: 0L);
        }
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(8, ActionId);
        }
 
        String ActivityId = entity.getActivityId();
        if (ActivityId != null) {
            stmt.bindString(9, ActivityId);
        }
 
        Long RewardId = entity.getRewardId();
        if (RewardId != null) {
            stmt.bindLong(10, RewardId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardTrigger entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type; the
        // two must stay identical in order and null handling.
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
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(8, ActionId);
        }
 
        String ActivityId = entity.getActivityId();
        if (ActivityId != null) {
            stmt.bindString(9, ActivityId);
        }
 
        Long RewardId = entity.getRewardId();
        if (RewardId != null) {
            stmt.bindLong(10, RewardId);
        }
    }

    @Override
    protected final void attachEntity(RewardTrigger entity) {
        super.attachEntity(entity);
        // After the base attach, hands the entity its session so its relation getters and delete,
        // update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Id column: with offset 0 this is index 5; in a joined row the offset shifts
        // it.
        return cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }    

    @Override
    public RewardTrigger readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals, and each SQL NULL becomes a Java null.
        RewardTrigger entity = new RewardTrigger( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CreatedDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CreatedBy
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UpdatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UpdatedBy
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // Value
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // Id
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // Active
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ActionId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ActivityId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // RewardId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RewardTrigger entity, int offset) {
        // Overwrites every field of an existing entity in place, as when refreshing it from its
        // row.
        entity.setCreatedDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setActive(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setActionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActivityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRewardId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RewardTrigger entity, long rowId) {
        // Id is the INTEGER PRIMARY KEY, so SQLite's row id is the key and is copied into the
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RewardTrigger entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RewardTrigger entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "rewardTriggers" to-many relationship of Reward. */
    public List<RewardTrigger> _queryReward_RewardTriggers(Long RewardId) {
        // The lock only guards building the shared query; the null in eq(null) is a placeholder
        // that setParameter replaces on each call.
        synchronized (this) {
            if (reward_RewardTriggersQuery == null) {
                QueryBuilder<RewardTrigger> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RewardId.eq(null));
                reward_RewardTriggersQuery = queryBuilder.build();
            }
        }
        // The thread-bound copy lets this call set its parameter without disturbing other threads
        // using the cached query.
        Query<RewardTrigger> query = reward_RewardTriggersQuery.forCurrentThread();
        query.setParameter(0, RewardId);
        // Returns all triggers whose RewardId equals the argument. With a null argument the SQL
        // comparison RewardId = NULL is never true, so the list is empty.
        return query.list();
    }

    /**
     * Cached SELECT text for deep loads, built on the first call.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // RewardTriggers columns (alias T) come first and Rewards columns (alias T0) follow,
            // which is the layout loadCurrentDeep relies on.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRewardDao().getAllColumns());
            builder.append(" FROM RewardTriggers T");
            // The LEFT JOIN keeps triggers whose RewardId is null or matches no Reward; in those
            // rows every T0 column is NULL.
            builder.append(" LEFT JOIN Rewards T0 ON T.\"RewardId\"=T0.\"Id\"");
            // The trailing space lets a WHERE clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RewardTrigger loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the trigger from the first block of columns; lock tells the base loader whether to
        // lock the identity scope itself.
        RewardTrigger entity = loadCurrent(cursor, 0, lock);
        // Reward columns start right after this DAO's columns: with 10 RewardTrigger columns, the
        // Reward block begins at index 10.
        int offset = getAllColumns().length;

        Reward reward = loadCurrentOther(daoSession.getRewardDao(), cursor, offset);
        // Sets whatever loadCurrentOther read from the joined block, so the trigger's Reward is
        // filled without a separate query.
        entity.setReward(reward);

        return entity;    
    }

    public RewardTrigger loadDeep(Long key) {
        // Deep lookup works only with a single-column primary key; a null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the primary-key equality with a placeholder on alias T, so the key is passed as a
        // bound string argument below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read does not run inside an outer identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RewardTrigger objects. */
    public List<RewardTrigger> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RewardTrigger> list = new ArrayList<RewardTrigger>(count);
        
        // An empty cursor yields the empty list without touching the identity scope.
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
                // Unlock runs even if reading a row throws, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<RewardTrigger> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading, whether or not reading succeeded.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RewardTrigger> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must start with a clause such as
        // WHERE and refer to columns through the T and T0 aliases; selectionArg fills its
        // placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

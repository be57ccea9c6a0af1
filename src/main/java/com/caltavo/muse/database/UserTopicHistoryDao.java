/*
 * Maps UserTopicHistory entities to rows of the UserTopicHistories table through greenDAO's
 * AbstractDao, keyed by a Long. Writes go through bindValues, which fills ten statement parameters
 * in the table's column order. Reads go through readEntity, which takes the same ten columns from
 * a cursor starting at a given offset. Entities that get attached receive the DaoSession so their
 * relations can load later. The deep methods build one cached SELECT that left-joins Topics, then
 * read each joined row as the history columns followed by its Topic columns, and they need the
 * constructor that takes a DaoSession.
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
 * DAO for table "UserTopicHistories".
*/
public class UserTopicHistoryDao extends AbstractDao<UserTopicHistory, Long> {

    /**
     * The SQL strings below spell the table name out again rather than using this constant, so a
     * rename must change all of them together.
     */
    public static final String TABLENAME = "UserTopicHistories";

    /**
     * Properties of entity UserTopicHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the zero-based column position used as a readEntity offset and is one
         * less than its bind index in bindValues, so adding or reordering a property means
         * changing createTable, both bindValues and both readEntity methods together. Only Id is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property TopicId = new Property(6, Long.class, "TopicId", false, "TopicId");
        public final static Property IsCompleted = new Property(7, Boolean.class, "IsCompleted", false, "IsCompleted");
        public final static Property PostStatus = new Property(8, Boolean.class, "PostStatus", false, "PostStatus");
        public final static Property ApplicationUserId = new Property(9, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

    /**
     * Stays null when built with the config-only constructor; the deep queries reach the Topic DAO
     * through it, so they need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeep;


    public UserTopicHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public UserTopicHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists; without it
        // SQLite fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1 and dates as TEXT; the AUTOINCREMENT Id is the row
        // id that updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"UserTopicHistories\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"TopicId\" INTEGER," + // 6: TopicId
                "\"IsCompleted\" INTEGER," + // 7: IsCompleted
                "\"PostStatus\" INTEGER," + // 8: PostStatus
                "\"ApplicationUserId\" TEXT);"); // 9: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserTopicHistories\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTopicHistory entity) {
        // The statement is reused across entities, so earlier values are cleared first; any
        // parameter then left unbound because its field is null goes in as SQL NULL. Bind indexes
        // are 1-based, so index n holds the property with ordinal n-1.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 NULL, and SQLite then assigns a new key to the INTEGER
        // PRIMARY KEY column on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true becomes 1 and false 0; readEntity turns any nonzero value back into true.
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
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(7, TopicId);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTopicHistory entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay in step.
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
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(7, TopicId);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(UserTopicHistory entity) {
        // After the base class registers the entity, it gets this DAO's session so its relation
        // getters and delete, update and refresh can work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for plain queries, further
        // along for joined rows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserTopicHistory readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field rather than 0
        // or false; booleans are read with getShort, so 1 gives true and 0 false.
        UserTopicHistory entity = new UserTopicHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // TopicId
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsCompleted
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // PostStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ApplicationUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserTopicHistory entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same null and boolean
        // handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopicId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsCompleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPostStatus(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setApplicationUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserTopicHistory entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null Id
        // holds its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserTopicHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserTopicHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column order matters: all history columns under alias T come first, then all Topic
            // columns under alias T0, which is the layout loadCurrentDeep reads. The LEFT JOIN
            // keeps histories whose TopicId matches no Topic. The trailing space lets callers
            // append a clause directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(" FROM UserTopicHistories T");
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected UserTopicHistory loadCurrentDeep(Cursor cursor, boolean lock) {
        // The history is read from offset 0 and the Topic columns start right after it; with the
        // ten columns here, the Topic is read from index 10.
        UserTopicHistory entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(topic);

        return entity;    
    }

    public UserTopicHistory loadDeep(Long key) {
        // Requires exactly one primary key column, since the WHERE built below compares a single
        // key value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row for a primary key throws; the finally block
            // closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true for this single load, while the list loader passes false because it
            // already holds the identity scope lock around its whole loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new UserTopicHistory objects. */
    public List<UserTopicHistory> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<UserTopicHistory> list = new ArrayList<UserTopicHistory>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope is in use it is locked once for the whole batch and given
            // room for count entries, so each row loads with lock false; the finally block
            // releases the lock even if a row fails.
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
     * Closes the cursor after reading, also when reading throws; loadAllDeepFromCursor leaves
     * closing to its caller.
     */
    protected List<UserTopicHistory> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UserTopicHistory> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT text, so it must start with a clause such
        // as WHERE and name columns through aliases T and T0; for example queryDeep("WHERE
        // T.TopicId=?", "3") returns the histories of topic 3, each with that Topic attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}

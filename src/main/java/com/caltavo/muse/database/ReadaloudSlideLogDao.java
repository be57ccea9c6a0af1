/*
 * Maps ReadaloudSlideLog entities to rows of the ReadaloudSlideLogs table through greenDAO's
 * AbstractDao, using ten columns whose order must match across Properties, createTable, both
 * bindValues overloads and both readEntity overloads. Writes go through bindValues, which fills
 * statement parameters from the entity's non-null fields. Reads go through readEntity at a cursor
 * offset. The deep methods build one SELECT that left-joins the slide and view-log tables, then
 * split each joined row by column counts to fill the entity and its two related objects.
 * attachEntity gives each entity the base class attaches the shared DaoSession, so its own
 * relation and active methods can work.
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

/** DAO for table "ReadaloudSlideLogs". */
public class ReadaloudSlideLogDao extends AbstractDao<ReadaloudSlideLog, Long> {

    /**
     * The SQL in createTable, dropTable and getSelectDeep spells this name out literally, so
     * renaming the table means changing all of those strings too.
     */
    public static final String TABLENAME = "ReadaloudSlideLogs";

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep
     * dereference it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;
    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;


    /** Properties of entity ReadaloudSlideLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and matches the cursor offset used in
         * readEntity; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property ReadaloudSlideId = new Property(6, Long.class, "ReadaloudSlideId", false, "ReadaloudSlideId");
        public final static Property ReadaloudViewLogId = new Property(7, Long.class, "ReadaloudViewLogId", false, "ReadaloudViewLogId");
        public final static Property Swiped = new Property(8, String.class, "Swiped", false, "Swiped");
        public final static Property ElapsedTime = new Property(9, String.class, "ElapsedTime", false, "ElapsedTime");
    }

    /**
     * Leaves daoSession null, so entities attached through this DAO get no session.
     */
    public ReadaloudSlideLogDao(DaoConfig config) {
        super(config);
    }
    
    public ReadaloudSlideLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is AUTOINCREMENT, so an insert that leaves Id unbound gets its id from SQLite; the
        // dates, Swiped and ElapsedTime are stored as TEXT and Active as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadaloudSlideLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ReadaloudSlideId\" INTEGER," + // 6: ReadaloudSlideId
                "\"ReadaloudViewLogId\" INTEGER," + // 7: ReadaloudViewLogId
                "\"Swiped\" TEXT," + // 8: Swiped
                "\"ElapsedTime\" TEXT);"); // 9: ElapsedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadaloudSlideLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadaloudSlideLog entity) {
        // Statements are reused and null fields are skipped rather than bound, so without
        // clearing, a null field would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter indexes are the column ordinal plus one; a null Id stays unbound, which
            // lets SQLite assign the key on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are stored as integers: true binds 1 and false binds 0.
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
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(7, ReadaloudSlideId);
        }
 
        Long ReadaloudViewLogId = entity.getReadaloudViewLogId();
        if (ReadaloudViewLogId != null) {
            stmt.bindLong(8, ReadaloudViewLogId);
        }
 
        String Swiped = entity.getSwiped();
        if (Swiped != null) {
            stmt.bindString(9, Swiped);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(10, ElapsedTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * must stay identical in index and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadaloudSlideLog entity) {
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
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(7, ReadaloudSlideId);
        }
 
        Long ReadaloudViewLogId = entity.getReadaloudViewLogId();
        if (ReadaloudViewLogId != null) {
            stmt.bindLong(8, ReadaloudViewLogId);
        }
 
        String Swiped = entity.getSwiped();
        if (Swiped != null) {
            stmt.bindString(9, Swiped);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(10, ElapsedTime);
        }
    }

    @Override
    protected final void attachEntity(ReadaloudSlideLog entity) {
        super.attachEntity(entity);
        // Without the session, the entity could not resolve its relations or run its own delete,
        // update or refresh.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Id is the first column relative to offset; the offset is nonzero when this table's
        // columns sit inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadaloudSlideLog readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, because getLong and getString would otherwise
        // turn a NULL into 0 or null inconsistently; nullable fields stay null.
        ReadaloudSlideLog entity = new ReadaloudSlideLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ReadaloudSlideId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ReadaloudViewLogId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Swiped
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ElapsedTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadaloudSlideLog entity, int offset) {
        // Overwrites every field of an existing instance in place, including setting fields to
        // null where columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadaloudSlideId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setReadaloudViewLogId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSwiped(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setElapsedTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadaloudSlideLog entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey becomes true and later
        // updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadaloudSlideLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadaloudSlideLog entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected String getSelectDeep() {
        // Needs daoSession for the other DAOs' column lists. Columns come in the order T, T0, T1,
        // which loadCurrentDeep relies on when it advances its offset.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getReadaloudSlideDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getReadaloudViewLogDao().getAllColumns());
            builder.append(" FROM ReadaloudSlideLogs T");
            // LEFT JOIN keeps log rows whose slide or view-log id is null or matches nothing; the
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN ReadaloudSlides T0 ON T.\"ReadaloudSlideId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN ReadaloudViewLogs T1 ON T.\"ReadaloudViewLogId\"=T1.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ReadaloudSlideLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // The log itself occupies the first block of columns. With its ten columns, the slide's
        // columns start at offset 10, and the view log's start at 10 plus the slide DAO's column
        // count.
        ReadaloudSlideLog entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        ReadaloudSlide readaloudSlide = loadCurrentOther(daoSession.getReadaloudSlideDao(), cursor, offset);
        entity.setReadaloudSlide(readaloudSlide);
        offset += daoSession.getReadaloudSlideDao().getAllColumns().length;

        ReadaloudViewLog readaloudViewLog = loadCurrentOther(daoSession.getReadaloudViewLogDao(), cursor, offset);
        entity.setReadaloudViewLog(readaloudViewLog);

        return entity;    
    }

    public ReadaloudSlideLog loadDeep(Long key) {
        // Fails unless the table has exactly one primary key column, which the single-value WHERE
        // below depends on.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces a condition on T's primary key column with a placeholder that keyArray fills
        // with the key's decimal text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws with the count; only a single row is
            // loaded.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this is a one-off load, unlike the batch loop, which holds
            // the identity scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ReadaloudSlideLog objects. */
    public List<ReadaloudSlideLog> loadAllDeepFromCursor(Cursor cursor) {
        // The row count pre-sizes the list and reserves identity scope room before the loop.
        int count = cursor.getCount();
        List<ReadaloudSlideLog> list = new ArrayList<ReadaloudSlideLog>(count);
        
        if (cursor.moveToFirst()) {
            // The scope lock is held across the whole loop, so each row loads with lock false; the
            // finally releases it even if a row fails.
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
    protected List<ReadaloudSlideLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ReadaloudSlideLog> queryDeep(String where, String... selectionArg) {
        // where is appended raw after the deep SELECT, so it must start with its own keyword, such
        // as WHERE, and use the aliases T, T0 and T1. For example, "WHERE T.\"Swiped\"=?" with one
        // argument, which fills the placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

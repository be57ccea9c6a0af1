/*
 * Maps ExercisePerformance objects to and from rows of the ExercisePerformances SQLite table for
 * greenDAO's AbstractDao, which calls the bind methods when writing rows and the read methods when
 * building objects from cursor rows. Column positions are shared by Properties, createTable,
 * bindValues and readEntity: Property ordinal n is cursor column offset+n and statement parameter
 * n+1, so all four must change together. The deep-load methods build one SELECT that LEFT JOINs
 * the Exercises table. They read the performance columns first, then hand the remaining columns of
 * the same row to the Exercise DAO taken from the session. Entities attached here receive that
 * session through __setDaoSession.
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
 * DAO for table "ExercisePerformances".
*/
public class ExercisePerformanceDao extends AbstractDao<ExercisePerformance, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable and the unquoted name in the
     * SQL that getSelectDeep builds.
     */
    public static final String TABLENAME = "ExercisePerformances";

    /**
     * Properties of entity ExercisePerformance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key, and ordinal 0 is why readKey reads
         * column offset+0.
         */
        public static final Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Boolean properties live in INTEGER columns as 0 or 1; bindValues writes them and
         * readEntity reads them back.
         */
        public static final Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public static final Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public static final Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public static final Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public static final Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        /**
         * This is the column that getSelectDeep joins against Exercises."Id".
         */
        public static final Property ExerciseId = new Property(6, Long.class, "ExerciseId", false, "ExerciseId");
        public static final Property Status = new Property(7, Boolean.class, "Status", false, "Status");
        public static final Property PostStatus = new Property(8, Boolean.class, "PostStatus", false, "PostStatus");
        public static final Property LoginLogId = new Property(9, String.class, "LoginLogId", false, "LoginLogId");
        public static final Property ApplicationUserId = new Property(10, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep call
     * daoSession.getExerciseDao(), so deep loading needs that constructor.
     */
    private DaoSession daoSession;


    public ExercisePerformanceDao(DaoConfig config) {
        super(config);
    }
    
    public ExercisePerformanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS "ExercisePerformances"
        // (...), which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because Id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite picks the value when Id is left
        // unbound, and updateKeyAfterInsert later copies that value back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ExercisePerformances\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ExerciseId\" INTEGER," + // 6: ExerciseId
                "\"Status\" INTEGER," + // 7: Status
                "\"PostStatus\" INTEGER," + // 8: PostStatus
                "\"LoginLogId\" TEXT," + // 9: LoginLogId
                "\"ApplicationUserId\" TEXT);"); // 10: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "ExercisePerformances", so a
        // missing table raises no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ExercisePerformances\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExercisePerformance entity) {
        // Statements are reused across entities, and a null field skips its bind; without clearing
        // first, that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter indexes are ordinal+1 because SQLite parameters start at 1; a null Id
            // stays NULL so the database assigns one on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true binds 1 and false binds 0, while null skips the bind and leaves SQL NULL, so
            // the column keeps three distinct states.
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
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(7, ExerciseId);
        }
 
        Boolean Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(8, Status ? 1L: 0L);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        String LoginLogId = entity.getLoginLogId();
        if (LoginLogId != null) {
            stmt.bindString(10, LoginLogId);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(11, ApplicationUserId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * overloads must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExercisePerformance entity) {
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
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(7, ExerciseId);
        }
 
        Boolean Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(8, Status ? 1L: 0L);
        }
 
        Boolean PostStatus = entity.getPostStatus();
        if (PostStatus != null) {
            stmt.bindLong(9, PostStatus ? 1L: 0L);
        }
 
        String LoginLogId = entity.getLoginLogId();
        if (LoginLogId != null) {
            stmt.bindString(10, LoginLogId);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(11, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(ExercisePerformance entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, and gives the entity this DAO's
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row: 0 for plain queries, and
        // larger when the columns follow others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExercisePerformance readEntity(Cursor cursor, int offset) {
        // Columns are read in Property ordinal order; a Boolean is true for any nonzero stored
        // value (a stored 2 reads as true), and SQL NULL yields null rather than false.
        ExercisePerformance entity = new ExercisePerformance( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ExerciseId
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // Status
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // PostStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // LoginLogId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ApplicationUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExercisePerformance entity, int offset) {
        // Overwrites every field of an existing instance in place using the same column mapping as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExerciseId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPostStatus(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLoginLogId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApplicationUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExercisePerformance entity, long rowId) {
        // rowId equals the new Id because an INTEGER PRIMARY KEY column holds the rowid; storing
        // it lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExercisePerformance entity) {
        // A null entity yields a null key here, whereas hasKey below calls entity.getId() without
        // a null check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExercisePerformance entity) {
        // False while Id is null, for example before an autoincremented insert has assigned one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh for this entity type.
        return true;
    }

    /**
     * Deep SELECT text, built on first use and then reused by every deep query of this DAO
     * instance.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The order is T columns first, then T0; loadCurrentDeep depends on it, so with 11
            // performance columns the Exercise columns start at index 11.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getExerciseDao().getAllColumns());
            builder.append(" FROM ExercisePerformances T");
            // A LEFT JOIN keeps performances whose ExerciseId is null or matches no exercise;
            // their T0 columns come back as NULL.
            builder.append(" LEFT JOIN Exercises T0 ON T.\"ExerciseId\"=T0.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly after
            // the FROM and JOIN text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ExercisePerformance loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to loadCurrent and controls whether the identity scope is locked
        // while this row is read.
        ExercisePerformance entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Exercise exercise = loadCurrentOther(daoSession.getExerciseDao(), cursor, offset);
        entity.setExercise(exercise);

        return entity;    
    }

    public ExercisePerformance loadDeep(Long key) {
        // Fails for entities with a composite key; this one has only Id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."Id"=?, whose single placeholder is filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws and reports the count; exactly one row
            // is loaded.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no scope lock is held here, unlike loadAllDeepFromCursor, which
            // holds the lock for its whole loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ExercisePerformance objects. */    
    public List<ExercisePerformance> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<ExercisePerformance> list = new ArrayList<ExercisePerformance>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop and is presized with
            // reserveRoom(count); finally releases the lock even when a row throws.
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
    
    protected List<ExercisePerformance> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether loading succeeds or throws, so callers hand over ownership
            // of it.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ExercisePerformance> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim, so it must include its own WHERE keyword and use ?
        // placeholders filled by selectionArg, e.g. queryDeep("WHERE T.\"Active\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

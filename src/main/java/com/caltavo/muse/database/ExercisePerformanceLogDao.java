/*
 * Maps ExercisePerformanceLog objects to rows of the ExercisePerformanceLogs table through
 * greenDAO's AbstractDao. The bindValues methods write entity fields into statement slots 1 to 14,
 * and the readEntity methods read them back by column offset. The key methods keep the Id primary
 * key in step with SQLite row ids after inserts. A lazily built, cached query returns the logs of
 * one ExercisePerformanceId. The deep-loading methods build one SELECT that left-joins the
 * performance, question and answer tables, so a single row fills a log and its three related
 * objects. The deep methods take those other DAOs from the session, so they need the two-argument
 * constructor.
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
 * DAO for table "ExercisePerformanceLogs".
*/
public class ExercisePerformanceLogDao extends AbstractDao<ExercisePerformanceLog, Long> {

    /**
     * The SQL in createTable, dropTable and getSelectDeep spells this name out literally, so a
     * rename must touch those strings as well.
     */
    public static final String TABLENAME = "ExercisePerformanceLogs";

    /**
     * Properties of entity ExercisePerformanceLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position in createTable and its cursor offset in
         * readEntity, and its bind slot in bindValues is the ordinal plus one. Id is the only
         * property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property ExerciseQuestionId = new Property(6, Long.class, "ExerciseQuestionId", false, "ExerciseQuestionId");
        public final static Property ExerciseAnswerId = new Property(7, Long.class, "ExerciseAnswerId", false, "ExerciseAnswerId");
        public final static Property ExercisePerformanceId = new Property(8, Long.class, "ExercisePerformanceId", false, "ExercisePerformanceId");
        public final static Property Answer = new Property(9, String.class, "Answer", false, "Answer");
        public final static Property IsCorrect = new Property(10, Boolean.class, "IsCorrect", false, "IsCorrect");
        public final static Property ElapsedTime = new Property(11, String.class, "ElapsedTime", false, "ElapsedTime");
        /**
         * createTable quotes every column name, and that matters here because ORDER is an SQL
         * keyword.
         */
        public final static Property Order = new Property(12, Integer.class, "Order", false, "Order");
        public final static Property MatchingAnswerId = new Property(13, Long.class, "MatchingAnswerId", false, "MatchingAnswerId");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then shared by all threads, with each caller working on a
     * per-thread copy.
     */
    private Query<ExercisePerformanceLog> exercisePerformance_ExercisePerformanceLogsQuery;

    public ExercisePerformanceLogDao(DaoConfig config) {
        super(config);
    }
    
    public ExercisePerformanceLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run on a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads and binds
        // address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"ExercisePerformanceLogs\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ExerciseQuestionId\" INTEGER," + // 6: ExerciseQuestionId
                "\"ExerciseAnswerId\" INTEGER," + // 7: ExerciseAnswerId
                "\"ExercisePerformanceId\" INTEGER," + // 8: ExercisePerformanceId
                "\"Answer\" TEXT," + // 9: Answer
                "\"IsCorrect\" INTEGER," + // 10: IsCorrect
                "\"ElapsedTime\" TEXT," + // 11: ElapsedTime
                "\"Order\" INTEGER," + // 12: Order
                "\"MatchingAnswerId\" INTEGER);"); // 13: MatchingAnswerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ExercisePerformanceLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExercisePerformanceLog entity) {
        // Statements are reused between entities, so clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null Id leaves slot 1 unbound, so the AUTOINCREMENT primary key lets SQLite choose the
        // row id on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true binds as 1 and false as 0, and readEntity turns any nonzero value back into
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
 
        Long ExerciseQuestionId = entity.getExerciseQuestionId();
        if (ExerciseQuestionId != null) {
            stmt.bindLong(7, ExerciseQuestionId);
        }
 
        Long ExerciseAnswerId = entity.getExerciseAnswerId();
        if (ExerciseAnswerId != null) {
            stmt.bindLong(8, ExerciseAnswerId);
        }
 
        Long ExercisePerformanceId = entity.getExercisePerformanceId();
        if (ExercisePerformanceId != null) {
            stmt.bindLong(9, ExercisePerformanceId);
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(10, Answer);
        }
 
        Boolean IsCorrect = entity.getIsCorrect();
        if (IsCorrect != null) {
            stmt.bindLong(11, IsCorrect ? 1L: 0L);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(12, ElapsedTime);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            // The Integer is widened to long because statements bind whole numbers only as long.
            stmt.bindLong(13, Order);
        }
 
        Long MatchingAnswerId = entity.getMatchingAnswerId();
        if (MatchingAnswerId != null) {
            stmt.bindLong(14, MatchingAnswerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExercisePerformanceLog entity) {
        // Mirrors the DatabaseStatement overload for the framework SQLiteStatement type, so both
        // must keep the same slot numbers and null handling.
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
 
        Long ExerciseQuestionId = entity.getExerciseQuestionId();
        if (ExerciseQuestionId != null) {
            stmt.bindLong(7, ExerciseQuestionId);
        }
 
        Long ExerciseAnswerId = entity.getExerciseAnswerId();
        if (ExerciseAnswerId != null) {
            stmt.bindLong(8, ExerciseAnswerId);
        }
 
        Long ExercisePerformanceId = entity.getExercisePerformanceId();
        if (ExercisePerformanceId != null) {
            stmt.bindLong(9, ExercisePerformanceId);
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(10, Answer);
        }
 
        Boolean IsCorrect = entity.getIsCorrect();
        if (IsCorrect != null) {
            stmt.bindLong(11, IsCorrect ? 1L: 0L);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(12, ElapsedTime);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(13, Order);
        }
 
        Long MatchingAnswerId = entity.getMatchingAnswerId();
        if (MatchingAnswerId != null) {
            stmt.bindLong(14, MatchingAnswerId);
        }
    }

    @Override
    protected final void attachEntity(ExercisePerformanceLog entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session passed at construction.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so a row read at offset 0 takes its
        // Id from column 0. A NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExercisePerformanceLog readEntity(Cursor cursor, int offset) {
        // Offset shifts every column read, so the same code can read an entity block that does not
        // start at column 0. For example, with offset 0 a stored Active value of 2 gives true, 0
        // gives false and NULL gives null.
        ExercisePerformanceLog entity = new ExercisePerformanceLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ExerciseQuestionId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ExerciseAnswerId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ExercisePerformanceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Answer
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // IsCorrect
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ElapsedTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Order
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // MatchingAnswerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExercisePerformanceLog entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting null where a column
        // is NULL. This refreshes an object in place rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExerciseQuestionId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setExerciseAnswerId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExercisePerformanceId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAnswer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsCorrect(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setElapsedTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrder(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMatchingAnswerId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExercisePerformanceLog entity, long rowId) {
        // Copies the SQLite row id into the entity after insert. For example, inserting a log with
        // a null Id that SQLite stores as row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExercisePerformanceLog entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExercisePerformanceLog entity) {
        // Requires a non-null entity and reports whether it already has a primary key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }
    
    /** Internal query to resolve the "ExercisePerformanceLogs" to-many relationship of ExercisePerformance. */
    public List<ExercisePerformanceLog> _queryExercisePerformance_ExercisePerformanceLogs(Long ExercisePerformanceId) {
        // The lock covers only the lazy build, so concurrent first calls still create the shared
        // query exactly once.
        synchronized (this) {
            if (exercisePerformance_ExercisePerformanceLogsQuery == null) {
                QueryBuilder<ExercisePerformanceLog> queryBuilder = queryBuilder();
                // eq(null) leaves parameter 0 as a placeholder, and each call fills it with the
                // requested id.
                queryBuilder.where(Properties.ExercisePerformanceId.eq(null));
                exercisePerformance_ExercisePerformanceLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot
        // interfere with another thread's call.
        Query<ExercisePerformanceLog> query = exercisePerformance_ExercisePerformanceLogsQuery.forCurrentThread();
        query.setParameter(0, ExercisePerformanceId);
        return query.list();
    }

    /**
     * Caches the deep SELECT text after the first build.
     */
    private String selectDeep;

    /**
     * Builds the SQL once, using aliases T for this table and T0, T1 and T2 for the joined tables.
     * The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Reads the other DAOs from daoSession, so this method needs a non-null session.
            SqlUtils.appendColumns(builder, "T0", daoSession.getExercisePerformanceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getExerciseQuestionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getExerciseAnswerDao().getAllColumns());
            builder.append(" FROM ExercisePerformanceLogs T");
            // LEFT JOIN keeps a log row even when its foreign key is null or matches nothing; the
            // joined columns are then NULL.
            builder.append(" LEFT JOIN ExercisePerformances T0 ON T.\"ExercisePerformanceId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN ExerciseQuestions T1 ON T.\"ExerciseQuestionId\"=T1.\"Id\"");
            builder.append(" LEFT JOIN ExerciseAnswers T2 ON T.\"ExerciseAnswerId\"=T2.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ExercisePerformanceLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // The log's own columns come first in the deep SELECT, so they are read at offset 0.
        ExercisePerformanceLog entity = loadCurrent(cursor, 0, lock);
        // The log has 14 columns, so the performance block starts at offset 14, and each later
        // block starts after the previous DAO's column count.
        int offset = getAllColumns().length;

        ExercisePerformance exercisePerformance = loadCurrentOther(daoSession.getExercisePerformanceDao(), cursor, offset);
        entity.setExercisePerformance(exercisePerformance);
        offset += daoSession.getExercisePerformanceDao().getAllColumns().length;

        ExerciseQuestion exerciseQuestion = loadCurrentOther(daoSession.getExerciseQuestionDao(), cursor, offset);
        entity.setExerciseQuestion(exerciseQuestion);
        offset += daoSession.getExerciseQuestionDao().getAllColumns().length;

        ExerciseAnswer exerciseAnswer = loadCurrentOther(daoSession.getExerciseAnswerDao(), cursor, offset);
        entity.setExerciseAnswer(exerciseAnswer);

        return entity;    
    }

    public ExercisePerformanceLog loadDeep(Long key) {
        // Throws unless the table has exactly one primary key column.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary key comparison on alias T with a ? placeholder, and the key array
        // fills it.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, which the database compares against the integer
        // Id column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No first row means no log has this key, so the method returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the early null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ExercisePerformanceLog objects. */
    public List<ExercisePerformanceLog> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count, so it does not grow while rows are read.
        int count = cursor.getCount();
        List<ExercisePerformanceLog> list = new ArrayList<ExercisePerformanceLog>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, so each row calls
            // loadCurrentDeep with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list and never touches the identity scope.
        return list;
    }
    
    /**
     * Reads every row and then closes the cursor, whether reading succeeds or fails.
     */
    protected List<ExercisePerformanceLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ExercisePerformanceLog> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the select's trailing space, so it must begin
        // with WHERE and may use the T aliases. For example, queryDeep("WHERE
        // T.\"ExercisePerformanceId\"=?", "5") returns the logs of performance 5 with their
        // related objects filled.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

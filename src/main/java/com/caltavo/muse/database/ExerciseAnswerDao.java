/*
 * Maps ExerciseAnswer objects to rows of the ExerciseAnswers SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads write an
 * entity's eighteen fields into statement parameters, and the readEntity overloads build or refill
 * entities from a cursor in the same column order. Properties holds that order as ordinals, so a
 * column's ordinal, its bind index (ordinal + 1) and its cursor offset stay in step. A lazily
 * built, cached query serves the question-to-answers relation. The deep-load methods join each
 * answer with its ExerciseQuestion row in one SELECT and split the cursor columns between the two
 * DAOs.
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
 * DAO for table "ExerciseAnswers".
*/
public class ExerciseAnswerDao extends AbstractDao<ExerciseAnswer, Long> {

    /**
     * The same name is quoted in createTable and dropTable and is written unquoted in
     * getSelectDeep, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "ExerciseAnswers";

    /**
     * Properties of entity ExerciseAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which must equal the
         * readEntity cursor offset and be one less than the bindValues parameter index. For
         * example, Answer has ordinal 3, is bound at parameter 4 and is read at offset + 3. Only
         * Id passes true as the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property ExerciseQuestionId = new Property(2, Long.class, "ExerciseQuestionId", false, "ExerciseQuestionId");
        public final static Property Answer = new Property(3, String.class, "Answer", false, "Answer");
        public final static Property ImagePath = new Property(4, String.class, "ImagePath", false, "ImagePath");
        public final static Property AudioPath = new Property(5, String.class, "AudioPath", false, "AudioPath");
        public final static Property SindhiAnswer = new Property(6, String.class, "SindhiAnswer", false, "SindhiAnswer");
        public final static Property UrduAnswer = new Property(7, String.class, "UrduAnswer", false, "UrduAnswer");
        public final static Property MatchingAnswer = new Property(8, String.class, "MatchingAnswer", false, "MatchingAnswer");
        public final static Property MatchingImagePath = new Property(9, String.class, "MatchingImagePath", false, "MatchingImagePath");
        public final static Property MatchingAudioPath = new Property(10, String.class, "MatchingAudioPath", false, "MatchingAudioPath");
        public final static Property ImageSize = new Property(11, Float.class, "ImageSize", false, "ImageSize");
        public final static Property AudioSize = new Property(12, Float.class, "AudioSize", false, "AudioSize");
        public final static Property MatchingImageSize = new Property(13, Float.class, "MatchingImageSize", false, "MatchingImageSize");
        public final static Property MatchingAudioSize = new Property(14, Float.class, "MatchingAudioSize", false, "MatchingAudioSize");
        public final static Property CorrectOrder = new Property(15, Integer.class, "CorrectOrder", false, "CorrectOrder");
        public final static Property CorrectAnswer = new Property(16, Boolean.class, "CorrectAnswer", false, "CorrectAnswer");
        public final static Property Explanation = new Property(17, String.class, "Explanation", false, "Explanation");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * dereference it, so those paths need a DAO created with a session.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use under the DAO's monitor, then reused with a new parameter value on
     * each call.
     */
    private Query<ExerciseAnswer> exerciseQuestion_ExerciseAnswersQuery;

    /**
     * Leaves daoSession null, so this DAO cannot attach sessions to entities or load deep.
     */
    public ExerciseAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public ExerciseAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds when the table is already present, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. Booleans are stored as INTEGER 0/1 and
        // Floats as REAL. AUTOINCREMENT on Id lets SQLite choose keys, which updateKeyAfterInsert
        // copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ExerciseAnswers\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"ExerciseQuestionId\" INTEGER," + // 2: ExerciseQuestionId
                "\"Answer\" TEXT," + // 3: Answer
                "\"ImagePath\" TEXT," + // 4: ImagePath
                "\"AudioPath\" TEXT," + // 5: AudioPath
                "\"SindhiAnswer\" TEXT," + // 6: SindhiAnswer
                "\"UrduAnswer\" TEXT," + // 7: UrduAnswer
                "\"MatchingAnswer\" TEXT," + // 8: MatchingAnswer
                "\"MatchingImagePath\" TEXT," + // 9: MatchingImagePath
                "\"MatchingAudioPath\" TEXT," + // 10: MatchingAudioPath
                "\"ImageSize\" REAL," + // 11: ImageSize
                "\"AudioSize\" REAL," + // 12: AudioSize
                "\"MatchingImageSize\" REAL," + // 13: MatchingImageSize
                "\"MatchingAudioSize\" REAL," + // 14: MatchingAudioSize
                "\"CorrectOrder\" INTEGER," + // 15: CorrectOrder
                "\"CorrectAnswer\" INTEGER," + // 16: CorrectAnswer
                "\"Explanation\" TEXT);"); // 17: Explanation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ExerciseAnswers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExerciseAnswer entity) {
        // Bindings are cleared first, so a reused statement cannot keep an earlier entity's value
        // in a parameter that this entity leaves unbound. A field that is null skips its bind and
        // is stored as NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id leaves parameter 1 unbound, so on insert SQLite assigns the next
            // AUTOINCREMENT key.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0. readEntity reads any nonzero value back as true.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Long ExerciseQuestionId = entity.getExerciseQuestionId();
        if (ExerciseQuestionId != null) {
            stmt.bindLong(3, ExerciseQuestionId);
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(4, Answer);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(5, ImagePath);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(6, AudioPath);
        }
 
        String SindhiAnswer = entity.getSindhiAnswer();
        if (SindhiAnswer != null) {
            stmt.bindString(7, SindhiAnswer);
        }
 
        String UrduAnswer = entity.getUrduAnswer();
        if (UrduAnswer != null) {
            stmt.bindString(8, UrduAnswer);
        }
 
        String MatchingAnswer = entity.getMatchingAnswer();
        if (MatchingAnswer != null) {
            stmt.bindString(9, MatchingAnswer);
        }
 
        String MatchingImagePath = entity.getMatchingImagePath();
        if (MatchingImagePath != null) {
            stmt.bindString(10, MatchingImagePath);
        }
 
        String MatchingAudioPath = entity.getMatchingAudioPath();
        if (MatchingAudioPath != null) {
            stmt.bindString(11, MatchingAudioPath);
        }
 
        Float ImageSize = entity.getImageSize();
        if (ImageSize != null) {
            // The Float is widened to double for binding, and readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(12, ImageSize);
        }
 
        Float AudioSize = entity.getAudioSize();
        if (AudioSize != null) {
            stmt.bindDouble(13, AudioSize);
        }
 
        Float MatchingImageSize = entity.getMatchingImageSize();
        if (MatchingImageSize != null) {
            stmt.bindDouble(14, MatchingImageSize);
        }
 
        Float MatchingAudioSize = entity.getMatchingAudioSize();
        if (MatchingAudioSize != null) {
            stmt.bindDouble(15, MatchingAudioSize);
        }
 
        Integer CorrectOrder = entity.getCorrectOrder();
        if (CorrectOrder != null) {
            // CorrectOrder is widened from int to long. readEntity reads it back with getInt.
            stmt.bindLong(16, CorrectOrder);
        }
 
        Boolean CorrectAnswer = entity.getCorrectAnswer();
        if (CorrectAnswer != null) {
            // CorrectAnswer uses the same 1/0 encoding as Active at parameter 2.
            stmt.bindLong(17, CorrectAnswer ? 1L: 0L);
        }
 
        String Explanation = entity.getExplanation();
        if (Explanation != null) {
            stmt.bindString(18, Explanation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExerciseAnswer entity) {
        // The same mapping is written for Android's SQLiteStatement, so any change to a parameter
        // index or a null rule must be made in both overloads.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Long ExerciseQuestionId = entity.getExerciseQuestionId();
        if (ExerciseQuestionId != null) {
            stmt.bindLong(3, ExerciseQuestionId);
        }
 
        String Answer = entity.getAnswer();
        if (Answer != null) {
            stmt.bindString(4, Answer);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(5, ImagePath);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(6, AudioPath);
        }
 
        String SindhiAnswer = entity.getSindhiAnswer();
        if (SindhiAnswer != null) {
            stmt.bindString(7, SindhiAnswer);
        }
 
        String UrduAnswer = entity.getUrduAnswer();
        if (UrduAnswer != null) {
            stmt.bindString(8, UrduAnswer);
        }
 
        String MatchingAnswer = entity.getMatchingAnswer();
        if (MatchingAnswer != null) {
            stmt.bindString(9, MatchingAnswer);
        }
 
        String MatchingImagePath = entity.getMatchingImagePath();
        if (MatchingImagePath != null) {
            stmt.bindString(10, MatchingImagePath);
        }
 
        String MatchingAudioPath = entity.getMatchingAudioPath();
        if (MatchingAudioPath != null) {
            stmt.bindString(11, MatchingAudioPath);
        }
 
        Float ImageSize = entity.getImageSize();
        if (ImageSize != null) {
            stmt.bindDouble(12, ImageSize);
        }
 
        Float AudioSize = entity.getAudioSize();
        if (AudioSize != null) {
            stmt.bindDouble(13, AudioSize);
        }
 
        Float MatchingImageSize = entity.getMatchingImageSize();
        if (MatchingImageSize != null) {
            stmt.bindDouble(14, MatchingImageSize);
        }
 
        Float MatchingAudioSize = entity.getMatchingAudioSize();
        if (MatchingAudioSize != null) {
            stmt.bindDouble(15, MatchingAudioSize);
        }
 
        Integer CorrectOrder = entity.getCorrectOrder();
        if (CorrectOrder != null) {
            stmt.bindLong(16, CorrectOrder);
        }
 
        Boolean CorrectAnswer = entity.getCorrectAnswer();
        if (CorrectAnswer != null) {
            stmt.bindLong(17, CorrectAnswer ? 1L: 0L);
        }
 
        String Explanation = entity.getExplanation();
        if (Explanation != null) {
            stmt.bindString(18, Explanation);
        }
    }

    @Override
    protected final void attachEntity(ExerciseAnswer entity) {
        // The base attach runs first, then the entity gets the session, which its relation getters
        // and its update, delete and refresh calls rely on.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the Id column at the start of this entity's columns. A NULL column yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExerciseAnswer readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same mapping works when
        // other columns come first. Every column checks isNull first, so SQL NULL becomes a Java
        // null and not 0, 0.0 or false. For example, Active read as 1 becomes true, 0 becomes
        // false and NULL becomes null.
        ExerciseAnswer entity = new ExerciseAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ExerciseQuestionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Answer
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ImagePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AudioPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SindhiAnswer
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UrduAnswer
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // MatchingAnswer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // MatchingImagePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // MatchingAudioPath
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // ImageSize
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // AudioSize
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // MatchingImageSize
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // MatchingAudioSize
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // CorrectOrder
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // CorrectAnswer
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // Explanation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExerciseAnswer entity, int offset) {
        // Refills an existing instance in place, with the same offsets and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setExerciseQuestionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSindhiAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrduAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMatchingAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMatchingImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMatchingAudioPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageSize(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setAudioSize(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setMatchingImageSize(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setMatchingAudioSize(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setCorrectOrder(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCorrectAnswer(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setExplanation(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExerciseAnswer entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExerciseAnswer entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates and refreshes to write fields back into existing instances
        // through the setters.
        return true;
    }
    
    @Override
    public boolean hasKey(ExerciseAnswer entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    /** Internal query to resolve the to-many relationship of ExerciseQuestion to its answers. */
    public List<ExerciseAnswer> _queryExerciseQuestion_ExerciseAnswers(Long ExerciseQuestionId) {
        // The lock makes concurrent first callers build a single shared query.
        synchronized (this) {
            if (exerciseQuestion_ExerciseAnswersQuery == null) {
                QueryBuilder<ExerciseAnswer> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder parameter, and each call fills it at index
                // 0.
                queryBuilder.where(Properties.ExerciseQuestionId.eq(null));
                exerciseQuestion_ExerciseAnswersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not disturb another thread's call.
        Query<ExerciseAnswer> query = exerciseQuestion_ExerciseAnswersQuery.forCurrentThread();
        query.setParameter(0, ExerciseQuestionId);
        return query.list();
    }

    /**
     * Cached SELECT ... FROM ... LEFT JOIN prefix, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T is the alias for the answer table and T0 for the question table. The answer
            // columns come first, so the question columns start at getAllColumns().length, 18
            // here.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getExerciseQuestionDao().getAllColumns());
            builder.append(" FROM ExerciseAnswers T");
            // A LEFT JOIN keeps answers whose ExerciseQuestionId is NULL or matches no question,
            // with the T0 columns then all NULL.
            builder.append(" LEFT JOIN ExerciseQuestions T0 ON T.\"ExerciseQuestionId\"=T0.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ExerciseAnswer loadCurrentDeep(Cursor cursor, boolean lock) {
        // The answer is read from column 0. lock tells loadCurrent whether to lock the identity
        // scope itself.
        ExerciseAnswer entity = loadCurrent(cursor, 0, lock);
        // The answer's columns occupy 0 to 17, so the joined question columns begin at offset 18.
        int offset = getAllColumns().length;

        // The question DAO reads its own columns from the offset, and the result is set as the
        // answer's to-one relation.
        ExerciseQuestion exerciseQuestion = loadCurrentOther(daoSession.getExerciseQuestionDao(), cursor, offset);
        entity.setExerciseQuestion(exerciseQuestion);

        return entity;    
    }

    public ExerciseAnswer loadDeep(Long key) {
        // This requires a single primary-key column, because the WHERE clause below binds exactly
        // one key value.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."Id"=? so only the answer's key column is matched.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument bound to the single ? placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null. More than one row gives an IllegalStateException that reports the
            // row count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ExerciseAnswer objects. */
    public List<ExerciseAnswer> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and reserves room in the identity scope before loading.
        int count = cursor.getCount();
        List<ExerciseAnswer> list = new ArrayList<ExerciseAnswer>(count);
        
        // An empty cursor returns an empty list without taking the identity-scope lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch, so each row is loaded with lock
                // set to false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock is in finally, so a failure on one row still releases the scope.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, even when loading throws.
     */
    protected List<ExerciseAnswer> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ExerciseAnswer> queryDeep(String where, String... selectionArg) {
        // where is concatenated straight after the join prefix, so it must begin with a keyword
        // such as WHERE and name columns through the aliases T and T0. For example, "WHERE
        // T.\"Active\"=?" with "1" returns active answers. Values given in selectionArg are bound
        // to the ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

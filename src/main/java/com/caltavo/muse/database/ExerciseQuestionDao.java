/*
 * Maps ExerciseQuestion objects to rows of the ExerciseQuestions table through greenDAO, with 33
 * columns whose order is shared by createTable, both bindValues overloads, both readEntity methods
 * and the Properties ordinals. Writes go entity to statement: each non-null field is bound at its
 * column index plus one. Reads go cursor to entity: each column is read at its index plus a
 * caller-supplied offset, and SQL NULL becomes Java null. Deep loads build one cached SELECT that
 * left-joins the Exercises table and split each result row at offset 33 between this DAO and the
 * session's Exercise DAO. The deep-load and attach paths read the DaoSession stored by the
 * two-argument constructor, and the lazily built relation query and SELECT string are kept as
 * state between calls.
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
 * DAO for table "ExerciseQuestions".
*/
public class ExerciseQuestionDao extends AbstractDao<ExerciseQuestion, Long> {

    /**
     * createTable, dropTable and getSelectDeep spell this table name out in their own SQL strings,
     * so renaming the table means editing those strings as well as this constant.
     */
    public static final String TABLENAME = "ExerciseQuestions";

    /**
     * Built on the first call to _queryExercise_ExerciseQuestions with a placeholder parameter and
     * then reused; each call fills the placeholder on a per-thread copy.
     */
    private Query<ExerciseQuestion> exercise_ExerciseQuestionsQuery;

    /**
     * Cached SQL prefix for deep selects, built on the first getSelectDeep call and returned
     * unchanged afterwards, so a change to either table's columns needs a fresh DAO to take
     * effect.
     */
    private String selectDeep;

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, and the last two call getExerciseDao on it.
     */
    private DaoSession daoSession;
 
    /**
     * Leaves daoSession null, so entities attached through this DAO get a null session and the
     * deep-load methods cannot be used.
     */
    public ExerciseQuestionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the superclass and also kept here, because this class reads it
     * directly to reach the Exercise DAO and to hand it to entities.
     */
    public ExerciseQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets 0 to 32 used by readEntity and the ordinals
        // in Properties. Booleans are stored as INTEGER 0 or 1, sizes as REAL and dates as TEXT,
        // and every name is double-quoted, which lets a word such as Order serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"ExerciseQuestions\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ExerciseId\" INTEGER," + // 6: ExerciseId
                "\"ExerciseTypeId\" TEXT," + // 7: ExerciseTypeId
                "\"TranslationImagePath\" TEXT," + // 8: TranslationImagePath
                "\"Question\" TEXT," + // 9: Question
                "\"UrduTitleImagePath\" TEXT," + // 10: UrduTitleImagePath
                "\"UrduQuestion\" TEXT," + // 11: UrduQuestion
                "\"SindhiQuestion\" TEXT," + // 12: SindhiQuestion
                "\"ImagePath\" TEXT," + // 13: ImagePath
                "\"UrduImagePath\" TEXT," + // 14: UrduImagePath
                "\"AudioPath\" TEXT," + // 15: AudioPath
                "\"Instruction\" TEXT," + // 16: Instruction
                "\"InstructionAudioPath\" TEXT," + // 17: InstructionAudioPath
                "\"InstructionImagePath\" TEXT," + // 18: InstructionImagePath
                "\"ApplicationUserId\" TEXT," + // 19: ApplicationUserId
                "\"DictionaryWords\" TEXT," + // 20: DictionaryWords
                "\"TranslationImageSize\" REAL," + // 21: TranslationImageSize
                "\"ImageSize\" REAL," + // 22: ImageSize
                "\"UrduImageSize\" REAL," + // 23: UrduImageSize
                "\"AudioSize\" REAL," + // 24: AudioSize
                "\"InstructionAudioSize\" REAL," + // 25: InstructionAudioSize
                "\"InstructionImageSize\" REAL," + // 26: InstructionImageSize
                "\"Order\" INTEGER," + // 27: Order
                "\"TextboxShow\" INTEGER," + // 28: TextboxShow
                "\"IsMultipleResponseAllowed\" INTEGER," + // 29: IsMultipleResponseAllowed
                "\"Count\" INTEGER," + // 30: Count
                "\"ResponseLimit\" INTEGER," + // 31: ResponseLimit
                "\"CountOn\" TEXT);"); // 32: CountOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ExerciseQuestions\"";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at position column index plus one, for example Question at column
     * 9 goes to position 10. A null field is left unbound, which SQLite treats as NULL. A null Id
     * therefore leaves position 1 NULL, so AUTOINCREMENT picks the key, and updateKeyAfterInsert
     * writes that key back to the entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExerciseQuestion entity) {
        // Statements are reused across entities, so without clearing, a field that is null on this
        // entity would keep the value bound for the previous one.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // True is stored as 1 and false as 0; readEntity turns any nonzero short back into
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
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            // ExerciseId is the column the Exercises join and the relation query match on, so
            // leaving it null detaches the question from any exercise.
            stmt.bindLong(7, ExerciseId);
        }
 
        String ExerciseTypeId = entity.getExerciseTypeId();
        if (ExerciseTypeId != null) {
            stmt.bindString(8, ExerciseTypeId);
        }
 
        String TranslationImagePath = entity.getTranslationImagePath();
        if (TranslationImagePath != null) {
            stmt.bindString(9, TranslationImagePath);
        }
 
        String Question = entity.getQuestion();
        if (Question != null) {
            stmt.bindString(10, Question);
        }
 
        String UrduTitleImagePath = entity.getUrduTitleImagePath();
        if (UrduTitleImagePath != null) {
            stmt.bindString(11, UrduTitleImagePath);
        }
 
        String UrduQuestion = entity.getUrduQuestion();
        if (UrduQuestion != null) {
            stmt.bindString(12, UrduQuestion);
        }
 
        String SindhiQuestion = entity.getSindhiQuestion();
        if (SindhiQuestion != null) {
            stmt.bindString(13, SindhiQuestion);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(14, ImagePath);
        }
 
        String UrduImagePath = entity.getUrduImagePath();
        if (UrduImagePath != null) {
            stmt.bindString(15, UrduImagePath);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(16, AudioPath);
        }
 
        String Instruction = entity.getInstruction();
        if (Instruction != null) {
            stmt.bindString(17, Instruction);
        }
 
        String InstructionAudioPath = entity.getInstructionAudioPath();
        if (InstructionAudioPath != null) {
            stmt.bindString(18, InstructionAudioPath);
        }
 
        String InstructionImagePath = entity.getInstructionImagePath();
        if (InstructionImagePath != null) {
            stmt.bindString(19, InstructionImagePath);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(20, ApplicationUserId);
        }
 
        String DictionaryWords = entity.getDictionaryWords();
        if (DictionaryWords != null) {
            stmt.bindString(21, DictionaryWords);
        }
 
        Float TranslationImageSize = entity.getTranslationImageSize();
        if (TranslationImageSize != null) {
            // The Float is widened to double for binding, and readEntity narrows it again with
            // getFloat, so a value survives the round trip at float precision.
            stmt.bindDouble(22, TranslationImageSize);
        }
 
        Float ImageSize = entity.getImageSize();
        if (ImageSize != null) {
            stmt.bindDouble(23, ImageSize);
        }
 
        Float UrduImageSize = entity.getUrduImageSize();
        if (UrduImageSize != null) {
            stmt.bindDouble(24, UrduImageSize);
        }
 
        Float AudioSize = entity.getAudioSize();
        if (AudioSize != null) {
            stmt.bindDouble(25, AudioSize);
        }
 
        Float InstructionAudioSize = entity.getInstructionAudioSize();
        if (InstructionAudioSize != null) {
            stmt.bindDouble(26, InstructionAudioSize);
        }
 
        Float InstructionImageSize = entity.getInstructionImageSize();
        if (InstructionImageSize != null) {
            stmt.bindDouble(27, InstructionImageSize);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            // Order, Count and ResponseLimit are Integers widened to long for binding and read
            // back with getInt.
            stmt.bindLong(28, Order);
        }
 
        Boolean TextboxShow = entity.getTextboxShow();
        if (TextboxShow != null) {
            stmt.bindLong(29, TextboxShow ? 1L: 0L);
        }
 
        Boolean IsMultipleResponseAllowed = entity.getIsMultipleResponseAllowed();
        if (IsMultipleResponseAllowed != null) {
            stmt.bindLong(30, IsMultipleResponseAllowed ? 1L: 0L);
        }
 
        Integer Count = entity.getCount();
        if (Count != null) {
            stmt.bindLong(31, Count);
        }
 
        Integer ResponseLimit = entity.getResponseLimit();
        if (ResponseLimit != null) {
            stmt.bindLong(32, ResponseLimit);
        }
 
        String CountOn = entity.getCountOn();
        if (CountOn != null) {
            stmt.bindString(33, CountOn);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * positions and conversions in the two overloads must stay identical, or rows written through
     * one path will read back wrongly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExerciseQuestion entity) {
        // Cleared for the same reason as the other overload: a reused statement would otherwise
        // carry over values for null fields.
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
 
        String ExerciseTypeId = entity.getExerciseTypeId();
        if (ExerciseTypeId != null) {
            stmt.bindString(8, ExerciseTypeId);
        }
 
        String TranslationImagePath = entity.getTranslationImagePath();
        if (TranslationImagePath != null) {
            stmt.bindString(9, TranslationImagePath);
        }
 
        String Question = entity.getQuestion();
        if (Question != null) {
            stmt.bindString(10, Question);
        }
 
        String UrduTitleImagePath = entity.getUrduTitleImagePath();
        if (UrduTitleImagePath != null) {
            stmt.bindString(11, UrduTitleImagePath);
        }
 
        String UrduQuestion = entity.getUrduQuestion();
        if (UrduQuestion != null) {
            stmt.bindString(12, UrduQuestion);
        }
 
        String SindhiQuestion = entity.getSindhiQuestion();
        if (SindhiQuestion != null) {
            stmt.bindString(13, SindhiQuestion);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(14, ImagePath);
        }
 
        String UrduImagePath = entity.getUrduImagePath();
        if (UrduImagePath != null) {
            stmt.bindString(15, UrduImagePath);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(16, AudioPath);
        }
 
        String Instruction = entity.getInstruction();
        if (Instruction != null) {
            stmt.bindString(17, Instruction);
        }
 
        String InstructionAudioPath = entity.getInstructionAudioPath();
        if (InstructionAudioPath != null) {
            stmt.bindString(18, InstructionAudioPath);
        }
 
        String InstructionImagePath = entity.getInstructionImagePath();
        if (InstructionImagePath != null) {
            stmt.bindString(19, InstructionImagePath);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(20, ApplicationUserId);
        }
 
        String DictionaryWords = entity.getDictionaryWords();
        if (DictionaryWords != null) {
            stmt.bindString(21, DictionaryWords);
        }
 
        Float TranslationImageSize = entity.getTranslationImageSize();
        if (TranslationImageSize != null) {
            stmt.bindDouble(22, TranslationImageSize);
        }
 
        Float ImageSize = entity.getImageSize();
        if (ImageSize != null) {
            stmt.bindDouble(23, ImageSize);
        }
 
        Float UrduImageSize = entity.getUrduImageSize();
        if (UrduImageSize != null) {
            stmt.bindDouble(24, UrduImageSize);
        }
 
        Float AudioSize = entity.getAudioSize();
        if (AudioSize != null) {
            stmt.bindDouble(25, AudioSize);
        }
 
        Float InstructionAudioSize = entity.getInstructionAudioSize();
        if (InstructionAudioSize != null) {
            stmt.bindDouble(26, InstructionAudioSize);
        }
 
        Float InstructionImageSize = entity.getInstructionImageSize();
        if (InstructionImageSize != null) {
            stmt.bindDouble(27, InstructionImageSize);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(28, Order);
        }
 
        Boolean TextboxShow = entity.getTextboxShow();
        if (TextboxShow != null) {
            stmt.bindLong(29, TextboxShow ? 1L: 0L);
        }
 
        Boolean IsMultipleResponseAllowed = entity.getIsMultipleResponseAllowed();
        if (IsMultipleResponseAllowed != null) {
            stmt.bindLong(30, IsMultipleResponseAllowed ? 1L: 0L);
        }
 
        Integer Count = entity.getCount();
        if (Count != null) {
            stmt.bindLong(31, Count);
        }
 
        Integer ResponseLimit = entity.getResponseLimit();
        if (ResponseLimit != null) {
            stmt.bindLong(32, ResponseLimit);
        }
 
        String CountOn = entity.getCountOn();
        if (CountOn != null) {
            stmt.bindString(33, CountOn);
        }
    }

    @Override
    protected final void attachEntity(ExerciseQuestion entity) {
        // The superclass handles its own attach work first, then the entity receives the session
        // this DAO was built with, which is null after the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at cursor index
        // 0. A NULL Id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExerciseQuestion readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 33 consecutive columns starting at offset, in the column order
        // of createTable. Every read is guarded by isNull so SQL NULL becomes Java null instead of
        // 0 or false. Booleans come from getShort(...) != 0: stored 1 gives true, 0 gives false
        // and NULL gives null.
        ExerciseQuestion entity = new ExerciseQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ExerciseId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ExerciseTypeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TranslationImagePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Question
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UrduTitleImagePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // UrduQuestion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // SindhiQuestion
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ImagePath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // UrduImagePath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // AudioPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Instruction
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // InstructionAudioPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // InstructionImagePath
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ApplicationUserId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // DictionaryWords
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // TranslationImageSize
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // ImageSize
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // UrduImageSize
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // AudioSize
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // InstructionAudioSize
            cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // InstructionImageSize
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // Order
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // TextboxShow
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // IsMultipleResponseAllowed
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // Count
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // ResponseLimit
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // CountOn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExerciseQuestion entity, int offset) {
        // Overwrites an existing instance in place instead of allocating one, using the same
        // offsets and conversions as the constructor path; both must change together if a column
        // is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExerciseId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setExerciseTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTranslationImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuestion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrduTitleImagePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrduQuestion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSindhiQuestion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImagePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrduImagePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAudioPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInstruction(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setInstructionAudioPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInstructionImagePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setApplicationUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDictionaryWords(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTranslationImageSize(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setImageSize(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setUrduImageSize(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setAudioSize(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setInstructionAudioSize(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setInstructionImageSize(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setOrder(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setTextboxShow(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setIsMultipleResponseAllowed(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setCount(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setResponseLimit(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setCountOn(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExerciseQuestion entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key. For
        // example, inserting with a null Id that SQLite numbers 42 leaves the entity's Id set to
        // 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExerciseQuestion entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExerciseQuestion entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must be non-null; a
        // question whose Id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh operations run on these entities.
        return true;
    }
    
    /** Internal query to resolve the "ExerciseQuestions" to-many relationship of Exercise. */
    public List<ExerciseQuestion> _queryExercise_ExerciseQuestions(Long ExerciseId) {
        // The lock only guards the lazy build, so two threads arriving first together do not each
        // build the query. Later calls skip it and use the cached query.
        synchronized (this) {
            if (exercise_ExerciseQuestionsQuery == null) {
                QueryBuilder<ExerciseQuestion> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real exercise
                // id is set on each call.
                queryBuilder.where(Properties.ExerciseId.eq(null));
                exercise_ExerciseQuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot change the value another thread is using.
        Query<ExerciseQuestion> query = exercise_ExerciseQuestionsQuery.forCurrentThread();
        // For example, ExerciseId 7 fills slot 0 and the list holds the questions whose ExerciseId
        // column equals 7.
        query.setParameter(0, ExerciseId);
        return query.list();
    }

    /**
     * Produces SELECT with this table's columns under alias T, then the Exercise DAO's columns
     * under alias T0, FROM ExerciseQuestions LEFT JOIN Exercises on ExerciseId equal to the
     * exercise Id. The column order sets the split offset used by loadCurrentDeep. Because the
     * join is a LEFT JOIN, questions with a null or unmatched ExerciseId still appear, with NULL
     * in the exercise columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // This needs daoSession to be set; with the one-argument constructor it is null.
            SqlUtils.appendColumns(builder, "T0", daoSession.getExerciseDao().getAllColumns());
            builder.append(" FROM ExerciseQuestions T");
            builder.append(" LEFT JOIN Exercises T0 ON T.\"ExerciseId\"=T0.\"Id\"");
            // The trailing space lets callers append a clause such as WHERE directly without
            // running it into the join condition.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: this table's columns start at 0, and the Exercise columns start at
     * getAllColumns().length. With 33 columns, that puts the first Exercise column at cursor index
     * 33. The exercise is read through the session's Exercise DAO and attached to the question.
     */
    protected ExerciseQuestion loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is true for a single load and false in loadAllDeepFromCursor, where the
        // caller already holds the identity-scope lock for the whole batch.
        ExerciseQuestion entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Exercise exercise = loadCurrentOther(daoSession.getExerciseDao(), cursor, offset);
        entity.setExercise(exercise);

        return entity;    
    }

    /**
     * Returns null for a null key or when no row matches, and throws IllegalStateException when
     * more than one row matches the key.
     */
    public ExerciseQuestion loadDeep(Long key) {
        // The equality test built below covers the primary-key columns, so the entity must have
        // exactly one, here Id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each primary-key column, qualified
        // with alias T, because both joined tables have an Id column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only string arguments, so the key is passed as text, for example 42
        // becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // moveToFirst is false on an empty result, which maps to null. isLast is false when a
            // second row follows, which means the key matched more than one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ExerciseQuestion objects. */
    public List<ExerciseQuestion> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and tells the identity scope how many entries to
        // reserve.
        int count = cursor.getCount();
        List<ExerciseQuestion> list = new ArrayList<ExerciseQuestion>(count);
        
        // An empty cursor skips locking altogether and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch instead of once per row, which
            // is why loadCurrentDeep is called with lock false. The finally block unlocks even if
            // reading a row throws.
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
     * loadAllDeepFromCursor does not close the cursor, so this wrapper closes it even when loading
     * fails.
     */
    protected List<ExerciseQuestion> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ExerciseQuestion> queryDeep(String where, String... selectionArg) {
        // The argument is appended straight after the cached prefix, which ends in a space, so it
        // must begin with its own keyword. Column names must be qualified with T or T0 because
        // both tables have Id, for example WHERE T."ExerciseId"=? with selectionArg "7". Arguments
        // fill the ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Properties of entity ExerciseQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the field's ordinal, its Java type, its property name, whether it is
         * the primary key and its column name. The ordinals equal the column indexes in
         * createTable and the readEntity offsets, and only Id carries the primary-key flag.
         */
        public static final Property Id = new Property(0, Long.class, "Id", true, "Id");
        public static final Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public static final Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public static final Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public static final Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public static final Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public static final Property ExerciseId = new Property(6, Long.class, "ExerciseId", false, "ExerciseId");
        public static final Property ExerciseTypeId = new Property(7, String.class, "ExerciseTypeId", false, "ExerciseTypeId");
        public static final Property TranslationImagePath = new Property(8, String.class, "TranslationImagePath", false, "TranslationImagePath");
        public static final Property Question = new Property(9, String.class, "Question", false, "Question");
        public static final Property UrduTitleImagePath = new Property(10, String.class, "UrduTitleImagePath", false, "UrduTitleImagePath");
        public static final Property UrduQuestion = new Property(11, String.class, "UrduQuestion", false, "UrduQuestion");
        public static final Property SindhiQuestion = new Property(12, String.class, "SindhiQuestion", false, "SindhiQuestion");
        public static final Property ImagePath = new Property(13, String.class, "ImagePath", false, "ImagePath");
        public static final Property UrduImagePath = new Property(14, String.class, "UrduImagePath", false, "UrduImagePath");
        public static final Property AudioPath = new Property(15, String.class, "AudioPath", false, "AudioPath");
        public static final Property Instruction = new Property(16, String.class, "Instruction", false, "Instruction");
        public static final Property InstructionAudioPath = new Property(17, String.class, "InstructionAudioPath", false, "InstructionAudioPath");
        public static final Property InstructionImagePath = new Property(18, String.class, "InstructionImagePath", false, "InstructionImagePath");
        public static final Property ApplicationUserId = new Property(19, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public static final Property DictionaryWords = new Property(20, String.class, "DictionaryWords", false, "DictionaryWords");
        public static final Property TranslationImageSize = new Property(21, Float.class, "TranslationImageSize", false, "TranslationImageSize");
        public static final Property ImageSize = new Property(22, Float.class, "ImageSize", false, "ImageSize");
        public static final Property UrduImageSize = new Property(23, Float.class, "UrduImageSize", false, "UrduImageSize");
        public static final Property AudioSize = new Property(24, Float.class, "AudioSize", false, "AudioSize");
        public static final Property InstructionAudioSize = new Property(25, Float.class, "InstructionAudioSize", false, "InstructionAudioSize");
        public static final Property InstructionImageSize = new Property(26, Float.class, "InstructionImageSize", false, "InstructionImageSize");
        /**
         * Order is an SQL keyword; createTable can use it as a column name only because it quotes
         * every name.
         */
        public static final Property Order = new Property(27, Integer.class, "Order", false, "Order");
        public static final Property TextboxShow = new Property(28, Boolean.class, "TextboxShow", false, "TextboxShow");
        public static final Property IsMultipleResponseAllowed = new Property(29, Boolean.class, "IsMultipleResponseAllowed", false, "IsMultipleResponseAllowed");
        public static final Property Count = new Property(30, Integer.class, "Count", false, "Count");
        public static final Property ResponseLimit = new Property(31, Integer.class, "ResponseLimit", false, "ResponseLimit");
        /**
         * CountOn is the last column at index 32, which is why the deep-join offset is 33 and the
         * last bind position is 33.
         */
        public static final Property CountOn = new Property(32, String.class, "CountOn", false, "CountOn");
    }
 
}

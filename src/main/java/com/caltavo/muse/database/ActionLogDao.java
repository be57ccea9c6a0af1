/*
 * Maps ActionLog objects to rows of the ActionLogs SQLite table and back through greenDAO's
 * AbstractDao, keyed by a Long Id. Writes go through bindValues, which fills statement parameters
 * 1 to 21 in the column order of Properties and createTable. Reads go through readKey and
 * readEntity, which read cursor columns offset+0 to offset+20 in that same order, so the schema,
 * the binders and the readers must change together. The deep-load methods build one SELECT that
 * joins ten related tables, then walk each joined row left to right, advancing an offset by each
 * related DAO's column count to fill the ActionLog's related objects from the daoSession field.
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
 * DAO for table "ActionLogs".
*/
public class ActionLogDao extends AbstractDao<ActionLog, Long> {

    /**
     * The same name is also written literally in createTable, dropTable and the FROM clause of
     * getSelectDeep, so a rename must touch all of them.
     */
    public static final String TABLENAME = "ActionLogs";

    /**
     * Properties of entity ActionLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used as offset+0 by readKey and readEntity
         * and as parameter 1 by bindValues; the fourth argument, true only here, marks Id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Stored as an INTEGER 1 or 0 rather than as a boolean column.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        /**
         * GradeId and SubjectId are text, yet getSelectDeep joins them on the Id column of Grades
         * and Subjects.
         */
        public final static Property GradeId = new Property(6, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(7, String.class, "SubjectId", false, "SubjectId");
        /**
         * TopicId through ReadaloudSlideId are the integer foreign ids that getSelectDeep joins to
         * their own tables.
         */
        public final static Property TopicId = new Property(8, Long.class, "TopicId", false, "TopicId");
        public final static Property ExerciseId = new Property(9, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property ReadaloudId = new Property(10, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property VideoId = new Property(11, Long.class, "VideoId", false, "VideoId");
        public final static Property DocumentId = new Property(12, Long.class, "DocumentId", false, "DocumentId");
        public final static Property QuestionId = new Property(13, Long.class, "QuestionId", false, "QuestionId");
        public final static Property AnswerId = new Property(14, Long.class, "AnswerId", false, "AnswerId");
        public final static Property ReadaloudSlideId = new Property(15, Long.class, "ReadaloudSlideId", false, "ReadaloudSlideId");
        public final static Property ActionType = new Property(16, String.class, "ActionType", false, "ActionType");
        public final static Property Action = new Property(17, String.class, "Action", false, "Action");
        public final static Property ApplicationUserId = new Property(18, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property ApplicationSessionLogId = new Property(19, String.class, "ApplicationSessionLogId", false, "ApplicationSessionLogId");
        /**
         * Kept as TEXT, so nothing here treats it as a number.
         */
        public final static Property ElapsedTime = new Property(20, String.class, "ElapsedTime", false, "ElapsedTime");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep
     * dereference it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so only plain, non-deep loading fits a DAO built this way.
     */
    public ActionLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity and the deep-load methods need
     * the related DAOs it returns.
     */
    public ActionLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new id whenever the Id
        // parameter is left unbound; ifNotExists adds IF NOT EXISTS so that a repeat call does not
        // fail on an existing table.
        db.execSQL("CREATE TABLE " + (ifNotExists? "IF NOT EXISTS " : "") + "\"ActionLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"GradeId\" TEXT," + // 6: GradeId
                "\"SubjectId\" TEXT," + // 7: SubjectId
                "\"TopicId\" INTEGER," + // 8: TopicId
                "\"ExerciseId\" INTEGER," + // 9: ExerciseId
                "\"ReadaloudId\" INTEGER," + // 10: ReadaloudId
                "\"VideoId\" INTEGER," + // 11: VideoId
                "\"DocumentId\" INTEGER," + // 12: DocumentId
                "\"QuestionId\" INTEGER," + // 13: QuestionId
                "\"AnswerId\" INTEGER," + // 14: AnswerId
                "\"ReadaloudSlideId\" INTEGER," + // 15: ReadaloudSlideId
                "\"ActionType\" TEXT," + // 16: ActionType
                "\"Action\" TEXT," + // 17: Action
                "\"ApplicationUserId\" TEXT," + // 18: ApplicationUserId
                "\"ApplicationSessionLogId\" TEXT," + // 19: ApplicationSessionLogId
                "\"ElapsedTime\" TEXT);"); // 20: ElapsedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing; with true a missing
        // table is accepted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ActionLogs\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionLog entity) {
        // Statements are reused between entities, so clearing is needed: a null field below leaves
        // its parameter unbound, which SQLite reads as NULL, whereas without the clear it would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        // A null Id stays unbound, so the autoincrement column gets a fresh id, which
        // updateKeyAfterInsert then writes back into the entity.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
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
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(7, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(8, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(9, TopicId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(10, ExerciseId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(12, VideoId);
        }
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(13, DocumentId);
        }
 
        Long QuestionId = entity.getQuestionId();
        if (QuestionId != null) {
            stmt.bindLong(14, QuestionId);
        }
 
        Long AnswerId = entity.getAnswerId();
        if (AnswerId != null) {
            stmt.bindLong(15, AnswerId);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(16, ReadaloudSlideId);
        }
 
        String ActionType = entity.getActionType();
        if (ActionType != null) {
            stmt.bindString(17, ActionType);
        }
 
        String Action = entity.getAction();
        if (Action != null) {
            stmt.bindString(18, Action);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(19, ApplicationUserId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(20, ApplicationSessionLogId);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(21, ElapsedTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionLog entity) {
        // Must stay identical to the DatabaseStatement variant above, with the same parameter
        // order and the same null rules, since the two serve different statement types for the
        // same table.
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
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(7, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(8, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(9, TopicId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(10, ExerciseId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(12, VideoId);
        }
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(13, DocumentId);
        }
 
        Long QuestionId = entity.getQuestionId();
        if (QuestionId != null) {
            stmt.bindLong(14, QuestionId);
        }
 
        Long AnswerId = entity.getAnswerId();
        if (AnswerId != null) {
            stmt.bindLong(15, AnswerId);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(16, ReadaloudSlideId);
        }
 
        String ActionType = entity.getActionType();
        if (ActionType != null) {
            stmt.bindString(17, ActionType);
        }
 
        String Action = entity.getAction();
        if (Action != null) {
            stmt.bindString(18, Action);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(19, ApplicationUserId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(20, ApplicationSessionLogId);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(21, ElapsedTime);
        }
    }

    @Override
    protected final void attachEntity(ActionLog entity) {
        // After the base class has handled the entity, the entity is given this DAO's session
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at the offset; a NULL there yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActionLog readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from the middle of a wider row; deep loads pass 0,
        // because ActionLog's columns come first. The constructor arguments must follow the column
        // order exactly.
        ActionLog entity = new ActionLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // GradeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SubjectId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // TopicId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ExerciseId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ReadaloudId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // VideoId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // DocumentId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // QuestionId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // AnswerId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // ReadaloudSlideId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ActionType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Action
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ApplicationUserId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ApplicationSessionLogId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // ElapsedTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActionLog entity, int offset) {
        // Refreshes an existing entity in place: every field is overwritten, and a NULL column
        // sets that field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExerciseId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadaloudId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setVideoId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDocumentId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setQuestionId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAnswerId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setReadaloudSlideId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setActionType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setApplicationUserId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setApplicationSessionLogId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setElapsedTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActionLog entity, long rowId) {
        // The new rowid becomes the entity's Id; for example, inserting with a null Id into a
        // table whose last id was 6 gives rowId 7, and getId() then returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActionLog entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ActionLog entity) {
        // The entity must not be null here; only the presence of an Id is checked, so a set Id
        // counts as a key even if no row with it exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for ActionLog entities.
        return true;
    }
    
    /**
     * Built once on first use by getSelectDeep and reused by every later deep query.
     */
    private String selectDeep;
    
    /**
     * The column lists are appended in the order T, T0 to T9, and loadCurrentDeep reads them back
     * in exactly that order, so the two must stay in step. LEFT JOIN keeps an ActionLog row even
     * when a foreign id is null or matches nothing, in which case that table's columns come back
     * as NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Each related table's columns are prefixed with its alias so that identically named
            // columns such as Id stay distinct.
            SqlUtils.appendColumns(builder, "T0", daoSession.getGradeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSubjectDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getReadaloudDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getExerciseDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getTopicDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getVideoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getExerciseQuestionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getExerciseAnswerDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getReadaloudSlideDao().getAllColumns());
            // Alias T is the ActionLog table itself; T0 to T9 are the joined tables, in the same
            // order as the column lists above.
            builder.append(" FROM ActionLogs T");
            builder.append(" LEFT JOIN Grades T0 ON T.\"GradeId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN Subjects T1 ON T.\"SubjectId\"=T1.\"Id\"");
            builder.append(" LEFT JOIN Documents T2 ON T.\"DocumentId\"=T2.\"Id\"");
            builder.append(" LEFT JOIN Readalouds T3 ON T.\"ReadaloudId\"=T3.\"Id\"");
            builder.append(" LEFT JOIN Exercises T4 ON T.\"ExerciseId\"=T4.\"Id\"");
            builder.append(" LEFT JOIN Topics T5 ON T.\"TopicId\"=T5.\"Id\"");
            builder.append(" LEFT JOIN Videos T6 ON T.\"VideoId\"=T6.\"Id\"");
            builder.append(" LEFT JOIN ExerciseQuestions T7 ON T.\"QuestionId\"=T7.\"Id\"");
            builder.append(" LEFT JOIN ExerciseAnswers T8 ON T.\"AnswerId\"=T8.\"Id\"");
            builder.append(" LEFT JOIN ReadaloudSlides T9 ON T.\"ReadaloudSlideId\"=T9.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ActionLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // ActionLog's own columns start the joined row, so it is read at offset 0; the lock flag
        // is true from loadDeep and false from the loop in loadAllDeepFromCursor, which already
        // holds the identity-scope lock.
        ActionLog entity = loadCurrent(cursor, 0, lock);
        // The related columns begin right after ActionLog's 21 columns: Grade is read from 21, and
        // if Grade has n columns, Subject starts at 21+n, and so on.
        int offset = getAllColumns().length;

        // Whatever loadCurrentOther returns for this slice of the row is set on the entity, and
        // the offset then moves past the Grade columns.
        Grade Grade = loadCurrentOther(daoSession.getGradeDao(), cursor, offset);
        entity.setGrade(Grade);
        offset += daoSession.getGradeDao().getAllColumns().length;

        Subject Subject = loadCurrentOther(daoSession.getSubjectDao(), cursor, offset);
        entity.setSubject(Subject);
        offset += daoSession.getSubjectDao().getAllColumns().length;

        Document Document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(Document);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        Readaloud Readaloud = loadCurrentOther(daoSession.getReadaloudDao(), cursor, offset);
        entity.setReadaloud(Readaloud);
        offset += daoSession.getReadaloudDao().getAllColumns().length;

        Exercise Exercise = loadCurrentOther(daoSession.getExerciseDao(), cursor, offset);
        entity.setExercise(Exercise);
        offset += daoSession.getExerciseDao().getAllColumns().length;

        Topic Topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(Topic);
        offset += daoSession.getTopicDao().getAllColumns().length;

        Video Video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        entity.setVideo(Video);
        offset += daoSession.getVideoDao().getAllColumns().length;

        ExerciseQuestion ExerciseQuestion = loadCurrentOther(daoSession.getExerciseQuestionDao(), cursor, offset);
        entity.setExerciseQuestion(ExerciseQuestion);
        offset += daoSession.getExerciseQuestionDao().getAllColumns().length;

        ExerciseAnswer ExerciseAnswer = loadCurrentOther(daoSession.getExerciseAnswerDao(), cursor, offset);
        entity.setExerciseAnswer(ExerciseAnswer);
        offset += daoSession.getExerciseAnswerDao().getAllColumns().length;

        // The last related object, so the offset need not advance further.
        ReadaloudSlide ReadaloudSlide = loadCurrentOther(daoSession.getReadaloudSlideDao(), cursor, offset);
        entity.setReadaloudSlide(ReadaloudSlide);

        return entity;    
    }

    public ActionLog loadDeep(Long key) {
        // Requires a single-column primary key, which Id is, since the key is bound as one
        // argument below.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a placeholder on alias T for the primary-key column, filled
        // from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only String arguments, so the key is passed as text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a second row raises IllegalStateException with the count, for
            // example when a joined table holds two rows with the same Id.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the exception, so the cursor never stays open.
            cursor.close();
        }
    }  
    
  
    /** Reads all available rows from the given cursor and returns a list of new ActionLog objects. */
    public List<ActionLog> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized up front from the cursor's row count.
        int count = cursor.getCount();
        List<ActionLog> list = new ArrayList<ActionLog>(count);
        
        if (cursor.moveToFirst()) {
            // The identity-scope lock is held for the whole loop, which is why loadCurrentDeep is
            // called with lock false; reserveRoom makes room for count entities at once.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so that an exception while reading a row does not leave the
                // identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor gives an empty list and skips all locking.
        return list;
    }
    
    /**
     * The cursor is always closed after reading, even on failure, so the caller must not use it
     * afterwards.
     */
    protected List<ActionLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ActionLog> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the joins, so it must start with its own
        // keyword, such as WHERE, and name columns with aliases T and T0 to T9; for example,
        // queryDeep("WHERE T.\"ActionType\"=?", type) binds type to the placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

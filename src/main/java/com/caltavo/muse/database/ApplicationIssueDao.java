/*
 * Maps ApplicationIssue objects to and from the ApplicationIssues SQLite table through greenDAO's
 * AbstractDao, which drives the insert, update and read paths by calling the bind, read and key
 * methods here. Writes go entity to bindValues to a prepared statement, and reads go cursor to
 * readEntity, with each column addressed by its Property ordinal. Deep loading builds one SELECT
 * that left-joins ten related tables, then walks the joined row column block by column block to
 * fill the issue and its related objects. The session handed to the two-argument constructor is
 * shared by attachEntity, getSelectDeep and loadCurrentDeep, so deep queries need that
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

/**
 * DAO for table "ApplicationIssues".
 */
public class ApplicationIssueDao extends AbstractDao<ApplicationIssue, Long> {

    /**
     * Only the raw SQL in createTable, dropTable and getSelectDeep names the table, and each
     * spells it out itself, so a rename must touch every one of those strings.
     */
    public static final String TABLENAME = "ApplicationIssues";

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep call
     * through it to reach the related DAOs, and attachEntity hands it to every attached entity.
     */
    private DaoSession daoSession;

    /**
     * Holds the SELECT ... FROM ... LEFT JOIN prefix; it is null until the first getSelectDeep
     * call builds it, and later calls reuse the same string.
     */
    private String selectDeep;

    /**
     * Properties of entity ApplicationIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor column offset read in readEntity and the bind index
         * minus one used in bindValues, so Id at ordinal 0 binds at index 1; only Id is marked as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property ApplicationUserId = new Property(6, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property Description = new Property(7, String.class, "Description", false, "Description");
        public final static Property Status = new Property(8, String.class, "Status", false, "Status");
        public final static Property VideoId = new Property(9, Long.class, "VideoId", false, "VideoId");
        public final static Property ReadaloudId = new Property(10, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property ReadaloudSlideId = new Property(11, Long.class, "ReadaloudSlideId", false, "ReadaloudSlideId");
        public final static Property ExerciseId = new Property(12, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property ExerciseQuestionId = new Property(13, Long.class, "ExerciseQuestionId", false, "ExerciseQuestionId");
        public final static Property DocumentId = new Property(14, Long.class, "DocumentId", false, "DocumentId");
        public final static Property GradeId = new Property(15, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(16, String.class, "SubjectId", false, "SubjectId");
        public final static Property TopicId = new Property(17, Long.class, "TopicId", false, "TopicId");
        /**
         * The column name here starts with a space, as do the CREATE TABLE statement and the join
         * condition in getSelectDeep, so all three spellings must stay the same for reads, writes
         * and the join to reach one column.
         */
        public final static Property ApplicationSessionLogId = new Property(18, String.class, "ApplicationSessionLogId", false, " ApplicationSessionLogId");
    }

    /**
     * Leaves daoSession null, so entities attached through this instance get a null session.
     */
    public ApplicationIssueDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session as well as passing it to AbstractDao, because this class needs it for the
     * related DAOs and for attachEntity.
     */
    public ApplicationIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table is already there instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Property ordinals and the comments give each ordinal; Id
        // is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when NULL is inserted, and
        // Active is an INTEGER holding the boolean as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ApplicationIssues\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ApplicationUserId\" TEXT," + // 6: ApplicationUserId
                "\"Description\" TEXT," + // 7: Description
                "\"Status\" TEXT," + // 8: Status
                "\"VideoId\" INTEGER," + // 9: VideoId
                "\"ReadaloudId\" INTEGER," + // 10: ReadaloudId
                "\"ReadaloudSlideId\" INTEGER," + // 11: ReadaloudSlideId
                "\"ExerciseId\" INTEGER," + // 12: ExerciseId
                "\"ExerciseQuestionId\" INTEGER," + // 13: ExerciseQuestionId
                "\"DocumentId\" INTEGER," + // 14: DocumentId
                "\"GradeId\" TEXT," + // 15: GradeId
                "\"SubjectId\" TEXT," + // 16: SubjectId
                "\"TopicId\" INTEGER," + // 17: TopicId
                "\" ApplicationSessionLogId\" TEXT);"); // 18: ApplicationSessionLogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ApplicationIssues\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplicationIssue entity) {
        // Null fields below are skipped, not bound, so clearing first is what turns them into
        // NULL; without it a reused statement would keep the last entity's value, for example a
        // previous Status, at that index.
        stmt.clearBindings();
 
        // A null Id stays unbound and so inserts as NULL, which lets SQLite choose the row id that
        // updateKeyAfterInsert then copies back.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // The boolean is stored as 1 for true and 0 for false, and a null Active stays NULL
            // instead of becoming 0.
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
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(7, ApplicationUserId);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(9, Status);
        }
 
        // From here on the bind index is again the Property ordinal plus one, for example VideoId
        // has ordinal 9 and binds at 10.
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(12, ReadaloudSlideId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(13, ExerciseId);
        }
 
        Long ExerciseQuestionId = entity.getExerciseQuestionId();
        if (ExerciseQuestionId != null) {
            stmt.bindLong(14, ExerciseQuestionId);
        }
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(15, DocumentId);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(16, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(17, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(18, TopicId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(19, ApplicationSessionLogId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplicationIssue entity) {
        // Same bindings for Android's SQLiteStatement as the DatabaseStatement overload above; the
        // two must change together or the two statement paths would write different columns.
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
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(7, ApplicationUserId);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(9, Status);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(12, ReadaloudSlideId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(13, ExerciseId);
        }
 
        Long ExerciseQuestionId = entity.getExerciseQuestionId();
        if (ExerciseQuestionId != null) {
            stmt.bindLong(14, ExerciseQuestionId);
        }
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(15, DocumentId);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(16, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(17, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(18, TopicId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(19, ApplicationSessionLogId);
        }
    }

    @Override
    protected final void attachEntity(ApplicationIssue entity) {
        super.attachEntity(entity);
        // Gives the entity the session after AbstractDao's own attach step, so code on the entity
        // that works through the session can reach it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset lets it be read from a
        // joined row where the block does not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApplicationIssue readEntity(Cursor cursor, int offset) {
        // Arguments follow the ApplicationIssue constructor's parameter order, one per column
        // offset from 0 to 18; each NULL column becomes a null field instead of 0 or an empty
        // string.
        ApplicationIssue entity = new ApplicationIssue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ApplicationUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Status
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // VideoId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ReadaloudId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ReadaloudSlideId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // ExerciseId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // ExerciseQuestionId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // DocumentId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // GradeId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // SubjectId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // TopicId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // ApplicationSessionLogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApplicationIssue entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields to null
        // where the column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplicationUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadaloudId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReadaloudSlideId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setExerciseId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setExerciseQuestionId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDocumentId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setGradeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubjectId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTopicId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setApplicationSessionLogId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ApplicationIssue entity, long rowId) {
        // Copies the row id that the insert produced into the entity, so an issue inserted without
        // an Id that gets row 42 now reports getId() as 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ApplicationIssue entity) {
        // A null entity gives a null key instead of throwing, while hasKey below reads getId()
        // directly and so expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ApplicationIssue entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for this entity.
        return true;
    }
    
    /**
     * The select list is this table's columns under alias T, then T0 to T9 in join order;
     * loadCurrentDeep reads the blocks in the same order, so adding, removing or reordering a join
     * means changing both methods.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGradeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSubjectDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTopicDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getVideoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getReadaloudDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getReadaloudSlideDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getExerciseDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getExerciseQuestionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getApplicationSessionLogDao().getAllColumns());
            // LEFT JOIN keeps issues whose foreign key is NULL or matches no row; all joined
            // columns for that table are then NULL in the result.
            builder.append(" FROM ApplicationIssues T");
            builder.append(" LEFT JOIN Grades T0 ON T.\"GradeId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN Subjects T1 ON T.\"SubjectId\"=T1.\"Id\"");
            builder.append(" LEFT JOIN Topics T2 ON T.\"TopicId\"=T2.\"Id\"");
            builder.append(" LEFT JOIN Videos T3 ON T.\"VideoId\"=T3.\"Id\"");
            builder.append(" LEFT JOIN Readalouds T4 ON T.\"ReadaloudId\"=T4.\"Id\"");
            builder.append(" LEFT JOIN ReadaloudSlides T5 ON T.\"ReadaloudSlideId\"=T5.\"Id\"");
            builder.append(" LEFT JOIN Exercises T6 ON T.\"ExerciseId\"=T6.\"Id\"");
            builder.append(" LEFT JOIN ExerciseQuestions T7 ON T.\"ExerciseQuestionId\"=T7.\"Id\"");
            builder.append(" LEFT JOIN Documents T8 ON T.\"DocumentId\"=T8.\"Id\"");
            builder.append(" LEFT JOIN ApplicationSessionLogs T9 ON T.\" ApplicationSessionLogId\"=T9.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append their clause right after the
            // prefix without adding a separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ApplicationIssue loadCurrentDeep(Cursor cursor, boolean lock) {
        // This issue's columns start at 0 because getSelectDeep lists them first.
        ApplicationIssue entity = loadCurrent(cursor, 0, lock);
        // The related blocks start right after this table's own columns, so with the 19 columns in
        // Properties the Grade block starts at offset 19.
        int offset = getAllColumns().length;

        // Each step reads one related object at the current offset, sets it on the issue, then
        // moves the offset past that DAO's column count, so a wrong column count would shift every
        // block after it.
        Grade grade = loadCurrentOther(daoSession.getGradeDao(), cursor, offset);
        entity.setGrade(grade);
        offset += daoSession.getGradeDao().getAllColumns().length;

        Subject subject = loadCurrentOther(daoSession.getSubjectDao(), cursor, offset);
        entity.setSubject(subject);
        offset += daoSession.getSubjectDao().getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(topic);
        offset += daoSession.getTopicDao().getAllColumns().length;

        Video video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        entity.setVideo(video);
        offset += daoSession.getVideoDao().getAllColumns().length;

        Readaloud readaloud = loadCurrentOther(daoSession.getReadaloudDao(), cursor, offset);
        entity.setReadaloud(readaloud);
        offset += daoSession.getReadaloudDao().getAllColumns().length;

        ReadaloudSlide readaloudSlide = loadCurrentOther(daoSession.getReadaloudSlideDao(), cursor, offset);
        entity.setReadaloudSlide(readaloudSlide);
        offset += daoSession.getReadaloudSlideDao().getAllColumns().length;

        Exercise exercise = loadCurrentOther(daoSession.getExerciseDao(), cursor, offset);
        entity.setExercise(exercise);
        offset += daoSession.getExerciseDao().getAllColumns().length;

        ExerciseQuestion exerciseQuestion = loadCurrentOther(daoSession.getExerciseQuestionDao(), cursor, offset);
        entity.setExerciseQuestion(exerciseQuestion);
        offset += daoSession.getExerciseQuestionDao().getAllColumns().length;

        Document document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(document);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        // This is the last block, so the offset is not moved again.
        ApplicationSessionLog applicationSessionLog = loadCurrentOther(daoSession.getApplicationSessionLogDao(), cursor, offset);
        entity.setApplicationSessionLog(applicationSessionLog);

        return entity;    
    }

    public ApplicationIssue loadDeep(Long key) {
        // Deep loading by key relies on the table having exactly one primary key column, here Id.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on T's primary key with a ? placeholder, and the key is then
        // passed as its string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws an IllegalStateException that
            // reports the row count, for example "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no identity scope lock is held for this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the thrown
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ApplicationIssue objects. */
    public List<ApplicationIssue> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front and is also passed to reserveRoom below.
        int count = cursor.getCount();
        List<ApplicationIssue> list = new ArrayList<ApplicationIssue>(count);
        
        // An empty cursor skips the identity scope entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope lock is taken once for the whole loop and released in the finally
            // block, so each row is loaded with lock set to false.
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
     * loadAllDeepFromCursor leaves the cursor open, so this wrapper is the variant that also
     * closes it, even when reading throws.
     */
    protected List<ApplicationIssue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ApplicationIssue> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the joined prefix, so it must supply its own clause
        // keyword such as WHERE and refer to this table's columns through alias T; selectionArg
        // fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}

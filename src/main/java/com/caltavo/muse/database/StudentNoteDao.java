/*
 * Maps the StudentNotes table to StudentNote objects for greenDAO. The Properties ordinals fix
 * each column's position: createTable builds the table in that order, the two bindValues overloads
 * write an entity into statement slots ordinal+1, and readKey and readEntity read it back from
 * cursor position offset+ordinal. Ordinary writes and reads go through the AbstractDao base class,
 * which calls these hooks. The deep-load path builds one SELECT with nine LEFT JOINs in
 * getSelectDeep, then loadCurrentDeep walks the joined row block by block, so the column order in
 * that SELECT and the order of blocks read must stay in step. The related DAOs come from the
 * shared daoSession, which only the two-argument constructor sets.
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

/** DAO for table "StudentNotes". */
public class StudentNoteDao extends AbstractDao<StudentNote, Long> {

    /**
     * Table name used by the base class; createTable, dropTable and the deep select also spell it
     * out literally, so a rename must touch all of them.
     */
    public static final String TABLENAME = "StudentNotes";

    /**
     * Properties of entity StudentNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index: bindValues binds it at slot ordinal+1 and readEntity
         * reads it at offset+ordinal, so a new column needs the same number in all three places
         * and in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property SyncDate = new Property(6, String.class, "SyncDate", false, "SyncDate");
        public final static Property ApplicationUserId = new Property(7, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property ScreenName = new Property(8, String.class, "ScreenName", false, "ScreenName");
        public final static Property VideoId = new Property(9, Long.class, "VideoId", false, "VideoId");
        public final static Property ReadaloudId = new Property(10, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property ExerciseId = new Property(11, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property DocumentId = new Property(12, Long.class, "DocumentId", false, "DocumentId");
        public final static Property GradeId = new Property(13, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(14, String.class, "SubjectId", false, "SubjectId");
        public final static Property TopicId = new Property(15, Long.class, "TopicId", false, "TopicId");
        public final static Property ApplicationSessionLogId = new Property(16, String.class, "ApplicationSessionLogId", false, " ApplicationSessionLogId");
        public final static Property StudentNoteImageId = new Property(17, Long.class, "StudentNoteImageId", false, "StudentNoteImageId");
    }

    /**
     * Session that supplies the related DAOs for deep loads and is handed to each attached entity;
     * it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Deep-select prefix, built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so the deep-load methods and attachEntity need the other constructor
     * to reach related DAOs.
     */
    public StudentNoteDao(DaoConfig config) {
        super(config);
    }

    public StudentNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties ordinal order; Id as INTEGER PRIMARY KEY is SQLite's
        // rowid, which updateKeyAfterInsert relies on, and AUTOINCREMENT keeps ids of deleted rows
        // from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentNotes\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"SyncDate\" TEXT," + // 6: SyncDate
                "\"ApplicationUserId\" TEXT," + // 7: ApplicationUserId
                "\"ScreenName\" TEXT," + // 8: ScreenName
                "\"VideoId\" INTEGER," + // 9: VideoId
                "\"ReadaloudId\" INTEGER," + // 10: ReadaloudId
                "\"ExerciseId\" INTEGER," + // 11: ExerciseId
                "\"DocumentId\" INTEGER," + // 12: DocumentId
                "\"GradeId\" TEXT," + // 13: GradeId
                "\"SubjectId\" TEXT," + // 14: SubjectId
                "\"TopicId\" INTEGER," + // 15: TopicId
                "\" ApplicationSessionLogId\" TEXT," + // 16: ApplicationSessionLogId
                "\"StudentNoteImageId\" INTEGER);"); // 17: StudentNoteImageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentNotes\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentNote entity) {
        // Clearing first makes every field skipped below for being null go in as SQL NULL, instead
        // of keeping a value bound for a previous entity on the same statement.
        stmt.clearBindings();

        // A null Id leaves slot 1 unbound, so on insert SQLite assigns the next rowid.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Boolean Active = entity.getActive();
        if (Active != null) {
            // Active is stored as 1 for true and 0 for false; readEntity turns any non-zero value
            // back into true.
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

        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            stmt.bindString(7, SyncDate);
        }

        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(8, ApplicationUserId);
        }

        String ScreenName = entity.getScreenName();
        if (ScreenName != null) {
            stmt.bindString(9, ScreenName);
        }

        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }

        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }

        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(12, ExerciseId);
        }

        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(13, DocumentId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(14, GradeId);
        }

        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(15, SubjectId);
        }

        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(16, TopicId);
        }

        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(17, ApplicationSessionLogId);
        }
 
        Long StudentNoteImageId = entity.getStudentNoteImageId();
        if (StudentNoteImageId != null) {
            stmt.bindLong(18, StudentNoteImageId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentNote entity) {
        // Same slot layout as the DatabaseStatement overload above, for the platform
        // SQLiteStatement; the two overloads must change together.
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

        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            stmt.bindString(7, SyncDate);
        }

        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(8, ApplicationUserId);
        }

        String ScreenName = entity.getScreenName();
        if (ScreenName != null) {
            stmt.bindString(9, ScreenName);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(12, ExerciseId);
        }
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(13, DocumentId);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(14, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(15, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(16, TopicId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(17, ApplicationSessionLogId);
        }
 
        Long StudentNoteImageId = entity.getStudentNoteImageId();
        if (StudentNoteImageId != null) {
            stmt.bindLong(18, StudentNoteImageId);
        }
    }

    @Override
    protected final void attachEntity(StudentNote entity) {
        super.attachEntity(entity);
        // After the base-class attachment, gives the entity this DAO's session, which is null when
        // the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset is where StudentNote's
        // columns begin in the row; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StudentNote readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 18 columns starting at offset, with arguments in Properties
        // ordinal order; each NULL column becomes a null field.
        StudentNote entity = new StudentNote(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SyncDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ApplicationUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ScreenName
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // VideoId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ReadaloudId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ExerciseId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // DocumentId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // GradeId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // SubjectId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // TopicId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ApplicationSessionLogId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // StudentNoteImageId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentNote entity, int offset) {
        // Overwrites every field of an existing entity, Id included, from the same column layout,
        // so fields become null wherever the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApplicationUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScreenName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadaloudId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExerciseId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDocumentId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setGradeId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubjectId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopicId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setApplicationSessionLogId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStudentNoteImageId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentNote entity, long rowId) {
        // The rowid returned by the insert is the Id column, because Id is INTEGER PRIMARY KEY, so
        // it is written back into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentNote entity) {
        // A null entity gives a null key instead of failing, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentNote entity) {
        // Dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing entities through the three-argument
        // readEntity.
        return true;
    }
    
    protected String getSelectDeep() {
        // The result depends only on the column lists of this DAO and the nine related DAOs, so it
        // is built once and cached.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // StudentNote's columns come first as T, then each related table's columns from T0 to
            // T8; loadCurrentDeep reads the blocks in this same order using each DAO's column
            // count, so reordering here without reordering there misreads columns.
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
            SqlUtils.appendColumns(builder, "T5", daoSession.getExerciseDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getApplicationSessionLogDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getStudentNoteImageDao().getAllColumns());
            // LEFT JOIN keeps notes whose reference is NULL or matches no row; the related table's
            // block is then all NULL.
            builder.append(" FROM StudentNotes T");
            builder.append(" LEFT JOIN Grades T0 ON T.\"GradeId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN Subjects T1 ON T.\"SubjectId\"=T1.\"Id\"");
            builder.append(" LEFT JOIN Topics T2 ON T.\"TopicId\"=T2.\"Id\"");
            builder.append(" LEFT JOIN Videos T3 ON T.\"VideoId\"=T3.\"Id\"");
            builder.append(" LEFT JOIN Readalouds T4 ON T.\"ReadaloudId\"=T4.\"Id\"");
            builder.append(" LEFT JOIN Exercises T5 ON T.\"ExerciseId\"=T5.\"Id\"");
            builder.append(" LEFT JOIN Documents T6 ON T.\"DocumentId\"=T6.\"Id\"");
            builder.append(" LEFT JOIN ApplicationSessionLogs T7 ON T.\" ApplicationSessionLogId\"=T7.\"Id\"");
            builder.append(" LEFT JOIN StudentNoteImages T8 ON T.\"StudentNoteImageId\"=T8.\"Id\"");
            // The trailing space lets callers append WHERE or any other clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected StudentNote loadCurrentDeep(Cursor cursor, boolean lock) {
        // StudentNote's own block starts at column 0; lock tells loadCurrent whether to lock the
        // identity scope itself.
        StudentNote entity = loadCurrent(cursor, 0, lock);
        // offset moves past each block in turn: StudentNote has 18 columns, so Grade's block
        // starts at 18 and Subject's starts at 18 plus Grade's column count, and so on.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the related entity from its block at offset; for an unmatched
        // LEFT JOIN those columns are NULL.
        Grade Grade = loadCurrentOther(daoSession.getGradeDao(), cursor, offset);
        entity.setGrade(Grade);
        offset += daoSession.getGradeDao().getAllColumns().length;

        Subject Subject = loadCurrentOther(daoSession.getSubjectDao(), cursor, offset);
        entity.setSubject(Subject);
        offset += daoSession.getSubjectDao().getAllColumns().length;

        Topic Topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(Topic);
        offset += daoSession.getTopicDao().getAllColumns().length;

        Video Video = loadCurrentOther(daoSession.getVideoDao(), cursor, offset);
        entity.setVideo(Video);
        offset += daoSession.getVideoDao().getAllColumns().length;

        Readaloud Readaloud = loadCurrentOther(daoSession.getReadaloudDao(), cursor, offset);
        entity.setReadaloud(Readaloud);
        offset += daoSession.getReadaloudDao().getAllColumns().length;

        Exercise Exercise = loadCurrentOther(daoSession.getExerciseDao(), cursor, offset);
        entity.setExercise(Exercise);
        offset += daoSession.getExerciseDao().getAllColumns().length;

        Document Document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(Document);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        ApplicationSessionLog ApplicationSessionLog = loadCurrentOther(daoSession.getApplicationSessionLogDao(), cursor, offset);
        entity.setApplicationSessionLog(ApplicationSessionLog);
        offset += daoSession.getApplicationSessionLogDao().getAllColumns().length;

        // This is the last block, so offset is not advanced afterwards.
        StudentNoteImage StudentNoteImage = loadCurrentOther(daoSession.getStudentNoteImageDao(), cursor, offset);
        entity.setStudentNoteImage(StudentNoteImage);

        return entity;    
    }

    public StudentNote loadDeep(Long key) {
        // Requires exactly one primary key column, since the WHERE below binds a single value.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's key column with a ? placeholder, filled from keyArray
        // with the key's string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws, reporting the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no batch lock on the identity scope surrounds this single load.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new StudentNote objects. */
    public List<StudentNote> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor returns an empty list and
        // never touches the identity scope.
        int count = cursor.getCount();
        List<StudentNote> list = new ArrayList<StudentNote>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch with room reserved for count
            // entries, which is why each row loads with lock false; the finally unlocks even if a
            // row fails to load.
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
     * Closes the cursor whether loading succeeds or throws, so callers hand ownership of the
     * cursor to this method.
     */
    protected List<StudentNote> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<StudentNote> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL right after the deep select's trailing space, so it must
        // start with a clause such as WHERE T."Active"=? and name StudentNote columns through
        // alias T; values go in selectionArg, bound in order to the ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}

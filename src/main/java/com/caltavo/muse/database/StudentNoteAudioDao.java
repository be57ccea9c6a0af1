/*
 * Maps StudentNoteAudio objects to and from the StudentNoteAudios table for greenDAO's
 * AbstractDao, which calls the bind and read methods here. Statement positions 1 to 12 and cursor
 * offsets 0 to 11 follow the ordinal order in Properties, and Active is stored as an INTEGER 1 or
 * 0 and read back as a Boolean. createTable and dropTable manage the schema.
 * _queryStudentNote_StudentNoteAudios serves StudentNote's to-many relation with a cached query.
 * The deep methods LEFT JOIN StudentNotes so that one row yields an audio record and its
 * StudentNote: getSelectDeep builds the SELECT, loadCurrentDeep splits the row, and loadDeep,
 * loadAllDeepFromCursor and queryDeep drive it.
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
 * DAO for table "StudentNoteAudios".
*/
public class StudentNoteAudioDao extends AbstractDao<StudentNoteAudio, Long> {

    public static final String TABLENAME = "StudentNoteAudios";

    /**
     * Properties of entity StudentNoteAudio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in createTable and readEntity, and the bind position
         * is ordinal plus one; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Boolean property backed by an INTEGER column; the bind and read methods convert between
         * true or false and 1 or 0.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property SyncDate = new Property(6, String.class, "SyncDate", false, "SyncDate");
        public final static Property ApplicationUserId = new Property(7, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property Title = new Property(8, String.class, "Title", false, "Title");
        public final static Property Description = new Property(9, String.class, "Description", false, "Description");
        public final static Property AudioPath = new Property(10, String.class, "AudioPath", false, "AudioPath");
        /**
         * Foreign key to the StudentNotes Id column, used by both the to-many query and the deep
         * join.
         */
        public final static Property StudentNoteId = new Property(11, Long.class, "StudentNoteId", false, "StudentNoteId");
    }

    /**
     * Stays null with the one-argument constructor; attachEntity then passes null to entities, and
     * the deep methods dereference it, so they need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by _queryStudentNote_StudentNoteAudios and reused for every note id
     * after that.
     */
    private Query<StudentNoteAudio> studentNote_StudentNoteAudiosQuery;

    public StudentNoteAudioDao(DaoConfig config) {
        super(config);
    }
    
    public StudentNoteAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a repeated call succeeds when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only Id is constrained; every other column allows NULL, which is why every field is
        // bound and read with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentNoteAudios\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"SyncDate\" TEXT," + // 6: SyncDate
                "\"ApplicationUserId\" TEXT," + // 7: ApplicationUserId
                "\"Title\" TEXT," + // 8: Title
                "\"Description\" TEXT," + // 9: Description
                "\"AudioPath\" TEXT," + // 10: AudioPath
                "\"StudentNoteId\" INTEGER);"); // 11: StudentNoteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentNoteAudios\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentNoteAudio entity) {
        // Clearing first matters because null fields are skipped below, so a reused statement
        // would otherwise keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id is left unbound, so on insert SQLite assigns the row id itself.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true binds 1 and false binds 0; a null Active stays unbound and is stored as NULL,
            // keeping three states.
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
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(10, Description);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(11, AudioPath);
        }
 
        Long StudentNoteId = entity.getStudentNoteId();
        if (StudentNoteId != null) {
            // The last column binds at position 12, one past its ordinal of 11.
            stmt.bindLong(12, StudentNoteId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentNoteAudio entity) {
        // Same mapping as the DatabaseStatement overload, including the 1 or 0 encoding of Active;
        // both must stay in step when columns change.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Same Boolean encoding as above, so rows written through either statement type read
            // back alike.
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
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(10, Description);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(11, AudioPath);
        }
 
        Long StudentNoteId = entity.getStudentNoteId();
        if (StudentNoteId != null) {
            stmt.bindLong(12, StudentNoteId);
        }
    }

    @Override
    protected final void attachEntity(StudentNoteAudio entity) {
        super.attachEntity(entity);
        // After the base attach, the entity receives this DAO's session so its own session-backed
        // methods can reach the database.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start later in a joined cursor; the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentNoteAudio readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL becomes Java null rather than a zero or
        // an empty value from the getter.
        StudentNoteAudio entity = new StudentNoteAudio( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SyncDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ApplicationUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AudioPath
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // StudentNoteId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentNoteAudio entity, int offset) {
        // Overwrites every field of an existing instance, all twelve columns, using the same
        // offsets as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same decoding as in the constructor-based readEntity, so a refreshed entity matches a
        // newly read one.
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApplicationUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudioPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStudentNoteId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentNoteAudio entity, long rowId) {
        // The row id returned by the insert becomes the entity's Id, so the object has a key from
        // then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentNoteAudio entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentNoteAudio entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "studentNoteAudios" to-many relationship of StudentNote. */
    public List<StudentNoteAudio> _queryStudentNote_StudentNoteAudios(Long StudentNoteId) {
        // Synchronizing on the DAO makes concurrent first callers build the query only once.
        synchronized (this) {
            if (studentNote_StudentNoteAudiosQuery == null) {
                QueryBuilder<StudentNoteAudio> queryBuilder = queryBuilder();
                // eq(null) creates placeholder parameter 0, which setParameter fills with the note
                // id on each call.
                queryBuilder.where(Properties.StudentNoteId.eq(null));
                studentNote_StudentNoteAudiosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change another thread's query.
        Query<StudentNoteAudio> query = studentNote_StudentNoteAudiosQuery.forCurrentThread();
        query.setParameter(0, StudentNoteId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT with this table's columns under alias T, then the StudentNote
            // columns under T0, FROM StudentNoteAudios T LEFT JOIN StudentNotes T0 on
            // StudentNoteId equal to Id, ending in a space for an appended clause.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getStudentNoteDao().getAllColumns());
            builder.append(" FROM StudentNoteAudios T");
            // LEFT JOIN keeps audio rows whose StudentNoteId matches no note; those rows carry
            // NULL in every StudentNote column.
            builder.append(" LEFT JOIN StudentNotes T0 ON T.\"StudentNoteId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected StudentNoteAudio loadCurrentDeep(Cursor cursor, boolean lock) {
        StudentNoteAudio entity = loadCurrent(cursor, 0, lock);
        // This table's columns come first, so with 12 of them the StudentNote columns start at
        // offset 12.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the joined StudentNote through its own DAO, starting at the
        // computed offset.
        StudentNote studentNote = loadCurrentOther(daoSession.getStudentNoteDao(), cursor, offset);
        // The joined note, or null if none was produced, is attached to the entity.
        entity.setStudentNote(studentNote);

        return entity;    
    }

    public StudentNoteAudio loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the primary key equality with a ? placeholder, which the key fills as a string
        // argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null; a second row gives IllegalStateException, e.g. reporting a count
            // of 2.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this single-row path holds no identity-scope lock of its
            // own.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new StudentNoteAudio objects. */
    public List<StudentNoteAudio> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized up front from the cursor's row count.
        int count = cursor.getCount();
        List<StudentNoteAudio> list = new ArrayList<StudentNoteAudio>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count rows,
            // which is why each row is read with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<StudentNoteAudio> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed here even when reading fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<StudentNoteAudio> queryDeep(String where, String... selectionArg) {
        // where is appended right after the trailing space of the deep SELECT, so it must start
        // with its own keyword such as WHERE; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps StudentNoteText objects to the StudentNoteTexts table through greenDAO's AbstractDao and
 * also lists the texts that belong to a given note. Properties, createTable, both bindValues and
 * both readEntity share one column order, with StudentNoteId last at ordinal 8. The per-note query
 * is built on first use, kept in a field shared by all callers, and each call takes a thread-bound
 * copy of it and sets the note id before listing the results.
 */
package com.caltavo.muse.database;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "StudentNoteTexts".
*/
public class StudentNoteTextDao extends AbstractDao<StudentNoteText, Long> {

    /**
     * The same name is quoted inside createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "StudentNoteTexts";

    /**
     * Properties of entity StudentNoteText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set, making it the key readKey, getKey
         * and updateKeyAfterInsert handle.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property ApplicationUserId = new Property(6, String.class, "ApplicationUserId", false, "ApplicationUserId");
        public final static Property Description = new Property(7, String.class, "Description", false, "Description");
        /**
         * createTable declares StudentNoteId as a plain INTEGER with no foreign-key constraint, so
         * the link to a note exists only through the query at the end of this class.
         */
        public final static Property StudentNoteId = new Property(8, Long.class, "StudentNoteId", false, "StudentNoteId");
    }

    /**
     * Null until the first _queryStudentNote_StudentNoteTexts call builds it; after that the one
     * instance is reused for every note id.
     */
    private Query<StudentNoteText> studentNote_StudentNoteTextsQuery;

    public StudentNoteTextDao(DaoConfig config) {
        super(config);
    }
    
    public StudentNoteTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it is
        // harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StudentNoteTexts\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"ApplicationUserId\" TEXT," + // 6: ApplicationUserId
                "\"Description\" TEXT," + // 7: Description
                "\"StudentNoteId\" INTEGER);"); // 8: StudentNoteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentNoteTexts\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentNoteText entity) {
        // Null fields are skipped rather than bound, so clearing first keeps a reused statement
        // from keeping an earlier entity's values; unbound parameters are NULL in SQLite.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Indexes are 1-based, one past each Property ordinal; a null Id stays NULL so
            // AUTOINCREMENT assigns the key on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // TRUE binds 1, FALSE binds 0, null leaves the column NULL.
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
 
        Long StudentNoteId = entity.getStudentNoteId();
        if (StudentNoteId != null) {
            // StudentNoteId (ordinal 8) goes to parameter 9, the last one; a text with no note
            // keeps the column NULL.
            stmt.bindLong(9, StudentNoteId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentNoteText entity) {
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
 
        Long StudentNoteId = entity.getStudentNoteId();
        if (StudentNoteId != null) {
            stmt.bindLong(9, StudentNoteId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Id column at offset, giving null for NULL; offset lets these columns sit after
        // others in a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentNoteText readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order; NULL columns become null and any nonzero
        // Active value becomes true.
        StudentNoteText entity = new StudentNoteText( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ApplicationUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Description
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // StudentNoteId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentNoteText entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields to null
        // for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplicationUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStudentNoteId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentNoteText entity, long rowId) {
        // Runs after an insert with the assigned row id; storing it on the entity lets later
        // update or delete calls locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentNoteText entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentNoteText entity) {
        // True once the entity carries an Id from the caller, a loaded row or
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh an existing object through the in-place readEntity.
        return true;
    }
    
    /** Internal query to resolve the "studentNoteTexts" to-many relationship of StudentNote. */
    public List<StudentNoteText> _queryStudentNote_StudentNoteTexts(Long StudentNoteId) {
        // The lock covers only the check and build, so two threads arriving together still create
        // the query once, while the per-call work below runs without the lock.
        synchronized (this) {
            if (studentNote_StudentNoteTextsQuery == null) {
                QueryBuilder<StudentNoteText> queryBuilder = queryBuilder();
                // This condition becomes parameter 0 of the built query, which every call sets
                // before running it.
                queryBuilder.where(Properties.StudentNoteId.eq(null));
                studentNote_StudentNoteTextsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query object tied to the calling thread, so setting parameter
        // 0 here does not change what another thread running the shared query sees.
        Query<StudentNoteText> query = studentNote_StudentNoteTextsQuery.forCurrentThread();
        query.setParameter(0, StudentNoteId);
        // Returns every row whose StudentNoteId equals the argument, or an empty list when none
        // match; with texts stored for notes 3 and 4, calling with 3 lists only note 3's texts.
        return query.list();
    }
 
}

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

    public static final String TABLENAME = "StudentNoteTexts";

    /**
     * Properties of entity StudentNoteText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property StudentNoteId = new Property(1, Long.class, "StudentNoteId", false, "StudentNoteId");
    }

    private Query<StudentNoteText> studentNote_StudentNoteTextsQuery;

    public StudentNoteTextDao(DaoConfig config) {
        super(config);
    }
    
    public StudentNoteTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StudentNoteTexts\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"StudentNoteId\" INTEGER);"); // 1: StudentNoteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentNoteTexts\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentNoteText entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long StudentNoteId = entity.getStudentNoteId();
        if (StudentNoteId != null) {
            stmt.bindLong(2, StudentNoteId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentNoteText entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long StudentNoteId = entity.getStudentNoteId();
        if (StudentNoteId != null) {
            stmt.bindLong(2, StudentNoteId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentNoteText readEntity(Cursor cursor, int offset) {
        StudentNoteText entity = new StudentNoteText( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // StudentNoteId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentNoteText entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentNoteId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentNoteText entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentNoteText entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentNoteText entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "studentNoteTexts" to-many relationship of StudentNote. */
    public List<StudentNoteText> _queryStudentNote_StudentNoteTexts(Long StudentNoteId) {
        synchronized (this) {
            if (studentNote_StudentNoteTextsQuery == null) {
                QueryBuilder<StudentNoteText> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentNoteId.eq(null));
                studentNote_StudentNoteTextsQuery = queryBuilder.build();
            }
        }
        Query<StudentNoteText> query = studentNote_StudentNoteTextsQuery.forCurrentThread();
        query.setParameter(0, StudentNoteId);
        return query.list();
    }
 
}

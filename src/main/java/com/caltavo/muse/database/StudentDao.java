/*
 * Maps Student objects to and from the Students table for greenDAO's AbstractDao, which calls the
 * bind and read methods here. Statement positions 1 to 10 and cursor offsets 0 to 9 follow the
 * ordinal order in Properties, so all of them must change together when a column is added.
 * createTable and dropTable manage the schema. _querySchool_Students serves School's to-many
 * relation with a cached query. The deep methods LEFT JOIN Schools so that one cursor row yields a
 * Student and its School: getSelectDeep builds the shared SELECT, loadCurrentDeep splits the row
 * by column count, and loadDeep, loadAllDeepFromCursor and queryDeep drive it.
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
 * DAO for table "Students".
*/
public class StudentDao extends AbstractDao<Student, Long> {

    public static final String TABLENAME = "Students";

    /**
     * Properties of entity Student.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in createTable and readEntity, and the bind position
         * is ordinal plus one; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property FirstName = new Property(1, String.class, "FirstName", false, "FirstName");
        public final static Property LastName = new Property(2, String.class, "LastName", false, "LastName");
        public final static Property Age = new Property(3, Integer.class, "Age", false, "Age");
        public final static Property Avatar = new Property(4, String.class, "Avatar", false, "Avatar");
        public final static Property UserId = new Property(5, String.class, "UserId", false, "UserId");
        public final static Property Grade = new Property(6, String.class, "Grade", false, "Grade");
        public final static Property Score = new Property(7, Integer.class, "Score", false, "Score");
        public final static Property StudentCode = new Property(8, Integer.class, "StudentCode", false, "StudentCode");
        public final static Property SchoolId = new Property(9, Long.class, "SchoolId", false, "SchoolId");
    }

    /**
     * Stays null with the one-argument constructor; attachEntity then hands entities a null
     * session, and the deep methods dereference it, so they need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by _querySchool_Students and reused for every school id after that.
     */
    private Query<Student> school_StudentsQuery;

    public StudentDao(DaoConfig config) {
        super(config);
    }
    
    public StudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a repeated call succeeds when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only Id is constrained; every other column allows NULL, matching the nullable wrapper
        // types of Student.
        db.execSQL("CREATE TABLE " + constraint + "\"Students\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"FirstName\" TEXT," + // 1: FirstName
                "\"LastName\" TEXT," + // 2: LastName
                "\"Age\" INTEGER," + // 3: Age
                "\"Avatar\" TEXT," + // 4: Avatar
                "\"UserId\" TEXT," + // 5: UserId
                "\"Grade\" TEXT," + // 6: Grade
                "\"Score\" INTEGER," + // 7: Score
                "\"StudentCode\" INTEGER," + // 8: StudentCode
                "\"SchoolId\" INTEGER);"); // 9: SchoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Students\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Student entity) {
        // Clearing first matters because null fields are skipped below, so a reused statement
        // would otherwise keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id is left unbound, so on insert SQLite assigns the row id itself.
            stmt.bindLong(1, Id);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(2, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(3, LastName);
        }
 
        Integer Age = entity.getAge();
        if (Age != null) {
            // Integer values are widened to long for the INTEGER column.
            stmt.bindLong(4, Age);
        }
 
        String Avatar = entity.getAvatar();
        if (Avatar != null) {
            stmt.bindString(5, Avatar);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(6, UserId);
        }
 
        String Grade = entity.getGrade();
        if (Grade != null) {
            stmt.bindString(7, Grade);
        }
 
        Integer Score = entity.getScore();
        if (Score != null) {
            stmt.bindLong(8, Score);
        }
 
        Integer StudentCode = entity.getStudentCode();
        if (StudentCode != null) {
            stmt.bindLong(9, StudentCode);
        }
 
        Long SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindLong(10, SchoolId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Student entity) {
        // Same mapping as the DatabaseStatement overload; both must stay in step when columns
        // change.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(2, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(3, LastName);
        }
 
        Integer Age = entity.getAge();
        if (Age != null) {
            stmt.bindLong(4, Age);
        }
 
        String Avatar = entity.getAvatar();
        if (Avatar != null) {
            stmt.bindString(5, Avatar);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(6, UserId);
        }
 
        String Grade = entity.getGrade();
        if (Grade != null) {
            stmt.bindString(7, Grade);
        }
 
        Integer Score = entity.getScore();
        if (Score != null) {
            stmt.bindLong(8, Score);
        }
 
        Integer StudentCode = entity.getStudentCode();
        if (StudentCode != null) {
            stmt.bindLong(9, StudentCode);
        }
 
        Long SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindLong(10, SchoolId);
        }
    }

    @Override
    protected final void attachEntity(Student entity) {
        super.attachEntity(entity);
        // After the base attach, the entity receives this DAO's session so its delete, update,
        // refresh and getSchool can work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start later in a joined cursor; the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Student readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL becomes Java null rather than a zero or
        // an empty value from the getter.
        Student entity = new Student( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FirstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // LastName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Age
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Grade
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Score
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // StudentCode
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // SchoolId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Student entity, int offset) {
        // Overwrites every field of an existing instance using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAge(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStudentCode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSchoolId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Student entity, long rowId) {
        // The row id returned by the insert becomes the entity's Id, so the object has a key from
        // then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Student entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Student entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "students" to-many relationship of School. */
    public List<Student> _querySchool_Students(Long SchoolId) {
        // Synchronizing on the DAO makes concurrent first callers build the query only once.
        synchronized (this) {
            if (school_StudentsQuery == null) {
                QueryBuilder<Student> queryBuilder = queryBuilder();
                // eq(null) creates placeholder parameter 0, which setParameter fills for each
                // call.
                queryBuilder.where(Properties.SchoolId.eq(null));
                school_StudentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change another thread's query.
        Query<Student> query = school_StudentsQuery.forCurrentThread();
        query.setParameter(0, SchoolId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT with the Student columns under alias T, then the School columns
            // under T0, FROM Students T LEFT JOIN Schools T0 on SchoolId equal to Id, ending in a
            // space so a clause can be appended.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getSchoolDao().getAllColumns());
            builder.append(" FROM Students T");
            // LEFT JOIN keeps students whose SchoolId matches no school row; those rows carry NULL
            // in every School column.
            builder.append(" LEFT JOIN Schools T0 ON T.\"SchoolId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Student loadCurrentDeep(Cursor cursor, boolean lock) {
        Student entity = loadCurrent(cursor, 0, lock);
        // Student columns come first in the deep SELECT, so with 10 Student columns the School
        // columns start at offset 10.
        int offset = getAllColumns().length;

        School school = loadCurrentOther(daoSession.getSchoolDao(), cursor, offset);
        // setSchool also rewrites SchoolId from the loaded school, and to null if no School object
        // was produced.
        entity.setSchool(school);

        return entity;    
    }

    public Student loadDeep(Long key) {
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
    
    /** Reads all available rows from the given cursor and returns a list of new Student objects. */
    public List<Student> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Student> list = new ArrayList<Student>(count);
        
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
    
    protected List<Student> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed here even when reading fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Student> queryDeep(String where, String... selectionArg) {
        // where is appended right after the trailing space of the deep SELECT, so it must start
        // with its own keyword such as WHERE; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

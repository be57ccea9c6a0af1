/*
 * Maps VoiceRecording entities to rows of the "VoiceRecordings" SQLite table through greenDAO's
 * AbstractDao, keyed by the Long Id column. Four places must agree on one column order: the
 * Properties ordinals, the CREATE TABLE list, the 1-based bind indexes in both bindValues
 * overloads, and the cursor offsets in the two readEntity methods, so column n is bind index n+1
 * and cursor offset+n. The session given to the two-argument constructor is handed to each
 * attached entity and reaches the TopicDao for deep loads. Those loads LEFT JOIN Topics on TopicId
 * and read the topic columns straight after this table's 14 columns in the same row.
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

/** 
 * DAO for table "VoiceRecordings".
*/
public class VoiceRecordingDao extends AbstractDao<VoiceRecording, Long> {

    /**
     * The name is also written out literally in createTable, dropTable and the deep SELECT, so
     * renaming the table means changing all of those strings too.
     */
    public static final String TABLENAME = "VoiceRecordings";

    /**
     * Properties of entity VoiceRecording.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the cursor offset and one less than the bind index used below.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property GradeId = new Property(6, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(7, String.class, "SubjectId", false, "SubjectId");
        public final static Property TopicId = new Property(8, Long.class, "TopicId", false, "TopicId");
        public final static Property ContentId = new Property(9, Long.class, "ContentId", false, "ContentId");
        public final static Property VoiceNotePath = new Property(10, String.class, "VoiceNotePath", false, "VoiceNotePath");
        public final static Property ContentType = new Property(11, String.class, "ContentType", false, "ContentType");
        public final static Property LoginId = new Property(12, String.class, "LoginId", false, "LoginId");
        public final static Property FileSize = new Property(13, Long.class, "FileSize", false, "FileSize");
    }

    /**
     * Null when the one-argument constructor is used, and then attached entities receive a null
     * session and getSelectDeep cannot reach the TopicDao.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession unset, so deep loads need the two-argument constructor instead.
     */
    public VoiceRecordingDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceRecordingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields "CREATE TABLE IF NOT EXISTS \"VoiceRecordings\" (...", which
        // leaves an existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VoiceRecordings\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"GradeId\" TEXT," + // 6: GradeId
                "\"SubjectId\" TEXT," + // 7: SubjectId
                "\"TopicId\" INTEGER," + // 8: TopicId
                "\"ContentId\" INTEGER," + // 9: ContentId
                "\"VoiceNotePath\" TEXT," + // 10: VoiceNotePath
                "\"ContentType\" TEXT," + // 11: ContentType
                "\"LoginId\" TEXT," + // 12: LoginId
                "\"FileSize\" INTEGER);"); // 13: FileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VoiceRecordings\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceRecording entity) {
        // The statement is reused from one entity to the next, so clearing first makes every null
        // field below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id stays unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a new
            // rowid from SQLite, which updateKeyAfterInsert then copies back into the entity.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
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
            // TopicId is the column the deep SELECT joins to Topics."Id".
            stmt.bindLong(9, TopicId);
        }
 
        Long ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindLong(10, ContentId);
        }
 
        String VoiceNotePath = entity.getVoiceNotePath();
        if (VoiceNotePath != null) {
            stmt.bindString(11, VoiceNotePath);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(12, ContentType);
        }
 
        String LoginId = entity.getLoginId();
        if (LoginId != null) {
            stmt.bindString(13, LoginId);
        }
 
        Long FileSize = entity.getFileSize();
        if (FileSize != null) {
            // The last index, 14, is the FileSize ordinal 13 plus one; a new column must follow
            // the same rule in both overloads.
            stmt.bindLong(14, FileSize);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceRecording entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform statement type;
        // any column change must be made in both overloads identically.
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
 
        Long ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindLong(10, ContentId);
        }
 
        String VoiceNotePath = entity.getVoiceNotePath();
        if (VoiceNotePath != null) {
            stmt.bindString(11, VoiceNotePath);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(12, ContentType);
        }
 
        String LoginId = entity.getLoginId();
        if (LoginId != null) {
            stmt.bindString(13, LoginId);
        }
 
        Long FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindLong(14, FileSize);
        }
    }

    @Override
    protected final void attachEntity(VoiceRecording entity) {
        // super registers the entity with the DAO; the entity then gets this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this table, read relative to offset; a NULL Id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VoiceRecording readEntity(Cursor cursor, int offset) {
        // The arguments follow VoiceRecording's constructor order, which is the column order;
        // offset is 0 when this table's columns start the row, as in the deep SELECT.
        VoiceRecording entity = new VoiceRecording( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // GradeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SubjectId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // TopicId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ContentId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // VoiceNotePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ContentType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // LoginId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // FileSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VoiceRecording entity, int offset) {
        // Overwrites every field of an existing entity from the row, so a NULL column sets the
        // field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setContentId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setVoiceNotePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLoginId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSize(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VoiceRecording entity, long rowId) {
        // The rowid SQLite assigned becomes both the entity's Id and the key the DAO records for
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VoiceRecording entity) {
        // Null-safe, unlike hasKey below, which calls getId on the entity and so needs a non-null
        // argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VoiceRecording entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh stored VoiceRecording rows.
        return true;
    }

    /**
     * Built once on first use and reused; every call builds the same string, so the cache holds a
     * single fixed value.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result is "SELECT T.\"Id\",...,T.\"FileSize\",T0.\"Id\",... FROM VoiceRecordings
            // T LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\" ", with this table's columns first
            // so loadCurrentDeep can find the topic columns by offset.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(" FROM VoiceRecordings T");
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VoiceRecording loadCurrentDeep(Cursor cursor, boolean lock) {
        // loadCurrent reads this table's columns from offset 0; lock says whether it takes the
        // identity-scope lock itself.
        VoiceRecording entity = loadCurrent(cursor, 0, lock);
        // With 14 columns here, the Topic columns begin at cursor offset 14.
        int offset = getAllColumns().length;

        // Because of the LEFT JOIN, a recording whose TopicId matches no topic still returns its
        // row, with all topic columns NULL.
        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(topic);

        return entity;    
    }

    public VoiceRecording loadDeep(Long key) {
        // The query below filters on one key column, so the DAO must have exactly one primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a text argument for the "T.\"Id\"=?" placeholder, e.g. 42 becomes
        // "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null and a second row gives IllegalStateException with the row count;
            // the finally block closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not already inside a held identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VoiceRecording objects. */
    public List<VoiceRecording> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes both the list and the identity-scope reservation; an empty cursor
        // returns an empty list without taking the lock.
        int count = cursor.getCount();
        List<VoiceRecording> list = new ArrayList<VoiceRecording>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, which is why each row is loaded
                // with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading fails; loadAllDeepFromCursor alone leaves closing to its
     * caller.
     */
    protected List<VoiceRecording> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VoiceRecording> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim and must supply its own keyword, e.g. queryDeep("WHERE
        // T.\"TopicId\"=?", "5"); both tables have an "Id" column, so columns must be qualified
        // with T or T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps Document objects to rows of the Documents table and back for greenDAO's AbstractDao, which
 * drives inserts, loads and identity caching through the hooks overridden here. Writes go through
 * bindValues, which fills statement parameters 1 to 19 in the column order of Properties and
 * createTable. Reads go through readEntity, which expects the same 19 columns starting at a cursor
 * offset. Each entity passed to attachEntity gets the session, which its lazy topic lookup and its
 * delete, update and refresh methods need. The deep-load methods join the topic table in one query
 * and fill both objects from the same cursor row.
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
 * DAO for table "Documents".
 */
public class DocumentDao extends AbstractDao<Document, Long> {

    /**
     * The framework builds its statements from this name; createTable, dropTable and getSelectDeep
     * spell the same name out literally, so a rename has to change all of them.
     */
    public static final String TABLENAME = "Documents";

    /**
     * Properties of entity Document.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the cursor index used in readEntity and be one less than
         * the parameter index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property IsDownloaded = new Property(2, Boolean.class, "IsDownloaded", false, "IsDownloaded");
        public final static Property CreatedDate = new Property(3, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(4, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(5, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(6, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Title = new Property(7, String.class, "Title", false, "Title");
        public final static Property UrduTitleImagePath = new Property(8, String.class, "UrduTitleImagePath", false, "UrduTitleImagePath");
        public final static Property FileType = new Property(9, String.class, "FileType", false, "FileType");
        public final static Property Path = new Property(10, String.class, "Path", false, "Path");
        public final static Property FileName = new Property(11, String.class, "FileName", false, "FileName");
        /**
         * The column name Order is an SQL keyword, so any hand-written SQL must keep it quoted, as
         * createTable does.
         */
        public final static Property Order = new Property(12, Integer.class, "Order", false, "Order");
        public final static Property UrduTitleImageSize = new Property(13, Float.class, "UrduTitleImageSize", false, "UrduTitleImageSize");
        public final static Property FileSize = new Property(14, Float.class, "FileSize", false, "FileSize");
        public final static Property GradeId = new Property(15, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(16, String.class, "SubjectId", false, "SubjectId");
        public final static Property TopicId = new Property(17, Long.class, "TopicId", false, "TopicId");
        public final static Property DocumentTypeId = new Property(18, String.class, "DocumentTypeId", false, "DocumentTypeId");
    }

    /**
     * Lets attachEntity hand the session to each entity and lets the deep loads reach the topic
     * DAO; the single-argument constructor leaves it null.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryTopic_Documents and then reused for every topic id.
     */
    private Query<Document> topic_DocumentsQuery;

    public DocumentDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "Documents" (...), which does nothing instead of failing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, the parameter indexes in bindValues
        // and the cursor indexes in readEntity. Booleans are stored as INTEGER 0 or 1 and floats
        // as REAL. No column other than Id has a constraint, so every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Documents\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"IsDownloaded\" INTEGER," + // 2: IsDownloaded
                "\"CreatedDate\" TEXT," + // 3: CreatedDate
                "\"CreatedBy\" TEXT," + // 4: CreatedBy
                "\"UpdatedDate\" TEXT," + // 5: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 6: UpdatedBy
                "\"Title\" TEXT," + // 7: Title
                "\"UrduTitleImagePath\" TEXT," + // 8: UrduTitleImagePath
                "\"FileType\" TEXT," + // 9: FileType
                "\"Path\" TEXT," + // 10: Path
                "\"FileName\" TEXT," + // 11: FileName
                "\"Order\" INTEGER," + // 12: Order
                "\"UrduTitleImageSize\" REAL," + // 13: UrduTitleImageSize
                "\"FileSize\" REAL," + // 14: FileSize
                "\"GradeId\" TEXT," + // 15: GradeId
                "\"SubjectId\" TEXT," + // 16: SubjectId
                "\"TopicId\" INTEGER," + // 17: TopicId
                "\"DocumentTypeId\" TEXT);"); // 18: DocumentTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Documents\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Document entity) {
        // The statement is reused across entities, so old bindings are cleared first; otherwise a
        // null field would leave the previous entity's value bound instead of NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter indexes are one-based, one more than the Property ordinal: Id has ordinal
            // 0 and parameter 1. A null Id stays unbound, so it is NULL and SQLite assigns a new
            // row id on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Stores true as 1 and false as 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(4, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(5, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(6, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(7, UpdatedBy);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(8, Title);
        }
 
        String UrduTitleImagePath = entity.getUrduTitleImagePath();
        if (UrduTitleImagePath != null) {
            stmt.bindString(9, UrduTitleImagePath);
        }
 
        String FileType = entity.getFileType();
        if (FileType != null) {
            stmt.bindString(10, FileType);
        }
 
        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(11, Path);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(12, FileName);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            // The Integer is widened to long because the statement binds only long values for
            // INTEGER columns.
            stmt.bindLong(13, Order);
        }
 
        Float UrduTitleImageSize = entity.getUrduTitleImageSize();
        if (UrduTitleImageSize != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(14, UrduTitleImageSize);
        }
 
        Float FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindDouble(15, FileSize);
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
 
        String DocumentTypeId = entity.getDocumentTypeId();
        if (DocumentTypeId != null) {
            stmt.bindString(19, DocumentTypeId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android statement type; both must
     * change together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Document entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(3, IsDownloaded ? 1L: 0L);
        }
 
        String CreatedDate = entity.getCreatedDate();
        if (CreatedDate != null) {
            stmt.bindString(4, CreatedDate);
        }
 
        String CreatedBy = entity.getCreatedBy();
        if (CreatedBy != null) {
            stmt.bindString(5, CreatedBy);
        }
 
        String UpdatedDate = entity.getUpdatedDate();
        if (UpdatedDate != null) {
            stmt.bindString(6, UpdatedDate);
        }
 
        String UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindString(7, UpdatedBy);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(8, Title);
        }
 
        String UrduTitleImagePath = entity.getUrduTitleImagePath();
        if (UrduTitleImagePath != null) {
            stmt.bindString(9, UrduTitleImagePath);
        }
 
        String FileType = entity.getFileType();
        if (FileType != null) {
            stmt.bindString(10, FileType);
        }
 
        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(11, Path);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(12, FileName);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(13, Order);
        }
 
        Float UrduTitleImageSize = entity.getUrduTitleImageSize();
        if (UrduTitleImageSize != null) {
            stmt.bindDouble(14, UrduTitleImageSize);
        }
 
        Float FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindDouble(15, FileSize);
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
 
        String DocumentTypeId = entity.getDocumentTypeId();
        if (DocumentTypeId != null) {
            stmt.bindString(19, DocumentTypeId);
        }
    }

    @Override
    protected final void attachEntity(Document entity) {
        // After the superclass's handling, gives the entity this DAO's session so it can resolve
        // its topic and run delete, update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row; it is non-zero when the
        // row starts with another table's columns. The key is column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Document readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 19 columns beginning at offset, in constructor order. Each
        // NULL column is checked first and becomes a null field, not what the typed getter would
        // return for NULL. Booleans read as non-zero: a stored 1 gives true, 0 gives false.
        Document entity = new Document( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CreatedBy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UpdatedBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UrduTitleImagePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FileType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Path
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FileName
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Order
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // UrduTitleImageSize
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // FileSize
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // GradeId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // SubjectId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // TopicId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // DocumentTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Document entity, int offset) {
        // Overwrites every field of an existing instance, Id included, from the same 19 columns,
        // for example when that instance is refreshed. The cached topic is left alone; if TopicId
        // changes, getTopic reloads on its next call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrduTitleImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrder(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUrduTitleImageSize(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setFileSize(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setGradeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubjectId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTopicId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDocumentTypeId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Document entity, long rowId) {
        // Writes SQLite's row id into the entity after an insert; because Id is an INTEGER PRIMARY
        // KEY, the row id and the Id column hold the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Document entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Document entity) {
        // Expects a non-null entity; returns true once an Id is set, for example after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the documents of a topic. */
    public List<Document> _queryTopic_Documents(Long TopicId) {
        // Builds the shared query once under the DAO's lock so concurrent first callers do not
        // both build it.
        synchronized (this) {
            if (topic_DocumentsQuery == null) {
                QueryBuilder<Document> queryBuilder = queryBuilder();
                // The null passed to eq only reserves parameter 0; the real topic id is set on
                // each call below.
                queryBuilder.where(Properties.TopicId.eq(null));
                topic_DocumentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so the parameter set next
        // does not affect other threads using the shared query.
        Query<Document> query = topic_DocumentsQuery.forCurrentThread();
        query.setParameter(0, TopicId);
        return query.list();
    }

    /**
     * Cached SQL prefix for the deep loads, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Document columns come first under alias T, so in each result row the document's
            // columns start at index 0 and the topic's columns at getAllColumns().length.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(" FROM Documents T");
            // A LEFT JOIN keeps documents whose TopicId is NULL or matches no topic; their topic
            // columns come back NULL.
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Document loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the document from column 0, taking the identity-scope lock only if the caller asks
        // for it.
        Document entity = loadCurrent(cursor, 0, lock);
        // Example: Document has 19 columns, so the joined topic columns begin at index 19.
        int offset = getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        // setTopic also sets TopicId from the loaded topic and marks the relation resolved, so
        // getTopic does not query again; if the topic comes back null, TopicId is cleared.
        entity.setTopic(topic);

        return entity;    
    }

    public Document loadDeep(Long key) {
        // Requires a single primary-key column, which Documents has.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the alias-T primary-key column compared with a ? placeholder, so the key is
        // passed as a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only string arguments, so the key is converted with toString.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row for a single key throws IllegalStateException
            // with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load is not inside loadAllDeepFromCursor's own
            // locking.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the early return and
            // the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Document objects. */
    public List<Document> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count so it does not grow while filling.
        int count = cursor.getCount();
        List<Document> list = new ArrayList<Document>(count);
        
        // An empty cursor skips the locking and returns an empty list.
        if (cursor.moveToFirst()) {
            // With an identity scope, locks it once for the whole loop and reserves room for count
            // entries; each row is then loaded with lock false because the scope is already held.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so an exception while reading a row does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, even if loading throws; callers must not use it afterwards.
     */
    protected List<Document> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Document> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the select and join, so it must start with its own
        // keyword, such as WHERE, and name columns through alias T for documents and T0 for
        // topics; selectionArg fills its ? placeholders. Example: queryDeep("WHERE
        // T.\"TopicId\"=?", "5") returns the documents of topic 5 with their topics already set.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

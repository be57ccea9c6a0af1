/*
 * Maps Favourite objects to rows of the Favourites SQLite table for greenDAO, with one column per
 * Properties entry. Writes go through bindValues, which copies each non-null field into a 1-based
 * statement slot. Reads go through readEntity, which rebuilds or refills an object from cursor
 * columns starting at a given offset. Beyond the base-class loads, the deep methods build one
 * cached SELECT that left-joins Topics on TopicId, so a Favourite and its Topic come back from a
 * single query. The deep path and attachEntity both use the DaoSession kept by the two-argument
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

public class FavouriteDao extends AbstractDao<Favourite, Long> {

    /**
     * Table name as used in the CREATE, DROP and joined SELECT statements below; those statements
     * spell it literally, so a rename must change all of them.
     */
    public static final String TABLENAME = "Favourites";

    /**
     * Properties of entity Favourite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. It matches the column position in
         * createTable and the cursor offset in readEntity, and plus one it gives the bind index in
         * bindValues; only Id is flagged as primary key.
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
        /**
         * ORDER is an SQL keyword, which is one reason column names are double-quoted in the
         * statements here.
         */
        public final static Property Order = new Property(10, Long.class, "Order", false, "Order");
        public final static Property Title = new Property(11, String.class, "Title", false, "Title");
        public final static Property ContentType = new Property(12, String.class, "ContentType", false, "ContentType");
        public final static Property LoginId = new Property(13, String.class, "LoginId", false, "LoginId");
        public final static Property FileSize = new Property(14, Long.class, "FileSize", false, "FileSize");
    }

    /**
     * Set only by the session constructor and null otherwise; attachEntity and every deep-load
     * method read it, so deep loads need an instance built with a session.
     */
    private DaoSession daoSession;

    /**
     * Cached text of the joined SELECT; it is built on the first call to getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    public FavouriteDao(DaoConfig config) {
        super(config);
    }
    
    public FavouriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so
        // schema setup can run more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because Id is AUTOINCREMENT, inserting with a null Id lets SQLite pick the key. Active
        // is an INTEGER holding 1 or 0, and the remaining columns are nullable TEXT or INTEGER in
        // Properties order.
        db.execSQL("CREATE TABLE " + constraint + "\"Favourites\" (" +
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
                "\"Order\" INTEGER," + // 10: Order
                "\"Title\" TEXT," + // 11: Title
                "\"ContentType\" TEXT," + // 12: ContentType
                "\"LoginId\" TEXT," + // 13: LoginId
                "\"FileSize\" INTEGER);"); // 14: FileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Favourites\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Favourite entity) {
        // One statement may be reused for many entities, so old bindings are cleared first; any
        // field left null below then goes in as SQL NULL rather than a previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id is left unbound, so the AUTOINCREMENT column assigns the key on insert.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into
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
 
        Long ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindLong(10, ContentId);
        }
 
        Long Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(11, Order);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(12, Title);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(13, ContentType);
        }
 
        String LoginId = entity.getLoginId();
        if (LoginId != null) {
            stmt.bindString(14, LoginId);
        }
 
        Long FileSize = entity.getFileSize();
        if (FileSize != null) {
            // The bind index is always ordinal plus one: FileSize has ordinal 14 and goes into
            // slot 15.
            stmt.bindLong(15, FileSize);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Favourite entity) {
        // Same column-to-slot mapping as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement; when a column changes, both overloads must change together.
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
 
        Long Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(11, Order);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(12, Title);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(13, ContentType);
        }
 
        String LoginId = entity.getLoginId();
        if (LoginId != null) {
            stmt.bindString(14, LoginId);
        }
 
        Long FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindLong(15, FileSize);
        }
    }

    @Override
    protected final void attachEntity(Favourite entity) {
        super.attachEntity(entity);
        // Runs the base hook, then hands this DAO's session to the entity; that session is null if
        // the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, and offset shifts it when the
        // entity's columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Favourite readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of 0
        // or false. With offset 15, for example, Title would be read from column 26.
        Favourite entity = new Favourite(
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
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // Order
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Title
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ContentType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // LoginId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // FileSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favourite entity, int offset) {
        // Fills an existing instance in place, using the same column-to-field mapping as the
        // overload that constructs a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Active is read via getShort: a stored 0 gives false, any other number gives true, and
        // NULL gives null.
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopicId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setContentId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOrder(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLoginId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFileSize(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Favourite entity, long rowId) {
        // Copies the row id that SQLite assigned on insert into the entity; since Id is INTEGER
        // PRIMARY KEY, the row id and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Favourite entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(Favourite entity) {
        // Tells whether an entity already has a key. Unlike getKey, it dereferences the entity
        // directly, so the entity must not be null.
        return entity.getId() != null;
    }
    
    protected String getSelectDeep() {
        // The text is built once, and the Topic DAO's column list is taken from the session at
        // that moment.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Favourite columns come first under alias T, then all Topic columns under T0, so the
            // Topic block starts right after Favourite's last column.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(" FROM Favourites T");
            // LEFT JOIN keeps favourites whose TopicId is null or matches no Topic row; for those
            // rows the T0 columns come back NULL.
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Favourite loadCurrentDeep(Cursor cursor, boolean lock) {
        // Favourite occupies columns 0 to 14, so offset becomes 15 and the Topic is read from
        // column 15 onward.
        Favourite entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(topic);

        return entity;    
    }

    public Favourite loadDeep(Long key) {
        // Requires exactly one primary-key column, which the single bound key argument below
        // relies on.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces a condition of the form T."Id"=?, so the key is passed as a bound argument
        // rather than written into the SQL text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null; more than one row means the key matched several rows, which
            // raises IllegalStateException.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the throw above.
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new Favourite objects. */
    public List<Favourite> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count. An empty cursor skips the locking entirely and returns
        // an empty list.
        int count = cursor.getCount();
        List<Favourite> list = new ArrayList<Favourite>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole loop and reserves room for count
            // entries, which is why each row below is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even when a row fails to load, so the scope is not left held.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it after reading, whether or not reading succeeds.
     */
    protected List<Favourite> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Favourite> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the SELECT's trailing space, so it should begin with a
        // keyword such as WHERE and may name columns through the T and T0 aliases. The
        // selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

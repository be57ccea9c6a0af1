/*
 * Maps ReadaloudDictionary objects to the ReadaloudDictionaries table and adds a deep load that
 * fetches each row's ReadaloudSlide in the same query. Columns line up across the Properties
 * ordinal, the CREATE TABLE order and the cursor offset, and each statement index is the ordinal
 * plus one. On the deep path, getSelectDeep supplies a cached SELECT ... LEFT JOIN prefix, and
 * loadDeep or queryDeep runs it. loadCurrentDeep then splits each joined row into the dictionary
 * and its slide. The DaoSession kept by the two-argument constructor is needed by attachEntity and
 * by the join; the one-argument constructor leaves it null.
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
 * DAO for table "ReadaloudDictionaries".
*/
public class ReadaloudDictionaryDao extends AbstractDao<ReadaloudDictionary, Long> {

    public static final String TABLENAME = "ReadaloudDictionaries";

    /**
     * Properties of entity ReadaloudDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Stored in an INTEGER column as 1 or 0, because SQLite has no boolean column type.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Word = new Property(6, String.class, "Word", false, "Word");
        public final static Property Description = new Property(7, String.class, "Description", false, "Description");
        /**
         * Link to the owning slide: the deep SELECT joins on this column, and the to-many query
         * filters on it.
         */
        public final static Property ReadaloudSlideId = new Property(8, Long.class, "ReadaloudSlideId", false, "ReadaloudSlideId");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and reused after that; it is created under this DAO's monitor.
     */
    private Query<ReadaloudDictionary> readaloudSlide_ReadaloudDictionariesQuery;

    public ReadaloudDictionaryDao(DaoConfig config) {
        super(config);
    }
    
    public ReadaloudDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of these columns fixes the offsets 0 to 8 that readEntity reads and, plus one,
        // the indexes that bindValues binds.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadaloudDictionaries\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"Word\" TEXT," + // 6: Word
                "\"Description\" TEXT," + // 7: Description
                "\"ReadaloudSlideId\" INTEGER);"); // 8: ReadaloudSlideId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadaloudDictionaries\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadaloudDictionary entity) {
        // The statement is reused between rows, so the bindings are cleared first; any null field
        // is then skipped and stored as NULL rather than an earlier row's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true binds 1 and false binds 0. A null Active is left unbound and so stored as NULL.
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
 
        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(7, Word);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(9, ReadaloudSlideId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadaloudDictionary entity) {
        // Must bind the same indexes as the DatabaseStatement version above, here for a raw
        // SQLiteStatement.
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
 
        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(7, Word);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(9, ReadaloudSlideId);
        }
    }

    @Override
    protected final void attachEntity(ReadaloudDictionary entity) {
        // After the base class registers the entity, it also receives the session, so its relation
        // getters can reach other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadaloudDictionary readEntity(Cursor cursor, int offset) {
        // For Active, any non-zero stored value reads as true, so both 1 and 2 give true, while
        // NULL stays null rather than false.
        ReadaloudDictionary entity = new ReadaloudDictionary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Word
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Description
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // ReadaloudSlideId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadaloudDictionary entity, int offset) {
        // Refills an existing object in place, column by column, in the same order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWord(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReadaloudSlideId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadaloudDictionary entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it is keyed after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadaloudDictionary entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadaloudDictionary entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "readaloudDictionaries" to-many relationship of ReadaloudSlide. */
    public List<ReadaloudDictionary> _queryReadaloudSlide_ReadaloudDictionaries(Long ReadaloudSlideId) {
        synchronized (this) {
            // The null check runs inside the synchronized block, so two threads calling at once
            // still build the query only once.
            if (readaloudSlide_ReadaloudDictionariesQuery == null) {
                QueryBuilder<ReadaloudDictionary> queryBuilder = queryBuilder();
                // eq(null) serves as a placeholder. It gives the condition one parameter slot,
                // which setParameter(0, ...) fills on each call below.
                queryBuilder.where(Properties.ReadaloudSlideId.eq(null));
                readaloudSlide_ReadaloudDictionariesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance, so setting the parameter here does
        // not disturb another thread using the same cached query.
        Query<ReadaloudDictionary> query = readaloudSlide_ReadaloudDictionariesQuery.forCurrentThread();
        query.setParameter(0, ReadaloudSlideId);
        return query.list();
    }

    /**
     * Cached SELECT prefix for deep loads, filled on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT, this table's nine columns aliased T, a comma, the slide's columns
            // aliased T0, then the FROM and LEFT JOIN. The trailing space lets callers append a
            // WHERE clause directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getReadaloudSlideDao().getAllColumns());
            builder.append(" FROM ReadaloudDictionaries T");
            // A LEFT JOIN keeps dictionary rows whose ReadaloudSlideId is null or matches no
            // slide; for those rows the T0 columns come back NULL.
            builder.append(" LEFT JOIN ReadaloudSlides T0 ON T.\"ReadaloudSlideId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ReadaloudDictionary loadCurrentDeep(Cursor cursor, boolean lock) {
        ReadaloudDictionary entity = loadCurrent(cursor, 0, lock);
        // The joined row has this entity's nine columns first, so the slide's columns start at
        // offset 9, in the order getSelectDeep listed them.
        int offset = getAllColumns().length;

        ReadaloudSlide readaloudSlide = loadCurrentOther(daoSession.getReadaloudSlideDao(), cursor, offset);
        // Sets the relation directly, so the slide already read from the join is used without a
        // second query.
        entity.setReadaloudSlide(readaloudSlide);

        return entity;    
    }

    public ReadaloudDictionary loadDeep(Long key) {
        // The deep load by key works only with a single-column primary key, which here is Id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a test on T's primary key column with a ? placeholder, which keyArray fills
        // below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal string, because rawQuery takes its arguments as
        // strings.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row for the key returns null. More than one row throws, since a primary-key
            // lookup should match at most one.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single-row path holds no lock on the identity scope,
            // unlike the list path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ReadaloudDictionary objects. */
    public List<ReadaloudDictionary> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor returns it empty without
        // touching the identity scope.
        int count = cursor.getCount();
        List<ReadaloudDictionary> list = new ArrayList<ReadaloudDictionary>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for all rows and reserves room for count entries, so
            // each loadCurrentDeep call below passes lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws. This method leaves the cursor open;
                // loadDeepAllAndCloseCursor closes it.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ReadaloudDictionary> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ReadaloudDictionary> queryDeep(String where, String... selectionArg) {
        // where is appended right after the prefix's trailing space, so it must start with its own
        // keyword. For example, "WHERE T.Word = ?" with one selectionArg. This table's columns
        // take alias T and the slide's take T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps SubTopic entities to the "SubTopics" SQLite table for greenDAO. It creates and drops the
 * table, writes entity fields into statement parameters by column position, reads cursor rows back
 * into new or existing entities, and copies the insert row id into the entity. It also hands the
 * session to each attached entity so the entity can resolve its relations. Two lazily built caches
 * are kept on the instance: a parameterised query for the sub-topics of one topic, and a SELECT
 * string that joins Topics, which the deep loaders use to fill each SubTopic's Topic from the same
 * row.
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
 * DAO for table "SubTopics".
*/
public class SubTopicDao extends AbstractDao<SubTopic, Long> {

    public static final String TABLENAME = "SubTopics";

    /**
     * Properties of entity SubTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its position: it matches the column order in
         * createTable, the cursor offset used in readEntity and the bind index minus one (TopicId
         * is 11, so it is read at offset + 11 and bound at index 12).
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property SubTopicName = new Property(6, String.class, "SubTopicName", false, "SubTopicName");
        public final static Property Description = new Property(7, String.class, "Description", false, "Description");
        public final static Property Order = new Property(8, Integer.class, "Order", false, "Order");
        public final static Property IconPath = new Property(9, String.class, "IconPath", false, "IconPath");
        public final static Property IconSize = new Property(10, Float.class, "IconSize", false, "IconSize");
        public final static Property TopicId = new Property(11, Long.class, "TopicId", false, "TopicId");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to the
     * entity, so the entity's relation getters and delete/update/refresh throw DaoException, and
     * the deep loaders have no TopicDao to reach.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryTopic_SubTopics and reused after that.
     */
    private Query<SubTopic> topic_SubTopicsQuery;

    public SubTopicDao(DaoConfig config) {
        super(config);
    }
    
    public SubTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS "SubTopics" ("; Id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when Id is left unbound on
        // insert.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SubTopics\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"SubTopicName\" TEXT," + // 6: SubTopicName
                "\"Description\" TEXT," + // 7: Description
                "\"Order\" INTEGER," + // 8: Order
                "\"IconPath\" TEXT," + // 9: IconPath
                "\"IconSize\" REAL," + // 10: IconSize
                "\"TopicId\" INTEGER);"); // 11: TopicId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "SubTopics", so a missing table raises
        // no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SubTopics\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubTopic entity) {
        // Statements are reused, and a null field skips its bind; clearing first leaves that slot
        // as SQL NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Bind indexes are 1-based, so each one is the Property position plus one.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column; readEntity turns any non-zero
            // value back into true.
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
 
        String SubTopicName = entity.getSubTopicName();
        if (SubTopicName != null) {
            stmt.bindString(7, SubTopicName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            // The Integer is widened to long for the INTEGER column.
            stmt.bindLong(9, Order);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(10, IconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(11, IconSize);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(12, TopicId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubTopic entity) {
        // Same bindings for the Android SQLiteStatement path; both overloads must keep the same
        // indexes and conversions.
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
 
        String SubTopicName = entity.getSubTopicName();
        if (SubTopicName != null) {
            stmt.bindString(7, SubTopicName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(8, Description);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(9, Order);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(10, IconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            stmt.bindDouble(11, IconSize);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(12, TopicId);
        }
    }

    @Override
    protected final void attachEntity(SubTopic entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity gets this session and its own DAO, which its
        // lazy getters and delete/update/refresh need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubTopic readEntity(Cursor cursor, int offset) {
        // The offset lets this read a block of columns that starts anywhere in the row. Values are
        // converted by type, e.g. an Active value of 0 gives false, 2 gives true and NULL gives
        // null.
        SubTopic entity = new SubTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SubTopicName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Description
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Order
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // IconPath
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // IconSize
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // TopicId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubTopic entity, int offset) {
        // Refreshes an existing instance in place; every field is overwritten, including with null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubTopicName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIconPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIconSize(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setTopicId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubTopic entity, long rowId) {
        // Because Id is declared INTEGER PRIMARY KEY, the SQLite row id is the Id value, so it is
        // copied straight into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubTopic entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubTopic entity) {
        // An entity that has not been inserted and has no Id set counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "SubTopics" to-many relationship of Topic. */
    public List<SubTopic> _queryTopic_SubTopics(Long TopicId) {
        // Locking on the DAO keeps two threads from building the query at the same time; the where
        // clause has one parameter, which each call sets to its TopicId.
        synchronized (this) {
            if (topic_SubTopicsQuery == null) {
                QueryBuilder<SubTopic> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TopicId.eq(null));
                topic_SubTopicsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not clash with other threads using the cached query.
        Query<SubTopic> query = topic_SubTopicsQuery.forCurrentThread();
        query.setParameter(0, TopicId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached. The result has the form SELECT T.<SubTopic columns>,T0.<Topic
        // columns> FROM SubTopics T LEFT JOIN Topics T0 ON T."TopicId"=T0."Id" with a trailing
        // space, so callers can append a WHERE clause directly. The LEFT JOIN keeps sub-topics
        // that have no matching topic row.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(" FROM SubTopics T");
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected SubTopic loadCurrentDeep(Cursor cursor, boolean lock) {
        SubTopic entity = loadCurrent(cursor, 0, lock);
        // SubTopic's 12 columns come first in the joined row, so the Topic block starts at offset
        // 12.
        int offset = getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        // setTopic stores the topic, sets TopicId from it and marks it resolved, so a later
        // getTopic call does not query again.
        entity.setTopic(topic);

        return entity;    
    }

    public SubTopic loadDeep(Long key) {
        // The key is bound as a single value, so the entity must have exactly one primary-key
        // column; a null key returns null without a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // appendColumnsEqValue adds T."Id"=? and the key is passed as its string argument, e.g.
        // key 7 becomes "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws IllegalStateException; exactly one row
            // is loaded while holding the identity-scope lock.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new SubTopic objects. */
    public List<SubTopic> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. For an empty cursor the scope is never
        // locked and an empty list is returned.
        int count = cursor.getCount();
        List<SubTopic> list = new ArrayList<SubTopic>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, and room is reserved for
            // every row, which is why each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<SubTopic> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when loading fails.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SubTopic> queryDeep(String where, String... selectionArg) {
        // The where text is appended as-is after the joined SELECT, so it must name columns with
        // the T or T0 alias, e.g. "WHERE T.\"TopicId\"=?" with the argument "5".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

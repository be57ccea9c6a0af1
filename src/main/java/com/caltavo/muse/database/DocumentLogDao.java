/*
 * Converts DocumentLog objects to DocumentLogs rows and back for greenDAO's AbstractDao, and adds
 * deep loading, which fetches each log together with its Document in one LEFT JOIN query. After a
 * load, attachEntity hands each entity the DaoSession so its lazy relation and its delete, update
 * and refresh helpers work. The deep methods read a combined cursor row with the log's ten columns
 * first and the Document's columns after them. loadCurrentDeep splits the row at that boundary and
 * links the two objects. Only the two-argument constructor stores the session this needs.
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
 * DAO for table "DocumentLogs".
*/
public class DocumentLogDao extends AbstractDao<DocumentLog, Long> {

    public static final String TABLENAME = "DocumentLogs";

    /**
     * Properties of entity DocumentLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are positions within the log's part of a cursor row and must match both the
         * CREATE TABLE order and the readEntity indexes.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property DocumentId = new Property(6, Long.class, "DocumentId", false, "DocumentId");
        public final static Property IsCompleted = new Property(7, Boolean.class, "IsCompleted", false, "IsCompleted");
        public final static Property PagesWatched = new Property(8, String.class, "PagesWatched", false, "PagesWatched");
        public final static Property ApplicationUserId = new Property(9, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep queries read it to reach
     * the session and DocumentDao.
     */
    private DaoSession daoSession;

    public DocumentLogDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DocumentId is a plain INTEGER column with no foreign-key constraint, so it may hold an
        // id with no matching Document row; the LEFT JOIN in the deep query tolerates that.
        db.execSQL("CREATE TABLE " + constraint + "\"DocumentLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"DocumentId\" INTEGER," + // 6: DocumentId
                "\"IsCompleted\" INTEGER," + // 7: IsCompleted
                "\"PagesWatched\" TEXT," + // 8: PagesWatched
                "\"ApplicationUserId\" TEXT);"); // 9: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DocumentLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentLog entity) {
        // Clearing resets all ten parameters to NULL, so null fields are stored as NULL rather
        // than left over from the previous entity bound on this statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id stays NULL, letting SQLite generate the key, which updateKeyAfterInsert
            // then copies back.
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
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(7, DocumentId);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        String PagesWatched = entity.getPagesWatched();
        if (PagesWatched != null) {
            stmt.bindString(9, PagesWatched);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentLog entity) {
        // Mirror of the DatabaseStatement variant for a raw Android statement; any change must be
        // made to both.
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
 
        Long DocumentId = entity.getDocumentId();
        if (DocumentId != null) {
            stmt.bindLong(7, DocumentId);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        String PagesWatched = entity.getPagesWatched();
        if (PagesWatched != null) {
            stmt.bindString(9, PagesWatched);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(DocumentLog entity) {
        // Calls the base hook, then gives the entity the session so getDocument and the delete,
        // update and refresh helpers can work on it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DocumentLog readEntity(Cursor cursor, int offset) {
        DocumentLog entity = new DocumentLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // DocumentId
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsCompleted
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PagesWatched
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ApplicationUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocumentLog entity, int offset) {
        // Overwrites every field of an existing object, nulls included; if DocumentId changes, the
        // cached Document no longer matches and reloads on next access.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDocumentId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsCompleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPagesWatched(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApplicationUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DocumentLog entity, long rowId) {
        // Id aliases the rowid, so the insert's rowId is the generated key; it is written into the
        // entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DocumentLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocumentLog entity) {
        // The entity must be non-null; a null Id marks it as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached; the string ends with a space so callers can append a WHERE clause
        // directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Log columns come first with alias T, then Document columns with alias T0, which
            // fixes the offsets loadCurrentDeep relies on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDocumentDao().getAllColumns());
            builder.append(" FROM DocumentLogs T");
            // A LEFT JOIN keeps logs whose DocumentId is null or matches no Document, with the
            // Document columns all NULL.
            builder.append(" LEFT JOIN Documents T0 ON T.\"DocumentId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DocumentLog loadCurrentDeep(Cursor cursor, boolean lock) {
        DocumentLog entity = loadCurrent(cursor, 0, lock);
        // Document columns start right after the log's columns; with ten log columns the Document
        // is read from index 10 on.
        int offset = getAllColumns().length;

        Document document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        // setDocument also writes the Document's id into DocumentId and marks it resolved, so
        // getDocument returns it without another query; if no Document is given, DocumentId
        // becomes null.
        entity.setDocument(document);

        return entity;    
    }

    public DocumentLog loadDeep(Long key) {
        // Throws unless the table has exactly one primary-key column, since only one key value is
        // bound.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."Id"=? so the key is matched against the log's Id rather than the Document's.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bind argument in text form, e.g. 42L becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true lets loadCurrent take the identity-scope lock itself, since no caller
            // holds it here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DocumentLog objects. */
    public List<DocumentLog> loadAllDeepFromCursor(Cursor cursor) {
        // Does not close the cursor; an empty cursor gives an empty list without touching the
        // identity scope.
        int count = cursor.getCount();
        List<DocumentLog> list = new ArrayList<DocumentLog>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and sized for count entries; each
                // row is then loaded with lock false so it is not locked again.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps the scope usable even if reading a row throws.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DocumentLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether or not reading succeeds.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DocumentLog> queryDeep(String where, String... selectionArg) {
        // where is appended as-is after the joined SELECT, so it must start with its own keyword,
        // such as WHERE, and name columns with their alias, e.g. queryDeep with WHERE
        // T."IsCompleted"=? and the argument "1".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

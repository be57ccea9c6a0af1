/*
 * Maps DocumentViewLog entities to the DocumentViewLogs SQLite table for greenDAO's AbstractDao,
 * which drives inserts, updates and loads through the bind, read and key hooks here. Column order
 * is fixed by the Properties ordinals: ordinal n is cursor column offset+n and statement parameter
 * n+1 in both bindValues overloads. Deep loading fetches each row together with its DocumentLogs
 * and ApplicationSessionLogs rows in one joined query. getSelectDeep builds that SELECT once, and
 * loadCurrentDeep splits each joined row at column offsets that follow the same table order.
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
 * DAO for table "DocumentViewLogs".
*/
public class DocumentViewLogDao extends AbstractDao<DocumentViewLog, Long> {

    public static final String TABLENAME = "DocumentViewLogs";

    /**
     * Properties of entity DocumentViewLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property. Its Long type lets an unsaved entity carry null
         * until an insert assigns the row id.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        /**
         * DocumentLogId and ApplicationSessionLogId are the two columns getSelectDeep joins on.
         * The second is a String, matched against the Id of ApplicationSessionLogs.
         */
        public final static Property DocumentLogId = new Property(6, Long.class, "DocumentLogId", false, "DocumentLogId");
        public final static Property ApplicationSessionLogId = new Property(7, String.class, "ApplicationSessionLogId", false, "ApplicationSessionLogId");
        public final static Property PagesWatched = new Property(8, String.class, "PagesWatched", false, "PagesWatched");
        public final static Property ElapsedTime = new Property(9, String.class, "ElapsedTime", false, "ElapsedTime");
        public final static Property ApplicationUserId = new Property(10, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

    /**
     * Null when the DAO is built with the single-argument constructor. getSelectDeep and
     * loadCurrentDeep dereference it, so deep loads need the session-taking constructor.
     */
    private DaoSession daoSession;

    public DocumentViewLogDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentViewLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. Declaring Id as
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign it when an insert binds no id.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DocumentViewLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"DocumentLogId\" INTEGER," + // 6: DocumentLogId
                "\"ApplicationSessionLogId\" TEXT," + // 7: ApplicationSessionLogId
                "\"PagesWatched\" TEXT," + // 8: PagesWatched
                "\"ElapsedTime\" TEXT," + // 9: ElapsedTime
                "\"ApplicationUserId\" TEXT);"); // 10: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DocumentViewLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentViewLog entity) {
        // Null fields are skipped rather than bound. Clearing first makes every skipped parameter
        // SQL NULL instead of a value left from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are stored as INTEGER 1 or 0. A null Active leaves the parameter cleared,
            // which stores NULL.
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
 
        Long DocumentLogId = entity.getDocumentLogId();
        if (DocumentLogId != null) {
            stmt.bindLong(7, DocumentLogId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(8, ApplicationSessionLogId);
        }
 
        String PagesWatched = entity.getPagesWatched();
        if (PagesWatched != null) {
            stmt.bindString(9, PagesWatched);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(10, ElapsedTime);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(11, ApplicationUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentViewLog entity) {
        // Same parameter order and null handling as the DatabaseStatement overload, so the two
        // must change together.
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
 
        Long DocumentLogId = entity.getDocumentLogId();
        if (DocumentLogId != null) {
            stmt.bindLong(7, DocumentLogId);
        }
 
        String ApplicationSessionLogId = entity.getApplicationSessionLogId();
        if (ApplicationSessionLogId != null) {
            stmt.bindString(8, ApplicationSessionLogId);
        }
 
        String PagesWatched = entity.getPagesWatched();
        if (PagesWatched != null) {
            stmt.bindString(9, PagesWatched);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(10, ElapsedTime);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(11, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(DocumentViewLog entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session after the base attach step.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of this entity's block, so it can be read without
        // building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DocumentViewLog readEntity(Cursor cursor, int offset) {
        // offset lets this entity start anywhere in a wider row; loadCurrentDeep reads it at 0
        // with the joined tables after it. Active reads any non-zero stored number as true.
        DocumentViewLog entity = new DocumentViewLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // DocumentLogId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ApplicationSessionLogId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PagesWatched
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ElapsedTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ApplicationUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocumentViewLog entity, int offset) {
        // Overwrites every field in place and sets a field to null where its column is NULL, so
        // nothing from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDocumentLogId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setApplicationSessionLogId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPagesWatched(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setElapsedTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApplicationUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DocumentViewLog entity, long rowId) {
        // Id is an INTEGER PRIMARY KEY and so is the SQLite row id. Copying rowId back means an
        // entity inserted with a null Id ends up holding its assigned key, for example 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DocumentViewLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocumentViewLog entity) {
        // Unlike getKey, this reads entity directly, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built on first use and cached, because the select and join text never changes between
        // calls.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column blocks are appended in the order T, T0, T1, which loadCurrentDeep relies on
            // when it advances offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDocumentLogDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getApplicationSessionLogDao().getAllColumns());
            builder.append(" FROM DocumentViewLogs T");
            // LEFT JOINs keep a view log even when no matching DocumentLogs or
            // ApplicationSessionLogs row exists; the joined columns are then NULL.
            builder.append(" LEFT JOIN DocumentLogs T0 ON T.\"DocumentLogId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN ApplicationSessionLogs T1 ON T.\"ApplicationSessionLogId\"=T1.\"Id\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DocumentViewLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's 11 columns come first. The DocumentLogs block therefore starts at offset
        // 11, and the ApplicationSessionLogs block at 11 plus the DocumentLogs column count.
        DocumentViewLog entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        DocumentLog documentLog = loadCurrentOther(daoSession.getDocumentLogDao(), cursor, offset);
        entity.setDocumentLog(documentLog);
        offset += daoSession.getDocumentLogDao().getAllColumns().length;

        ApplicationSessionLog applicationSessionLog = loadCurrentOther(daoSession.getApplicationSessionLogDao(), cursor, offset);
        entity.setApplicationSessionLog(applicationSessionLog);

        return entity;    
    }

    public DocumentViewLog loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text to the placeholder appended for the primary-key column under
        // alias T.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row for a single key throws
            // IllegalStateException. The finally closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // No identity-scope lock is held on this path, so lock is true, unlike the list path
            // in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DocumentViewLog objects. */
    public List<DocumentViewLog> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count. An empty cursor skips the loop and returns an
        // empty list without taking the lock.
        List<DocumentViewLog> list = new ArrayList<DocumentViewLog>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, with room reserved for count
            // rows, so each loadCurrentDeep call passes lock false. The finally releases the lock
            // even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<DocumentViewLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DocumentViewLog> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must begin with a clause such as
        // WHERE and name columns by the T, T0 and T1 aliases. For example, queryDeep("WHERE
        // T.\"Active\"=?", "1") passes "1" as a string argument. The cursor is closed after
        // reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

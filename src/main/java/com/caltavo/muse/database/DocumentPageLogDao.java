/*
 * Maps DocumentPageLog entities to rows of the DocumentPageLogs SQLite table for greenDAO and
 * back. createTable defines ten columns whose order matches the 1-based bind indexes, the 0-based
 * cursor offsets and the Properties ordinals, so all four must change together. Writes go through
 * bindValues and reads through readEntity, and after an insert updateKeyAfterInsert copies the
 * generated row id into the entity. The deep-query methods build one cached LEFT JOIN to
 * DocumentViewLogs and fill each page log's DocumentViewLog from the same cursor row. They read
 * daoSession, so they work only when the DAO was built with the two-argument constructor.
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

public class DocumentPageLogDao extends AbstractDao<DocumentPageLog, Long> {

    public static final String TABLENAME = "DocumentPageLogs";
    /**
     * Session handed to attached entities and used to reach DocumentViewLogDao for joins; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;
    /**
     * Cached SELECT prefix with the LEFT JOIN, built lazily by getSelectDeep and null until the
     * first deep query.
     */
    private String selectDeep;

    public DocumentPageLogDao(DaoConfig config) {
        super(config);
    }

    public DocumentPageLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Id is AUTOINCREMENT, so an insert that leaves it unbound gets a fresh row id; Active is
        // kept as an INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DocumentPageLogs\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"DocumentViewLogId\" INTEGER," + // 6: DocumentViewLogId
                "\"ElapsedTime\" TEXT," + // 7: ElapsedTime
                "\"PageNumber\" INTEGER," + // 8: PageNumber
                "\"ApplicationUserId\" TEXT);"); // 9: ApplicationUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DocumentPageLogs\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentPageLog entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without the clear that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null Id is left unbound so SQLite assigns the key on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // The Boolean is written as 1 or 0; readEntity maps any non-zero value back to true.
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
 
        Long DocumentViewLogId = entity.getDocumentViewLogId();
        if (DocumentViewLogId != null) {
            stmt.bindLong(7, DocumentViewLogId);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(8, ElapsedTime);
        }
 
        Integer PageNumber = entity.getPageNumber();
        if (PageNumber != null) {
            // Bind indexes are 1-based while cursor offsets are 0-based, so PageNumber is bound as
            // parameter 9 but read from column offset + 8.
            stmt.bindLong(9, PageNumber);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentPageLog entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two overloads must stay identical.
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
 
        Long DocumentViewLogId = entity.getDocumentViewLogId();
        if (DocumentViewLogId != null) {
            stmt.bindLong(7, DocumentViewLogId);
        }
 
        String ElapsedTime = entity.getElapsedTime();
        if (ElapsedTime != null) {
            stmt.bindString(8, ElapsedTime);
        }
 
        Integer PageNumber = entity.getPageNumber();
        if (PageNumber != null) {
            stmt.bindLong(9, PageNumber);
        }
 
        String ApplicationUserId = entity.getApplicationUserId();
        if (ApplicationUserId != null) {
            stmt.bindString(10, ApplicationUserId);
        }
    }

    @Override
    protected final void attachEntity(DocumentPageLog entity) {
        // Registers the entity, then gives it the session so its lazy relations and its delete,
        // update and refresh calls can reach a DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocumentPageLog readEntity(Cursor cursor, int offset) {
        // Every column is null-checked so an SQL NULL becomes a Java null rather than 0 or false.
        DocumentPageLog entity = new DocumentPageLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // DocumentViewLogId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ElapsedTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // PageNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ApplicationUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentPageLog entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDocumentViewLogId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setElapsedTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPageNumber(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setApplicationUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DocumentPageLog entity, long rowId) {
        // Copies the row id SQLite generated for the insert into the entity, so a later update or
        // delete finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DocumentPageLog entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DocumentPageLog entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds the join text once and caches it. Columns of this table (alias T) come first, then
     * DocumentViewLogs columns (alias T0), which is the order loadCurrentDeep relies on. The
     * trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDocumentViewLogDao().getAllColumns());
            builder.append(" FROM DocumentPageLogs T");
            // LEFT JOIN keeps page logs whose DocumentViewLogId is null or matches no row; the T0
            // columns are then null.
            builder.append(" LEFT JOIN DocumentViewLogs T0 ON T.\"DocumentViewLogId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the page log from the columns starting at 0, then the view log from the columns right
     * after them: with ten page log columns, the view log starts at offset 10.
     */
    protected DocumentPageLog loadCurrentDeep(Cursor cursor, boolean lock) {
        DocumentPageLog entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        DocumentViewLog documentViewLog = loadCurrentOther(daoSession.getDocumentViewLogDao(), cursor, offset);
        entity.setDocumentViewLog(documentViewLog);

        return entity;    
    }
 
    public DocumentPageLog loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column, since the key is passed as a
        // single argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
         
        // The key is passed as a bound string argument rather than spliced into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
         
        try {
            // Zero rows yields null; more than one row, seen as the cursor not being on the last
            // row after moving to the first, throws, because a lookup by primary key must be
            // unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load does not hold the identity scope lock,
            // unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the early null return and the exception.
            cursor.close();
        }
    }  


    /**
     * Reads all available rows from the given cursor and returns a list of DocumentPageLog objects
     * with their joined DocumentViewLog loaded.
     *
     * @param cursor A cursor from a query built on {@link #getSelectDeep()}.
     * @return A list of all DocumentPageLogs from the cursor with all deep properties.
     */
    public List<DocumentPageLog> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity scope up front; an empty cursor returns an
        // empty list without touching the scope.
        int count = cursor.getCount();
        List<DocumentPageLog> list = new ArrayList<DocumentPageLog>(count);
         
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and each row is loaded with lock false,
            // so no row takes its own lock; the finally unlocks even if a row fails.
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
        return list;
    } 


    /**
     * Owns the cursor: it is closed whether loading succeeds or throws.
     */
    protected List<DocumentPageLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
 
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DocumentPageLog> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the prefix's trailing space, so it must start with its
        // own clause keyword such as WHERE and may refer to aliases T and T0; values belong in
        // selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

    /**
     * Property ordinals match the column order in createTable and the cursor offsets in
     * readEntity; only Id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property DocumentViewLogId = new Property(6, Long.class, "DocumentViewLogId", false, "DocumentViewLogId");
        public final static Property ElapsedTime = new Property(7, String.class, "ElapsedTime", false, "ElapsedTime");
        public final static Property PageNumber = new Property(8, Integer.class, "PageNumber", false, "PageNumber");
        public final static Property ApplicationUserId = new Property(9, String.class, "ApplicationUserId", false, "ApplicationUserId");
    }

}

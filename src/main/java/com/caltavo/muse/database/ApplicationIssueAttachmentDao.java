/*
 * Maps ApplicationIssueAttachment objects to the ApplicationIssueAttachments table with an
 * autoincrement Long key, and answers the lookup of all attachments for one ApplicationIssueId.
 * Inserts bind both columns, and after each insert the new SQLite row id is written back into the
 * entity's Id. The lookup query is built once, kept in a field, and handed out per call as a copy
 * for the calling thread with the issue id bound.
 */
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
 * DAO for table "ApplicationIssueAttachments".
*/
public class ApplicationIssueAttachmentDao extends AbstractDao<ApplicationIssueAttachment, Long> {

    public static final String TABLENAME = "ApplicationIssueAttachments";

    /**
     * Properties of entity ApplicationIssueAttachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property ApplicationIssueId = new Property(1, Long.class, "ApplicationIssueId", false, "ApplicationIssueId");
    }

    /**
     * Built lazily on the first lookup and reused after that; null until then.
     */
    private Query<ApplicationIssueAttachment> applicationIssue_ApplicationIssueAttachmentsQuery;

    public ApplicationIssueAttachmentDao(DaoConfig config) {
        super(config);
    }
    
    public ApplicationIssueAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is SQLite's row id and a NULL inserted
        // into it gets a new value that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"ApplicationIssueAttachments\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ApplicationIssueId\" INTEGER);"); // 1: ApplicationIssueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ApplicationIssueAttachments\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplicationIssueAttachment entity) {
        // Clearing first stops a reused statement from carrying the previous entity's values into
        // parameters that are skipped below because they are null.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Leaving Id unbound when null makes SQLite generate it; a bound value is used as the
            // row id.
            stmt.bindLong(1, Id);
        }
 
        Long ApplicationIssueId = entity.getApplicationIssueId();
        if (ApplicationIssueId != null) {
            stmt.bindLong(2, ApplicationIssueId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplicationIssueAttachment entity) {
        // Uses the same indexes as the DatabaseStatement overload; the two must change together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ApplicationIssueId = entity.getApplicationIssueId();
        if (ApplicationIssueId != null) {
            stmt.bindLong(2, ApplicationIssueId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ApplicationIssueAttachment readEntity(Cursor cursor, int offset) {
        ApplicationIssueAttachment entity = new ApplicationIssueAttachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // ApplicationIssueId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ApplicationIssueAttachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplicationIssueId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ApplicationIssueAttachment entity, long rowId) {
        // Example: inserting an attachment with a null Id that SQLite stores as row 17 sets its Id
        // to 17 and returns 17 as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ApplicationIssueAttachment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApplicationIssueAttachment entity) {
        // Needs a non-null entity; a null Id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "applicationIssueAttachments" to-many relationship of ApplicationIssue. */
    public List<ApplicationIssueAttachment> _queryApplicationIssue_ApplicationIssueAttachments(Long ApplicationIssueId) {
        synchronized (this) {
            if (applicationIssue_ApplicationIssueAttachmentsQuery == null) {
                QueryBuilder<ApplicationIssueAttachment> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the real issue id is set
                // on each call.
                queryBuilder.where(Properties.ApplicationIssueId.eq(null));
                applicationIssue_ApplicationIssueAttachmentsQuery = queryBuilder.build();
            }
        }
        // The thread-local copy lets each caller set its own parameter without disturbing the same
        // query on another thread; passing 42, for example, lists every attachment whose
        // ApplicationIssueId is 42.
        Query<ApplicationIssueAttachment> query = applicationIssue_ApplicationIssueAttachmentsQuery.forCurrentThread();
        query.setParameter(0, ApplicationIssueId);
        return query.list();
    }
 
}

/*
 * Maps VideoDocument objects to and from the VideoDocuments table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and the two bindValues methods write an entity's
 * fields into insert or update statements. The readKey and readEntity methods rebuild entities
 * from cursor columns in the order Id, then VideoId. updateKeyAfterInsert copies the
 * database-assigned row id back into the entity. A lazily built, per-thread query lists the
 * documents that share one VideoId, which resolves a video's document list.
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
 * DAO for table "VideoDocuments".
*/
public class VideoDocumentDao extends AbstractDao<VideoDocument, Long> {

    public static final String TABLENAME = "VideoDocuments";

    /**
     * Properties of entity VideoDocument.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable, the cursor offsets in
         * readEntity and the bind positions minus one; changing one order without the others
         * misreads columns.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property VideoId = new Property(1, Long.class, "VideoId", false, "VideoId");
    }

    /**
     * Built once on first use and then shared; its creation is guarded by synchronizing on this
     * DAO.
     */
    private Query<VideoDocument> video_VideoDocumentsQuery;

    public VideoDocumentDao(DaoConfig config) {
        super(config);
    }
    
    public VideoDocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse a deleted row's Id, so an insert with a null Id
        // always gets a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "\"VideoDocuments\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"VideoId\" INTEGER);"); // 1: VideoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VideoDocuments\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDocument entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values in
        // slots this entity leaves null; an unbound slot is written as NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(2, VideoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDocument entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(2, VideoId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this table's columns do not start at column 0 of the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoDocument readEntity(Cursor cursor, int offset) {
        VideoDocument entity = new VideoDocument( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // VideoId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoDocument entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoDocument entity, long rowId) {
        // Writes the SQLite row id into the entity, so an entity inserted with a null Id carries
        // its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoDocument entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoDocument entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "videoDocuments" to-many relationship of Video. */
    public List<VideoDocument> _queryVideo_VideoDocuments(Long VideoId) {
        synchronized (this) {
            if (video_VideoDocumentsQuery == null) {
                QueryBuilder<VideoDocument> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; the real VideoId is set at index 0 on
                // each call below.
                queryBuilder.where(Properties.VideoId.eq(null));
                video_VideoDocumentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // disturb another thread running the same query.
        Query<VideoDocument> query = video_VideoDocumentsQuery.forCurrentThread();
        query.setParameter(0, VideoId);
        return query.list();
    }
 
}

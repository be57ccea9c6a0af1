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
 * DAO for table "Videos".
*/
public class VideoDao extends AbstractDao<Video, Long> {

    /**
     * Table name used by the query builders; createTable, dropTable and getSelectDeep spell
     * "Videos" as literals instead of reading this constant, so a rename must be made in every
     * place.
     */
    public static final String TABLENAME = "Videos";

    /**
     * Properties of entity Video.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name, in that order. The ordinal is the cursor offset that readEntity reads and one less
         * than the bind index that bindValues uses. For example, Title has ordinal 7, is read at
         * offset + 7 and is bound at index 8. Id is the only property with the primary-key flag
         * set.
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
        public final static Property Description = new Property(9, String.class, "Description", false, "Description");
        public final static Property Link = new Property(10, String.class, "Link", false, "Link");
        public final static Property UrduPath = new Property(11, String.class, "UrduPath", false, "UrduPath");
        public final static Property SindhiPath = new Property(12, String.class, "SindhiPath", false, "SindhiPath");
        public final static Property FileType = new Property(13, String.class, "FileType", false, "FileType");
        public final static Property Path = new Property(14, String.class, "Path", false, "Path");
        public final static Property FileName = new Property(15, String.class, "FileName", false, "FileName");
        /**
         * "Order" is an SQL keyword. createTable and the deep-select join quote every column name,
         * which is what lets this name work as a column.
         */
        public final static Property Order = new Property(16, Integer.class, "Order", false, "Order");
        public final static Property IsReported = new Property(17, Boolean.class, "IsReported", false, "IsReported");
        public final static Property UrduTitleImageSize = new Property(18, Float.class, "UrduTitleImageSize", false, "UrduTitleImageSize");
        public final static Property UrduFileSize = new Property(19, Float.class, "UrduFileSize", false, "UrduFileSize");
        public final static Property SindhiFileSize = new Property(20, Float.class, "SindhiFileSize", false, "SindhiFileSize");
        public final static Property FileSize = new Property(21, Float.class, "FileSize", false, "FileSize");
        public final static Property IsCompleted = new Property(22, Boolean.class, "IsCompleted", false, "IsCompleted");
        public final static Property GradeId = new Property(23, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(24, String.class, "SubjectId", false, "SubjectId");
        /**
         * TopicId and SubTopicId are the foreign-key columns. The two relation queries filter on
         * them, and getSelectDeep joins Topics and SubTopics on them.
         */
        public final static Property TopicId = new Property(25, Long.class, "TopicId", false, "TopicId");
        public final static Property SubTopicId = new Property(26, Long.class, "SubTopicId", false, "SubTopicId");
        public final static Property VideoTypeId = new Property(27, String.class, "VideoTypeId", false, "VideoTypeId");
    }

    /**
     * Holds the joined SELECT text. It is built on the first call to getSelectDeep and reused
     * after that, because the column lists it contains never change.
     */
    private String selectDeep;
    /**
     * Compiled relation queries are built on first use inside a synchronized block. They are then
     * shared, and each thread gets its own copy through forCurrentThread.
     */
    private Query<Video> subTopic_VideosQuery;
    private Query<Video> topic_VideosQuery;
    /**
     * Stays null when the one-argument constructor is used. The deep-load methods call getTopicDao
     * and getSubTopicDao on it, so they need the two-argument constructor.
     */
    private DaoSession daoSession;

    public VideoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept here as well as passed to the superclass, because attachEntity and the
     * join helpers read it directly.
     */
    public VideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "Videos"; with
        // false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals and the bind indexes. Booleans are
        // stored as INTEGER 0 or 1, Floats as REAL and Integer or Long as INTEGER. Because Id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when the Id column is left
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Videos\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"Active\" INTEGER," + // 1: active
                "\"IsDownloaded\" INTEGER," + // 2: isDownloaded
                "\"CreatedDate\" TEXT," + // 3: createdDate
                "\"CreatedBy\" TEXT," + // 4: createdBy
                "\"UpdatedDate\" TEXT," + // 5: updatedDate
                "\"UpdatedBy\" TEXT," + // 6: updatedBy
                "\"Title\" TEXT," + // 7: title
                "\"UrduTitleImagePath\" TEXT," + // 8: urduTitleImagePath
                "\"Description\" TEXT," + // 9: description
                "\"Link\" TEXT," + // 10: link
                "\"UrduPath\" TEXT," + // 11: urduPath
                "\"SindhiPath\" TEXT," + // 12: sindhiPath
                "\"FileType\" TEXT," + // 13: fileType
                "\"Path\" TEXT," + // 14: path
                "\"FileName\" TEXT," + // 15: fileName
                "\"Order\" INTEGER," + // 16: order
                "\"IsReported\" INTEGER," + // 17: isReported
                "\"UrduTitleImageSize\" REAL," + // 18: urduTitleImageSize
                "\"UrduFileSize\" REAL," + // 19: urduFileSize
                "\"SindhiFileSize\" REAL," + // 20: sindhiFileSize
                "\"FileSize\" REAL," + // 21: fileSize
                "\"IsCompleted\" INTEGER," + // 22: isCompleted
                "\"GradeId\" TEXT," + // 23: gradeId
                "\"SubjectId\" TEXT," + // 24: subjectId
                "\"TopicId\" INTEGER," + // 25: topicId
                "\"SubTopicId\" INTEGER," + // 26: subTopicId
                "\"VideoTypeId\" TEXT);"); // 27: videoTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Videos\"";
        db.execSQL(sql);
    }

    /**
     * Maps a Video onto an insert or update statement. The bind index is the Property ordinal plus
     * one, because SQL parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Video entity) {
        // The statement may be reused from an earlier row. Clearing it makes every field skipped
        // below as null go in as NULL rather than keep the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so it is written as NULL and the AUTOINCREMENT key
            // chooses the value.
            stmt.bindLong(1, id);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            // Booleans are written as 1 for true and 0 for false; readEntity turns any non-zero
            // value back into true.
            stmt.bindLong(2, active ? 1L: 0L);
        }
 
        Boolean isDownloaded = entity.getIsDownloaded();
        if (isDownloaded != null) {
            stmt.bindLong(3, isDownloaded ? 1L: 0L);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(4, createdDate);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(5, createdBy);
        }
 
        String updatedDate = entity.getUpdatedDate();
        if (updatedDate != null) {
            stmt.bindString(6, updatedDate);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(7, updatedBy);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String urduTitleImagePath = entity.getUrduTitleImagePath();
        if (urduTitleImagePath != null) {
            stmt.bindString(9, urduTitleImagePath);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(11, link);
        }
 
        String urduPath = entity.getUrduPath();
        if (urduPath != null) {
            stmt.bindString(12, urduPath);
        }
 
        String sindhiPath = entity.getSindhiPath();
        if (sindhiPath != null) {
            stmt.bindString(13, sindhiPath);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(14, fileType);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(15, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(16, fileName);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is widened to long for binding. SQLite stores it as INTEGER, and
            // readEntity reads it back with getInt.
            stmt.bindLong(17, order);
        }
 
        Boolean isReported = entity.getIsReported();
        if (isReported != null) {
            stmt.bindLong(18, isReported ? 1L: 0L);
        }
 
        Float urduTitleImageSize = entity.getUrduTitleImageSize();
        if (urduTitleImageSize != null) {
            // Floats are widened to double before binding. For example, 0.1f is stored as
            // 0.10000000149011612, and getFloat in readEntity narrows it back to 0.1f.
            stmt.bindDouble(19, urduTitleImageSize);
        }
 
        Float urduFileSize = entity.getUrduFileSize();
        if (urduFileSize != null) {
            stmt.bindDouble(20, urduFileSize);
        }
 
        Float sindhiFileSize = entity.getSindhiFileSize();
        if (sindhiFileSize != null) {
            stmt.bindDouble(21, sindhiFileSize);
        }
 
        Float fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindDouble(22, fileSize);
        }
 
        Boolean isCompleted = entity.getIsCompleted();
        if (isCompleted != null) {
            stmt.bindLong(23, isCompleted ? 1L: 0L);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(24, gradeId);
        }
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(25, subjectId);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            // TopicId is bound as a long so that the equality filter in _queryTopic_Videos and the
            // join in getSelectDeep compare integers.
            stmt.bindLong(26, topicId);
        }
 
        Long subTopicId = entity.getSubTopicId();
        if (subTopicId != null) {
            stmt.bindLong(27, subTopicId);
        }
 
        String videoTypeId = entity.getVideoTypeId();
        if (videoTypeId != null) {
            stmt.bindString(28, videoTypeId);
        }
    }

    /**
     * Same column mapping for the platform SQLiteStatement type. Any change to columns or indexes
     * has to be repeated in both overloads, or inserts will differ depending on which statement
     * type the library uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Video entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(2, active ? 1L: 0L);
        }
 
        Boolean isDownloaded = entity.getIsDownloaded();
        if (isDownloaded != null) {
            stmt.bindLong(3, isDownloaded ? 1L: 0L);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(4, createdDate);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(5, createdBy);
        }
 
        String updatedDate = entity.getUpdatedDate();
        if (updatedDate != null) {
            stmt.bindString(6, updatedDate);
        }
 
        String updatedBy = entity.getUpdatedBy();
        if (updatedBy != null) {
            stmt.bindString(7, updatedBy);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String urduTitleImagePath = entity.getUrduTitleImagePath();
        if (urduTitleImagePath != null) {
            stmt.bindString(9, urduTitleImagePath);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(11, link);
        }
 
        String urduPath = entity.getUrduPath();
        if (urduPath != null) {
            stmt.bindString(12, urduPath);
        }
 
        String sindhiPath = entity.getSindhiPath();
        if (sindhiPath != null) {
            stmt.bindString(13, sindhiPath);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(14, fileType);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(15, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(16, fileName);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(17, order);
        }
 
        Boolean isReported = entity.getIsReported();
        if (isReported != null) {
            stmt.bindLong(18, isReported ? 1L: 0L);
        }
 
        Float urduTitleImageSize = entity.getUrduTitleImageSize();
        if (urduTitleImageSize != null) {
            stmt.bindDouble(19, urduTitleImageSize);
        }
 
        Float urduFileSize = entity.getUrduFileSize();
        if (urduFileSize != null) {
            stmt.bindDouble(20, urduFileSize);
        }
 
        Float sindhiFileSize = entity.getSindhiFileSize();
        if (sindhiFileSize != null) {
            stmt.bindDouble(21, sindhiFileSize);
        }
 
        Float fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindDouble(22, fileSize);
        }
 
        Boolean isCompleted = entity.getIsCompleted();
        if (isCompleted != null) {
            stmt.bindLong(23, isCompleted ? 1L: 0L);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(24, gradeId);
        }
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(25, subjectId);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(26, topicId);
        }
 
        Long subTopicId = entity.getSubTopicId();
        if (subTopicId != null) {
            stmt.bindLong(27, subTopicId);
        }
 
        String videoTypeId = entity.getVideoTypeId();
        if (videoTypeId != null) {
            stmt.bindString(28, videoTypeId);
        }
    }

    @Override
    protected final void attachEntity(Video entity) {
        super.attachEntity(entity);
        // The DAO session is handed to every entity this DAO attaches. It is null if the DAO was
        // built without a session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row block starting at offset. A NULL Id gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Builds a new Video from the 28 columns that start at offset. The constructor arguments
        // follow the Property ordinals, so the deep loader can pass a non-zero offset and read one
        // entity out of a joined row.
        Video entity = new Video(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdBy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updatedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updatedBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // urduTitleImagePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // link
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // urduPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sindhiPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // path
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // fileName
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // order
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isReported
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // urduTitleImageSize
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // urduFileSize
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // sindhiFileSize
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // fileSize
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isCompleted
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // gradeId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // subjectId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // topicId
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // subTopicId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // videoTypeId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing Video in place from the same column layout. Every field is
     * overwritten, and a NULL column sets the field to null instead of leaving the old value.
     */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrduTitleImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrduPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSindhiPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrder(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsReported(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setUrduTitleImageSize(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setUrduFileSize(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setSindhiFileSize(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setFileSize(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setIsCompleted(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setGradeId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSubjectId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTopicId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setSubTopicId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setVideoTypeId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Video entity, long rowId) {
        // The id column is INTEGER PRIMARY KEY, so it shares SQLite's rowid. The rowId returned by
        // the insert is therefore the new Id, and it is stored back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Video entity) {
        // Returns null for a null entity, so callers can ask for a key without checking first.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Video entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the library to refresh existing Video objects in place through readEntity.
        return true;
    }
    
    /** Internal query to resolve the "Videos" to-many relationship of Topic. */
    public List<Video> _queryTopic_Videos(Long topicId) {
        // The lock makes sure the shared compiled query is built once, even when several threads
        // first ask for it at the same time.
        synchronized (this) {
            if (topic_VideosQuery == null) {
                QueryBuilder<Video> queryBuilder = queryBuilder();
                // The null here only reserves parameter 0 in the WHERE clause; setParameter
                // supplies the real topic id on each call.
                queryBuilder.where(Properties.TopicId.eq(null));
                topic_VideosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter cannot
        // change a query that another thread is running.
        Query<Video> query = topic_VideosQuery.forCurrentThread();
        // Passing a null topicId binds NULL, and an equality test against NULL matches no rows, so
        // the list comes back empty.
        query.setParameter(0, topicId);
        return query.list();
    }

    /** Internal query to resolve the "Videos" to-many relationship of SubTopic. */
    public List<Video> _querySubTopic_Videos(Long subTopicId) {
        // Works the same way as the topic relation query, but on SubTopicId and with its own
        // cached query.
        synchronized (this) {
            if (subTopic_VideosQuery == null) {
                QueryBuilder<Video> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SubTopicId.eq(null));
                subTopic_VideosQuery = queryBuilder.build();
            }
        }
        Query<Video> query = subTopic_VideosQuery.forCurrentThread();
        query.setParameter(0, subTopicId);
        return query.list();
    }
    
    /**
     * The select lists the Video columns as alias T, then the Topic columns as T0, then the
     * SubTopic columns as T1. loadCurrentDeep depends on that exact order. For example, with 28
     * Video columns, the Topic block starts at cursor index 28.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSubTopicDao().getAllColumns());
            builder.append(" FROM Videos T");
            // LEFT JOIN keeps videos whose TopicId or SubTopicId has no matching row; the joined
            // columns for those rows are NULL.
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN SubTopics T1 ON T.\"SubTopicId\"=T1.\"Id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause straight onto
            // the cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Video loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the Video from the first column block, using the identity scope lock only if lock
        // is true.
        Video entity = loadCurrent(cursor, 0, lock);
        // The Topic columns start right after the Video columns in the joined row.
        int offset = getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(topic);
        // Moves past the Topic block to where the SubTopic columns begin, as laid out by
        // getSelectDeep.
        offset += daoSession.getTopicDao().getAllColumns().length;

        SubTopic subTopic = loadCurrentOther(daoSession.getSubTopicDao(), cursor, offset);
        entity.setSubTopic(subTopic);

        return entity;    
    }

    public Video loadDeep(Long key) {
        // The WHERE clause below binds a single key value, so the entity must have exactly one
        // primary-key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on T's primary-key column with a ? placeholder, which keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text, because rawQuery only accepts String arguments; for example
        // 42 is sent as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No matching row gives null. A cursor that is not on its last row after moveToFirst
            // has more than one row, which is reported as an error.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Only one entity is read here, so loadCurrentDeep takes the identity scope lock
            // itself by passing true.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Video objects. */
    public List<Video> loadAllDeepFromCursor(Cursor cursor) {
        // The row count is used to size the list and to reserve room in the identity scope before
        // any row is read.
        int count = cursor.getCount();
        List<Video> list = new ArrayList<Video>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, which is why each row is read with
            // lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                // moveToFirst has already placed the cursor on the first row, so the loop reads
                // that row before moving on.
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The scope is unlocked even if reading a row throws, so later loads are not
                // blocked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor skips the locking and returns an empty list. This method leaves the
        // cursor open for the caller to close.
        return list;
    }
    
    protected List<Video> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Wraps the cursor-reading method so that the cursor is closed once all rows are read
            // or reading fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Video> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the cached select, so it must start with a
        // clause keyword and name Video columns through alias T. For example, queryDeep("WHERE
        // T.\"TopicId\"=?", "5") loads the videos of topic 5 with their Topic and SubTopic.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}

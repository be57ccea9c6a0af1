/*
 * Maps Topic objects to rows of the Topics SQLite table through greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates and queries. The column layout lives in four
 * places that must agree: the Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indices in both bindValues overloads, and the cursor offsets in readKey and both readEntity
 * methods. On a write the entity goes through bindValues into a statement, and null fields are
 * skipped so they stay NULL. On a read, readEntity turns each cursor row back into a Topic and
 * maps NULL back to null. After an insert, updateKeyAfterInsert copies the row id from the
 * database into the entity, and attachEntity gives an entity the session passed to the
 * constructor.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Topics".
*/
public class TopicDao extends AbstractDao<Topic, Long> {

    /**
     * The same name is written out, in quotes, in the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "Topics";

    /**
     * Properties of entity Topic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal equals the column's position in createTable and its cursor offset, and
         * bindValues uses ordinal + 1 because SQLite bind indices start at 1. Id is the only
         * property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property IsDownloaded = new Property(2, Boolean.class, "IsDownloaded", false, "IsDownloaded");
        public final static Property CreatedDate = new Property(3, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(4, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(5, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(6, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property TopicName = new Property(7, String.class, "TopicName", false, "TopicName");
        public final static Property Progress = new Property(8, Integer.class, "Progress", false, "Progress");
        public final static Property UrduTopicName = new Property(9, String.class, "UrduTopicName", false, "UrduTopicName");
        public final static Property Description = new Property(10, String.class, "Description", false, "Description");
        /**
         * Order is an SQL keyword, which is why createTable quotes every column name; hand-written
         * SQL against this column needs the quotes too, e.g. ORDER BY "Order".
         */
        public final static Property Order = new Property(11, Integer.class, "Order", false, "Order");
        /**
         * The Java constant is DownloadStatus, while the property name and column name are
         * downloadStatus, the only column name here that starts in lower case.
         */
        public final static Property DownloadStatus = new Property(12, String.class, "downloadStatus", false, "downloadStatus");
        public final static Property GradeId = new Property(13, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(14, String.class, "SubjectId", false, "SubjectId");
        public final static Property IconPath = new Property(15, String.class, "IconPath", false, "IconPath");
        public final static Property UrduIconPath = new Property(16, String.class, "UrduIconPath", false, "UrduIconPath");
        public final static Property IconSize = new Property(17, Float.class, "IconSize", false, "IconSize");
        public final static Property UrduIconSize = new Property(18, Float.class, "UrduIconSize", false, "UrduIconSize");
        public final static Property FileCount = new Property(19, Integer.class, "FileCount", false, "FileCount");
        public final static Property IsReported = new Property(20, Boolean.class, "IsReported", false, "IsReported");
        public final static Property IsCompleted = new Property(21, Boolean.class, "IsCompleted", false, "IsCompleted");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to the entity.
     */
    private DaoSession daoSession;

    public TopicDao(DaoConfig config) {
        super(config);
    }
    
    public TopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "Topics" ..., so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the contract for every index below: for example, column 11 is
        // Order, bound at index 12 and read at offset + 11. Booleans are stored as INTEGER 0/1 and
        // floats as REAL. Because Id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves
        // it unbound gets a fresh row id from SQLite, and ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"Topics\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"IsDownloaded\" INTEGER," + // 2: IsDownloaded
                "\"CreatedDate\" TEXT," + // 3: CreatedDate
                "\"CreatedBy\" TEXT," + // 4: CreatedBy
                "\"UpdatedDate\" TEXT," + // 5: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 6: UpdatedBy
                "\"TopicName\" TEXT," + // 7: TopicName
                "\"Progress\" INTEGER," + // 8: Progress
                "\"UrduTopicName\" TEXT," + // 9: UrduTopicName
                "\"Description\" TEXT," + // 10: Description
                "\"Order\" INTEGER," + // 11: Order
                "\"downloadStatus\" TEXT," + // 12: downloadStatus
                "\"GradeId\" TEXT," + // 13: GradeId
                "\"SubjectId\" TEXT," + // 14: SubjectId
                "\"IconPath\" TEXT," + // 15: IconPath
                "\"UrduIconPath\" TEXT," + // 16: UrduIconPath
                "\"IconSize\" REAL," + // 17: IconSize
                "\"UrduIconSize\" REAL," + // 18: UrduIconSize
                "\"FileCount\" INTEGER," + // 19: FileCount
                "\"IsReported\" INTEGER," + // 20: IsReported
                "\"IsCompleted\" INTEGER);"); // 21: IsCompleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the statement is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Topics\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity's 22 fields into an insert or update statement at index = property ordinal
     * + 1. A null field is skipped rather than bound, and it ends up as NULL only because
     * clearBindings ran first.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Topic entity) {
        // The base class reuses compiled statements, so without this step a null field would keep
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null Id is left unbound, so the AUTOINCREMENT key gets its value from SQLite; an Id
        // that is already set is written as given.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // A Boolean is stored as 1 or 0, and readEntity turns any non-zero value back into
            // true.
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
 
        String TopicName = entity.getTopicName();
        if (TopicName != null) {
            stmt.bindString(8, TopicName);
        }
 
        Integer Progress = entity.getProgress();
        if (Progress != null) {
            // The Integer widens to long for bindLong, and readEntity narrows it back with getInt.
            stmt.bindLong(9, Progress);
        }
 
        String UrduTopicName = entity.getUrduTopicName();
        if (UrduTopicName != null) {
            stmt.bindString(10, UrduTopicName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(11, Description);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(12, Order);
        }
 
        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(13, downloadStatus);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(14, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(15, SubjectId);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(16, IconPath);
        }
 
        String UrduIconPath = entity.getUrduIconPath();
        if (UrduIconPath != null) {
            stmt.bindString(17, UrduIconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            // The Float widens to double for the REAL column, and readEntity reads it with
            // getFloat, so a value such as 0.1f comes back as the same float.
            stmt.bindDouble(18, IconSize);
        }
 
        Float UrduIconSize = entity.getUrduIconSize();
        if (UrduIconSize != null) {
            stmt.bindDouble(19, UrduIconSize);
        }
 
        Integer FileCount = entity.getFileCount();
        if (FileCount != null) {
            stmt.bindLong(20, FileCount);
        }
 
        Boolean IsReported = entity.getIsReported();
        if (IsReported != null) {
            stmt.bindLong(21, IsReported ? 1L: 0L);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(22, IsCompleted ? 1L: 0L);
        }
    }

    /**
     * Performs the same mapping as the DatabaseStatement overload, but for the platform
     * SQLiteStatement. Any change to one overload must be repeated in the other so that both
     * statement types write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Topic entity) {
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
 
        String TopicName = entity.getTopicName();
        if (TopicName != null) {
            stmt.bindString(8, TopicName);
        }
 
        Integer Progress = entity.getProgress();
        if (Progress != null) {
            stmt.bindLong(9, Progress);
        }
 
        String UrduTopicName = entity.getUrduTopicName();
        if (UrduTopicName != null) {
            stmt.bindString(10, UrduTopicName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(11, Description);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(12, Order);
        }
 
        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(13, downloadStatus);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(14, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(15, SubjectId);
        }
 
        String IconPath = entity.getIconPath();
        if (IconPath != null) {
            stmt.bindString(16, IconPath);
        }
 
        String UrduIconPath = entity.getUrduIconPath();
        if (UrduIconPath != null) {
            stmt.bindString(17, UrduIconPath);
        }
 
        Float IconSize = entity.getIconSize();
        if (IconSize != null) {
            stmt.bindDouble(18, IconSize);
        }
 
        Float UrduIconSize = entity.getUrduIconSize();
        if (UrduIconSize != null) {
            stmt.bindDouble(19, UrduIconSize);
        }
 
        Integer FileCount = entity.getFileCount();
        if (FileCount != null) {
            stmt.bindLong(20, FileCount);
        }
 
        Boolean IsReported = entity.getIsReported();
        if (IsReported != null) {
            stmt.bindLong(21, IsReported ? 1L: 0L);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(22, IsCompleted ? 1L: 0L);
        }
    }

    /**
     * Runs the base class's attach step first, then stores this DAO's session in the entity. The
     * session is null if the DAO was built with the one-argument constructor.
     */
    @Override
    protected final void attachEntity(Topic entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key, from column offset + 0, and checks isNull first so that a NULL
     * cell becomes null rather than whatever getLong returns for it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Topic from the 22 columns starting at offset. With offset 0, Id comes from
     * column 0 and IsCompleted from column 21; a joined query that places Topic's columns after 5
     * others passes offset 5. Each NULL cell becomes a null field, and booleans are true for any
     * non-zero value.
     */
    @Override
    public Topic readEntity(Cursor cursor, int offset) {
        Topic entity = new Topic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CreatedBy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UpdatedBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // TopicName
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Progress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // UrduTopicName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Description
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // Order
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // downloadStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // GradeId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // SubjectId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // IconPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // UrduIconPath
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // IconSize
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // UrduIconSize
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // FileCount
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // IsReported
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // IsCompleted
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Topic, Id included, using the same column layout as
     * the constructing readEntity. A field whose cell is NULL in the row is reset to null rather
     * than keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, Topic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopicName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUrduTopicName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrder(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDownloadStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGradeId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubjectId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIconPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrduIconPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIconSize(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setUrduIconSize(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setFileCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setIsReported(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setIsCompleted(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
     }
    
    /**
     * Receives the row id SQLite assigned to the insert, so a Topic inserted with a null Id
     * carries its generated key afterwards; the first row of an empty table typically gets 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Topic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, and also for a Topic whose Id is still null because it has
     * not been inserted yet.
     */
    @Override
    public Long getKey(Topic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method dereferences entity directly, so it must not be given null. It
     * returns true once the Topic has an Id.
     */
    @Override
    public boolean hasKey(Topic entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, telling the base class that Topic instances may be changed in place, as
     * readEntity(Cursor, Topic, int) and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps Readaloud entities to rows of the "Readalouds" SQLite table on top of greenDAO's
 * AbstractDao. Each column's Property ordinal is its position everywhere else: createTable lists
 * the columns in that order, bindValues binds ordinal N at parameter N+1, and readEntity reads
 * ordinal N at cursor column offset+N. The deep-load methods build one SELECT that left-joins the
 * Topics and SubTopics tables, then read a single cursor row in three consecutive column segments:
 * Readaloud, then Topic, then SubTopic. Finding the Readalouds for one topic or subtopic goes
 * through a Query that is built once, cached, and reused per call with a new parameter.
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
 * DAO for table "Readalouds".
*/
public class ReadaloudDao extends AbstractDao<Readaloud, Long> {

    /**
     * The SQL strings below write the table name out literally instead of using this constant, so
     * a rename has to change them as well.
     */
    public static final String TABLENAME = "Readalouds";

    /**
     * Properties of entity Readaloud.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, and the flag true marks Id as the
         * primary key. For example, Order has ordinal 14, so it binds at statement parameter 15
         * and is read from cursor column offset + 14.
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
        public final static Property UrduTitle = new Property(10, String.class, "UrduTitle", false, "UrduTitle");
        public final static Property UrduPath = new Property(11, String.class, "UrduPath", false, "UrduPath");
        public final static Property CompleteConvention = new Property(12, Boolean.class, "CompleteConvention", false, "CompleteConvention");
        public final static Property Reviewed = new Property(13, Boolean.class, "Reviewed", false, "Reviewed");
        /**
         * "Order" is an SQL keyword, so it works as a column name only because createTable wraps
         * every column name in double quotes.
         */
        public final static Property Order = new Property(14, Integer.class, "Order", false, "Order");
        public final static Property UrduTitleImageSize = new Property(15, Float.class, "UrduTitleImageSize", false, "UrduTitleImageSize");
        public final static Property UrduFileSize = new Property(16, Float.class, "UrduFileSize", false, "UrduFileSize");
        public final static Property SindhiFileSize = new Property(17, Float.class, "SindhiFileSize", false, "SindhiFileSize");
        public final static Property FileSize = new Property(18, Float.class, "FileSize", false, "FileSize");
        public final static Property IsReported = new Property(19, Boolean.class, "IsReported", false, "IsReported");
        public final static Property IsCompleted = new Property(20, Boolean.class, "IsCompleted", false, "IsCompleted");
        public final static Property GradeId = new Property(21, String.class, "GradeId", false, "GradeId");
        public final static Property SubjectId = new Property(22, String.class, "SubjectId", false, "SubjectId");
        /**
         * TopicId and SubTopicId are the columns that getSelectDeep joins on, against the "Id"
         * column of Topics and SubTopics.
         */
        public final static Property TopicId = new Property(23, Long.class, "TopicId", false, "TopicId");
        public final static Property SubTopicId = new Property(24, Long.class, "SubTopicId", false, "SubTopicId");
        public final static Property ReadaloudId = new Property(25, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property ExerciseId = new Property(26, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property ReadaloudTypeId = new Property(27, String.class, "ReadaloudTypeId", false, "ReadaloudTypeId");
    }

    /**
     * Stays null when the one-argument constructor is used. getSelectDeep and loadCurrentDeep call
     * methods on it, so deep loading needs the session-taking constructor.
     */
    private DaoSession daoSession;

    /**
     * Builds the DAO without a session, so attachEntity hands null to each entity and the
     * deep-load paths cannot run.
     */
    public ReadaloudDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own copy of the session so that attachEntity and the deep-join code can reach the
     * session's other DAOs.
     */
    public ReadaloudDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "Readalouds"
        // (...), and running it against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. Booleans are stored as INTEGER
        // 0/1 and Floats as REAL. Because Id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a
        // NULL Id makes SQLite assign a new rowid, which updateKeyAfterInsert then copies back
        // into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"Readalouds\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"IsDownloaded\" INTEGER," + // 2: IsDownloaded
                "\"CreatedDate\" TEXT," + // 3: CreatedDate
                "\"CreatedBy\" TEXT," + // 4: CreatedBy
                "\"UpdatedDate\" TEXT," + // 5: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 6: UpdatedBy
                "\"Title\" TEXT," + // 7: Title
                "\"UrduTitleImagePath\" TEXT," + // 8: UrduTitleImagePath
                "\"Description\" TEXT," + // 9: Description
                "\"UrduTitle\" TEXT," + // 10: UrduTitle
                "\"UrduPath\" TEXT," + // 11: UrduPath
                "\"CompleteConvention\" INTEGER," + // 12: CompleteConvention
                "\"Reviewed\" INTEGER," + // 13: Reviewed
                "\"Order\" INTEGER," + // 14: Order
                "\"UrduTitleImageSize\" REAL," + // 15: UrduTitleImageSize
                "\"UrduFileSize\" REAL," + // 16: UrduFileSize
                "\"SindhiFileSize\" REAL," + // 17: SindhiFileSize
                "\"FileSize\" REAL," + // 18: FileSize
                "\"IsReported\" INTEGER," + // 19: IsReported
                "\"IsCompleted\" INTEGER," + // 20: IsCompleted
                "\"GradeId\" TEXT," + // 21: GradeId
                "\"SubjectId\" TEXT," + // 22: SubjectId
                "\"TopicId\" INTEGER," + // 23: TopicId
                "\"SubTopicId\" INTEGER," + // 24: SubTopicId
                "\"ReadaloudId\" INTEGER," + // 25: ReadaloudId
                "\"ExerciseId\" INTEGER," + // 26: ExerciseId
                "\"ReadaloudTypeId\" TEXT);"); // 27: ReadaloudTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Readalouds\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Every parameter index is the Property
     * ordinal plus one because SQLite bindings are 1-based. A field that is null is simply not
     * bound, which leaves that parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Readaloud entity) {
        // Clearing first matters because this statement is reused: a parameter that is skipped for
        // a null field would otherwise still hold the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id stays unbound, so an insert hands NULL to the autoincrement key and SQLite
            // picks the id.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true.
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
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(8, Title);
        }
 
        String UrduTitleImagePath = entity.getUrduTitleImagePath();
        if (UrduTitleImagePath != null) {
            stmt.bindString(9, UrduTitleImagePath);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(10, Description);
        }
 
        String UrduTitle = entity.getUrduTitle();
        if (UrduTitle != null) {
            stmt.bindString(11, UrduTitle);
        }
 
        String UrduPath = entity.getUrduPath();
        if (UrduPath != null) {
            stmt.bindString(12, UrduPath);
        }
 
        Boolean CompleteConvention = entity.getCompleteConvention();
        if (CompleteConvention != null) {
            stmt.bindLong(13, CompleteConvention ? 1L: 0L);
        }
 
        Boolean Reviewed = entity.getReviewed();
        if (Reviewed != null) {
            stmt.bindLong(14, Reviewed ? 1L: 0L);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            // The Integer is widened to long for binding and read back later with getInt.
            stmt.bindLong(15, Order);
        }
 
        Float UrduTitleImageSize = entity.getUrduTitleImageSize();
        if (UrduTitleImageSize != null) {
            // The Float is widened to double for the REAL column and read back with getFloat, so
            // it comes back at float precision.
            stmt.bindDouble(16, UrduTitleImageSize);
        }
 
        Float UrduFileSize = entity.getUrduFileSize();
        if (UrduFileSize != null) {
            stmt.bindDouble(17, UrduFileSize);
        }
 
        Float SindhiFileSize = entity.getSindhiFileSize();
        if (SindhiFileSize != null) {
            stmt.bindDouble(18, SindhiFileSize);
        }
 
        Float FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindDouble(19, FileSize);
        }
 
        Boolean IsReported = entity.getIsReported();
        if (IsReported != null) {
            stmt.bindLong(20, IsReported ? 1L: 0L);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(21, IsCompleted ? 1L: 0L);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(22, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(23, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(24, TopicId);
        }
 
        Long SubTopicId = entity.getSubTopicId();
        if (SubTopicId != null) {
            stmt.bindLong(25, SubTopicId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(26, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(27, ExerciseId);
        }
 
        String ReadaloudTypeId = entity.getReadaloudTypeId();
        if (ReadaloudTypeId != null) {
            stmt.bindString(28, ReadaloudTypeId);
        }
    }

    /**
     * Does the same job as the DatabaseStatement overload, but for Android's SQLiteStatement. The
     * two overloads must keep identical indexes and conversions, or the two paths would write
     * different rows for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Readaloud entity) {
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
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(8, Title);
        }
 
        String UrduTitleImagePath = entity.getUrduTitleImagePath();
        if (UrduTitleImagePath != null) {
            stmt.bindString(9, UrduTitleImagePath);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(10, Description);
        }
 
        String UrduTitle = entity.getUrduTitle();
        if (UrduTitle != null) {
            stmt.bindString(11, UrduTitle);
        }
 
        String UrduPath = entity.getUrduPath();
        if (UrduPath != null) {
            stmt.bindString(12, UrduPath);
        }
 
        Boolean CompleteConvention = entity.getCompleteConvention();
        if (CompleteConvention != null) {
            stmt.bindLong(13, CompleteConvention ? 1L: 0L);
        }
 
        Boolean Reviewed = entity.getReviewed();
        if (Reviewed != null) {
            stmt.bindLong(14, Reviewed ? 1L: 0L);
        }
 
        Integer Order = entity.getOrder();
        if (Order != null) {
            stmt.bindLong(15, Order);
        }
 
        Float UrduTitleImageSize = entity.getUrduTitleImageSize();
        if (UrduTitleImageSize != null) {
            stmt.bindDouble(16, UrduTitleImageSize);
        }
 
        Float UrduFileSize = entity.getUrduFileSize();
        if (UrduFileSize != null) {
            stmt.bindDouble(17, UrduFileSize);
        }
 
        Float SindhiFileSize = entity.getSindhiFileSize();
        if (SindhiFileSize != null) {
            stmt.bindDouble(18, SindhiFileSize);
        }
 
        Float FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindDouble(19, FileSize);
        }
 
        Boolean IsReported = entity.getIsReported();
        if (IsReported != null) {
            stmt.bindLong(20, IsReported ? 1L: 0L);
        }
 
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(21, IsCompleted ? 1L: 0L);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(22, GradeId);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(23, SubjectId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(24, TopicId);
        }
 
        Long SubTopicId = entity.getSubTopicId();
        if (SubTopicId != null) {
            stmt.bindLong(25, SubTopicId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(26, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(27, ExerciseId);
        }
 
        String ReadaloudTypeId = entity.getReadaloudTypeId();
        if (ReadaloudTypeId != null) {
            stmt.bindString(28, ReadaloudTypeId);
        }
    }

    /**
     * After the base class has registered the entity, the entity gets this DAO's session, which is
     * null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(Readaloud entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the segment that starts at offset; a NULL there gives a null key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Readaloud readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 28 consecutive columns, starting at offset and passed in
        // ordinal order. Each NULL becomes a Java null. Booleans are read as getShort != 0, so a
        // stored 2 also becomes true. The offset parameter lets the same reader handle one segment
        // of a joined row.
        Readaloud entity = new Readaloud( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CreatedBy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UpdatedBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UrduTitleImagePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UrduTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // UrduPath
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // CompleteConvention
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // Reviewed
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // Order
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // UrduTitleImageSize
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // UrduFileSize
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // SindhiFileSize
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // FileSize
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // IsReported
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // IsCompleted
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // GradeId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // SubjectId
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // TopicId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // SubTopicId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // ReadaloudId
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // ExerciseId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // ReadaloudTypeId
        );
        // The entity returned here is fresh and not yet attached; attaching it and caching it in
        // the identity scope is left to the base class's loadCurrent.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Readaloud entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor above. A NULL column explicitly sets the field to null rather than leaving
        // its old value.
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
        entity.setUrduTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrduPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCompleteConvention(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setReviewed(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setOrder(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUrduTitleImageSize(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setUrduFileSize(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setSindhiFileSize(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setFileSize(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setIsReported(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setIsCompleted(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setGradeId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSubjectId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTopicId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setSubTopicId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setReadaloudId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setExerciseId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setReadaloudTypeId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Readaloud entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the Id itself, so the row id
        // returned by the insert becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Readaloud entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Readaloud entity) {
        // Unlike getKey, this needs a non-null entity; it reports whether the entity already has
        // an Id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Readalouds may be updated in place.
        return true;
    }
    
    /**
     * Caches the joined SELECT text, built the first time getSelectDeep is called.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The columns go in the order Readaloud (alias T), then Topic (T0), then SubTopic
            // (T1). loadCurrentDeep relies on exactly this order when it computes its column
            // offsets.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // This line, and the SubTopic one below, are the point where a missing session would
            // fail.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSubTopicDao().getAllColumns());
            // The joined table names are written out literally; they have to match the table names
            // that the Topic and SubTopic DAOs create.
            builder.append(" FROM Readalouds T");
            // A LEFT JOIN keeps a Readalouds row even when TopicId is NULL or matches no topic.
            // The Topic columns of that row are then NULL.
            builder.append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"");
            builder.append(" LEFT JOIN SubTopics T1 ON T.\"SubTopicId\"=T1.\"Id\"");
            // The trailing space lets callers append "WHERE ..." straight after the cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row in three parts. The Readaloud columns start at 0; the Topic columns
     * start right after the Readaloud columns, at 28; the SubTopic columns start after those, at
     * 28 plus the Topic DAO's column count. The lock flag is forwarded to loadCurrent.
     */
    protected Readaloud loadCurrentDeep(Cursor cursor, boolean lock) {
        Readaloud entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
        entity.setTopic(topic);
        // Moves the offset past the Topic segment. Without this, the SubTopic would be read from
        // the Topic's columns.
        offset += daoSession.getTopicDao().getAllColumns().length;

        SubTopic subTopic = loadCurrentOther(daoSession.getSubTopicDao(), cursor, offset);
        entity.setSubTopic(subTopic);

        return entity;    
    }

    /**
     * Loads one Readaloud together with its Topic and SubTopic by primary key. A null key returns
     * null without running a query.
     */
    public Readaloud loadDeep(Long key) {
        // The WHERE clause binds exactly one key value, so the table must have a single
        // primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each primary-key column of alias T;
        // that is a single column here.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery accepts only String arguments, so the key is passed as text, for example 42L
        // becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null. More than one row throws, and the message includes the
            // row count, for example "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true for lock because this single load does not hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception for a non-unique result.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Readaloud objects. */
    public List<Readaloud> loadAllDeepFromCursor(Cursor cursor) {
        // The row count is used both to size the list up front and to reserve room in the identity
        // scope.
        int count = cursor.getCount();
        List<Readaloud> list = new ArrayList<Readaloud>(count);
        
        // An empty cursor returns an empty list and never takes the lock.
        if (cursor.moveToFirst()) {
            // The identity scope is optional. When there is one, it stays locked for the whole
            // loop, which is why each row is loaded with lock set to false.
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
                    // Unlocking in finally releases the scope even if reading a row throws.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and always closes the cursor afterwards, even if reading fails.
     */
    protected List<Readaloud> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Readaloud> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the cached SELECT and its trailing space. It
        // therefore has to start with something like "WHERE", and its ? placeholders are filled
        // from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Find Reads for Topic
     */
    public List<Readaloud> _queryTopic_Readalouds(Long TopicId) {
        // The shared Query is built lazily inside the monitor, so only one thread builds it.
        // eq(null) only reserves parameter slot 0, which every call then fills in.
        synchronized (this) {
            if (topic_ReadaloudsQuery == null) {
                QueryBuilder<Readaloud> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TopicId.eq(null));
                topic_ReadaloudsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the Query, so the setParameter below
        // cannot clash with another thread using the same cached query.
        Query<Readaloud> query = topic_ReadaloudsQuery.forCurrentThread();
        query.setParameter(0, TopicId);
        return query.list();
    }
    /**
     * Built once by _queryTopic_Readalouds and then reused on every call.
     */
    private Query<Readaloud> topic_ReadaloudsQuery;

    /**
     * Find Reads for SubTopic
     */
    public List<Readaloud> _querySubTopic_Readalouds(Long SubTopicId) {
        // Follows the same pattern as the topic query, but filters on SubTopicId. Its parameter
        // slot 0 is filled in on every call.
        synchronized (this) {
            if (subTopic_ReadaloudsQuery == null) {
                QueryBuilder<Readaloud> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SubTopicId.eq(null));
                subTopic_ReadaloudsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the Query before the parameter is set, for the same
        // reason as in the topic query.
        Query<Readaloud> query = subTopic_ReadaloudsQuery.forCurrentThread();
        query.setParameter(0, SubTopicId);
        return query.list();
    }
    /**
     * Built once by _querySubTopic_Readalouds and then reused on every call.
     */
    private Query<Readaloud> subTopic_ReadaloudsQuery;

}

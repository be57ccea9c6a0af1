/*
 * Maps AppHeaderContents objects to and from rows of the "AppHeaderContentses" SQLite table by
 * extending greenDAO's AbstractDao. On writes, bindValues copies each non-null getter into a
 * 1-based statement parameter. On reads, readKey and readEntity pull the same columns from a
 * cursor at offset plus the column index, so the column order in Properties, createTable,
 * bindValues and readEntity must stay identical. Booleans are stored as INTEGER 1 or 0. The deep
 * methods build a cached SELECT that left-joins AppHeaders on AppHeaderId, then read this entity's
 * columns followed by the header's; they and attachEntity use daoSession, which only the
 * two-argument constructor sets.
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

/**
 * DAO for table "AppHeaderContentses".
*/
public class AppHeaderContentsDao extends AbstractDao<AppHeaderContents, Long> {

    /**
     * The same table name is also written out literally in createTable, dropTable and
     * getSelectDeep, so renaming the table means changing all four places.
     */
    public static final String TABLENAME = "AppHeaderContentses";

    /**
     * Properties of entity AppHeaderContents.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the cursor index read by readEntity (offset + ordinal) and one less
         * than the parameter index used by bindValues, so Id is parameter 1 and AppHeaderId is
         * parameter 18.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Title = new Property(6, String.class, "Title", false, "Title");
        /**
         * Order is an SQL keyword, which is one reason every column name in createTable is wrapped
         * in double quotes.
         */
        public final static Property Order = new Property(7, String.class, "Order", false, "Order");
        public final static Property ImagePath = new Property(8, String.class, "ImagePath", false, "ImagePath");
        public final static Property VideoId = new Property(9, Long.class, "VideoId", false, "VideoId");
        public final static Property ReadaloudId = new Property(10, Long.class, "ReadaloudId", false, "ReadaloudId");
        public final static Property ExerciseId = new Property(11, Long.class, "ExerciseId", false, "ExerciseId");
        public final static Property GameId = new Property(12, Long.class, "GameId", false, "GameId");
        public final static Property TopicId = new Property(13, Long.class, "TopicId", false, "TopicId");
        public final static Property GradeId = new Property(14, String.class, "GradeId", false, "GradeId");
        public final static Property IsFeatured = new Property(15, Boolean.class, "IsFeatured", false, "IsFeatured");
        public final static Property IsDownloaded = new Property(16, Boolean.class, "IsDownloaded", false, "IsDownloaded");
        public final static Property AppHeaderId = new Property(17, Long.class, "AppHeaderId", false, "AppHeaderId");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it to every loaded
     * entity, and getSelectDeep and loadCurrentDeep call getAppHeaderDao on it.
     */
    private DaoSession daoSession;

    /**
     * Lazily built by getSelectDeep on first use and then reused for every deep query.
     */
    private String selectDeep;

    public AppHeaderContentsDao(DaoConfig config) {
        super(config);
    }
    
    public AppHeaderContentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with Id left unbound (NULL) makes
        // SQLite assign a new row id that is never reused after deletes; AppHeaderId is a plain
        // INTEGER with no foreign-key constraint, so the join in getSelectDeep may find no header.
        db.execSQL("CREATE TABLE " + constraint + "\"AppHeaderContentses\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"Title\" TEXT," + // 6: Title
                "\"Order\" TEXT," + // 7: Order
                "\"ImagePath\" TEXT," + // 8: ImagePath
                "\"VideoId\" INTEGER," + // 9: VideoId
                "\"ReadaloudId\" INTEGER," + // 10: ReadaloudId
                "\"ExerciseId\" INTEGER," + // 11: ExerciseId
                "\"GameId\" INTEGER," + // 12: GameId
                "\"TopicId\" INTEGER," + // 13: TopicId
                "\"GradeId\" TEXT," + // 14: GradeId
                "\"IsFeatured\" INTEGER," + // 15: IsFeatured
                "\"IsDownloaded\" INTEGER," + // 16: IsDownloaded
                "\"AppHeaderId\" INTEGER);"); // 17: AppHeaderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AppHeaderContentses\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppHeaderContents entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL rather than keeping the value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 as NULL, which on insert lets SQLite pick the key;
        // updateKeyAfterInsert then copies that key back.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Booleans become integers, for example true binds 1L and false binds 0L; readEntity
            // turns any non-zero value back into true.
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
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(7, Title);
        }
 
        String Order = entity.getOrder();
        if (Order != null) {
            stmt.bindString(8, Order);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(9, ImagePath);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(12, ExerciseId);
        }
 
        Long GameId = entity.getGameId();
        if (GameId != null) {
            stmt.bindLong(13, GameId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(14, TopicId);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(15, GradeId);
        }
 
        Boolean IsFeatured = entity.getIsFeatured();
        if (IsFeatured != null) {
            stmt.bindLong(16, IsFeatured ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(17, IsDownloaded ? 1L: 0L);
        }
 
        Long AppHeaderId = entity.getAppHeaderId();
        if (AppHeaderId != null) {
            stmt.bindLong(18, AppHeaderId);
        }
    }

    /**
     * Twin of the DatabaseStatement version for Android's SQLiteStatement; both must bind the same
     * fields to the same indexes, or rows written through one path would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppHeaderContents entity) {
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
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(7, Title);
        }
 
        String Order = entity.getOrder();
        if (Order != null) {
            stmt.bindString(8, Order);
        }
 
        String ImagePath = entity.getImagePath();
        if (ImagePath != null) {
            stmt.bindString(9, ImagePath);
        }
 
        Long VideoId = entity.getVideoId();
        if (VideoId != null) {
            stmt.bindLong(10, VideoId);
        }
 
        Long ReadaloudId = entity.getReadaloudId();
        if (ReadaloudId != null) {
            stmt.bindLong(11, ReadaloudId);
        }
 
        Long ExerciseId = entity.getExerciseId();
        if (ExerciseId != null) {
            stmt.bindLong(12, ExerciseId);
        }
 
        Long GameId = entity.getGameId();
        if (GameId != null) {
            stmt.bindLong(13, GameId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(14, TopicId);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(15, GradeId);
        }
 
        Boolean IsFeatured = entity.getIsFeatured();
        if (IsFeatured != null) {
            stmt.bindLong(16, IsFeatured ? 1L: 0L);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(17, IsDownloaded ? 1L: 0L);
        }
 
        Long AppHeaderId = entity.getAppHeaderId();
        if (AppHeaderId != null) {
            stmt.bindLong(18, AppHeaderId);
        }
    }

    @Override
    protected final void attachEntity(AppHeaderContents entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving the object a reference to the
        // session; with the one-argument constructor this passes null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the block starting at offset; a NULL Id yields a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppHeaderContents readEntity(Cursor cursor, int offset) {
        // The offset lets this reader start partway through a wider row, as in a joined query;
        // with offset 0 it reads columns 0 to 17, and flags use getShort != 0, so a stored 2 also
        // reads as true.
        AppHeaderContents entity = new AppHeaderContents( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Order
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ImagePath
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // VideoId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ReadaloudId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ExerciseId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // GameId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // TopicId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // GradeId
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // IsFeatured
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // IsDownloaded
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // AppHeaderId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppHeaderContents entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructing
        // readEntity, overwriting every field, including with null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadaloudId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExerciseId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setGameId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTopicId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setGradeId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsFeatured(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIsDownloaded(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setAppHeaderId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppHeaderContents entity, long rowId) {
        // The rowId SQLite returns for the insert becomes the entity's Id, so an entity inserted
        // with a null Id holds its generated key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppHeaderContents entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppHeaderContents entity) {
        // Reports a key only when Id is non-null; unlike getKey it calls getId directly, so the
        // entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update operations on this table through the base class.
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces, for example, SELECT T."Id",... ,T0."Id",... FROM AppHeaderContentses T
            // LEFT JOIN AppHeaders T0 ON T."AppHeaderId"=T0."Id" followed by a space, so callers
            // can append a WHERE clause directly; the LEFT JOIN keeps rows whose AppHeaderId
            // matches no header.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAppHeaderDao().getAllColumns());
            builder.append(" FROM AppHeaderContentses T");
            builder.append(" LEFT JOIN AppHeaders T0 ON T.\"AppHeaderId\"=T0.\"Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AppHeaderContents loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns come first in the deep SELECT, so it is read at offset 0; with 18
        // columns the header's columns then start at offset 18.
        AppHeaderContents entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The header is read from the columns after this entity's, using the AppHeader DAO's own
        // mapping; the order here must match the column order appended in getSelectDeep.
        AppHeader appHeader = loadCurrentOther(daoSession.getAppHeaderDao(), cursor, offset);
        entity.setAppHeader(appHeader);

        return entity;    
    }

    public AppHeaderContents loadDeep(Long key) {
        // Fails unless the table has exactly one primary-key column, because the WHERE below binds
        // a single key value.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key with a placeholder, giving a clause like
        // WHERE T."Id"=? that the key fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes its arguments as strings, so a key of 42 is passed as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no entity with that key, so null is returned; more than one row raises
            // an IllegalStateException carrying the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this reads a single entity outside any batch lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every path, including the null return and
            // the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AppHeaderContents objects. */
    public List<AppHeaderContents> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and, below, the identity scope, so neither has to grow
        // while reading.
        int count = cursor.getCount();
        List<AppHeaderContents> list = new ArrayList<AppHeaderContents>(count);
        
        // An empty cursor skips the loop and the identity-scope lock and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row is read
            // with lock false; the finally block unlocks it even if reading a row throws.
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
     * Closes the cursor whether or not reading succeeds, so the caller gives up ownership of it.
     */
    protected List<AppHeaderContents> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AppHeaderContents> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space of the deep SELECT, so it must
        // start with WHERE or another clause, for example queryDeep("WHERE T.\"TopicId\"=?", "5");
        // columns need the T or T0 alias because both tables have columns such as Id.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

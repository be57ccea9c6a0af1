/*
 * Maps ReadaloudSlideAudio objects to the ReadaloudSlideAudios table for greenDAO's base class,
 * and lists the audios that belong to one slide. Each column keeps one position across the
 * Properties ordinal, the CREATE TABLE order and the cursor offset; its statement index is the
 * ordinal plus one. Writes go through bindValues and reads through the two readEntity forms, and
 * after an insert updateKeyAfterInsert copies the new row id into the entity. No session is kept
 * here; the two-argument constructor only passes it to the base class.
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
 * DAO for table "ReadaloudSlideAudios".
*/
public class ReadaloudSlideAudioDao extends AbstractDao<ReadaloudSlideAudio, Long> {

    public static final String TABLENAME = "ReadaloudSlideAudios";

    /**
     * Properties of entity ReadaloudSlideAudio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property AudioPath = new Property(2, String.class, "AudioPath", false, "AudioPath");
        public final static Property AudioFileSize = new Property(3, Float.class, "AudioFileSize", false, "AudioFileSize");
        public final static Property Word = new Property(4, String.class, "Word", false, "Word");
        public final static Property ReadaloudSlideId = new Property(5, Long.class, "ReadaloudSlideId", false, "ReadaloudSlideId");
    }

    /**
     * Query for the to-many lookup, created on the first call. Threads share it through their own
     * forCurrentThread copies.
     */
    private Query<ReadaloudSlideAudio> readaloudSlide_ReadaloudSlideAudiosQuery;

    public ReadaloudSlideAudioDao(DaoConfig config) {
        super(config);
    }
    
    public ReadaloudSlideAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the offsets 0 to 5 that readEntity reads and, plus one, the
        // indexes that bindValues uses.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadaloudSlideAudios\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"AudioPath\" TEXT," + // 2: AudioPath
                "\"AudioFileSize\" REAL," + // 3: AudioFileSize
                "\"Word\" TEXT," + // 4: Word
                "\"ReadaloudSlideId\" INTEGER);"); // 5: ReadaloudSlideId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadaloudSlideAudios\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadaloudSlideAudio entity) {
        // The statement is reused between rows, so the bindings are cleared first; a null field is
        // then left unbound and stored as NULL rather than the previous row's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0; a null Active stays unbound.
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(3, AudioPath);
        }
 
        Float AudioFileSize = entity.getAudioFileSize();
        if (AudioFileSize != null) {
            // The Float widens to double for binding and readEntity narrows it back with getFloat,
            // so a value such as 1.5 comes back unchanged.
            stmt.bindDouble(4, AudioFileSize);
        }
 
        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(5, Word);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(6, ReadaloudSlideId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadaloudSlideAudio entity) {
        // Binds the same indexes as the DatabaseStatement form above, for a raw SQLiteStatement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            stmt.bindLong(2, Active ? 1L: 0L);
        }
 
        String AudioPath = entity.getAudioPath();
        if (AudioPath != null) {
            stmt.bindString(3, AudioPath);
        }
 
        Float AudioFileSize = entity.getAudioFileSize();
        if (AudioFileSize != null) {
            stmt.bindDouble(4, AudioFileSize);
        }
 
        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(5, Word);
        }
 
        Long ReadaloudSlideId = entity.getReadaloudSlideId();
        if (ReadaloudSlideId != null) {
            stmt.bindLong(6, ReadaloudSlideId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadaloudSlideAudio readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so NULL stays null instead of becoming 0 or
        // false. For Active, any non-zero stored value reads as true.
        ReadaloudSlideAudio entity = new ReadaloudSlideAudio( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AudioPath
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // AudioFileSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Word
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // ReadaloudSlideId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadaloudSlideAudio entity, int offset) {
        // Refills an object already held, in the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setAudioPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudioFileSize(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setWord(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadaloudSlideId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadaloudSlideAudio entity, long rowId) {
        // Stores the row id SQLite assigned on insert, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadaloudSlideAudio entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadaloudSlideAudio entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "readaloudSlideAudios" to-many relationship of ReadaloudSlide. */
    public List<ReadaloudSlideAudio> _queryReadaloudSlide_ReadaloudSlideAudios(Long ReadaloudSlideId) {
        synchronized (this) {
            // The null check runs under this DAO's monitor, so concurrent first calls build the
            // query only once.
            if (readaloudSlide_ReadaloudSlideAudiosQuery == null) {
                QueryBuilder<ReadaloudSlideAudio> queryBuilder = queryBuilder();
                // eq(null) is a placeholder that gives the condition one parameter slot, which
                // setParameter(0, ...) fills on each call.
                queryBuilder.where(Properties.ReadaloudSlideId.eq(null));
                readaloudSlide_ReadaloudSlideAudiosQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance, so setting the slide id here does not change the
        // parameter of a query another thread is running.
        Query<ReadaloudSlideAudio> query = readaloudSlide_ReadaloudSlideAudiosQuery.forCurrentThread();
        query.setParameter(0, ReadaloudSlideId);
        return query.list();
    }
 
}

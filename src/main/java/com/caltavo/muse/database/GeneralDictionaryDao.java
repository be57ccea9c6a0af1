/*
 * Maps GeneralDictionary objects to rows of the GeneralDictionaries SQLite table for greenDAO.
 * bindValues copies each non-null field into a 1-based statement slot before a statement runs.
 * readEntity builds or refills an object from cursor columns starting at a given offset, and the
 * key methods tie the entity's Id to SQLite's row id. Unlike FavouriteDao, it has no joins and
 * keeps no session reference of its own.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GeneralDictionaryDao extends AbstractDao<GeneralDictionary, Long> {

    /**
     * Table name as used literally in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "GeneralDictionaries";

    /**
     * Properties of entity GeneralDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position in createTable and its cursor offset in
         * readEntity. The bind index in bindValues is that ordinal plus one, so Definition (8)
         * binds at slot 9.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Word = new Property(6, String.class, "Word", false, "Word");
        public final static Property WordType = new Property(7, String.class, "WordType", false, "WordType");
        public final static Property Definition = new Property(8, String.class, "Definition", false, "Definition");
    }


    public GeneralDictionaryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session only to the base class; this DAO reads nothing from it itself.
     */
    public GeneralDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets schema creation run again without error when the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on Id lets SQLite fill in a null Id on insert, and Active is stored as an
        // INTEGER 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"GeneralDictionaries\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"Word\" TEXT," + // 6: Word
                "\"WordType\" TEXT," + // 7: WordType
                "\"Definition\" TEXT);"); // 8: Definition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GeneralDictionaries\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GeneralDictionary entity) {
        // Clearing first means every null field below reaches the database as SQL NULL, not as a
        // value left over from the statement's previous use.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id is left unbound so that AUTOINCREMENT picks the key.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // true is stored as 1 and false as 0.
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
 
        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(7, Word);
        }
 
        String WordType = entity.getWordType();
        if (WordType != null) {
            stmt.bindString(8, WordType);
        }
 
        String Definition = entity.getDefinition();
        if (Definition != null) {
            stmt.bindString(9, Definition);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GeneralDictionary entity) {
        // Same mapping as the DatabaseStatement overload, for Android SQLiteStatement callers; the
        // two overloads must change together.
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
 
        String Word = entity.getWord();
        if (Word != null) {
            stmt.bindString(7, Word);
        }
 
        String WordType = entity.getWordType();
        if (WordType != null) {
            stmt.bindString(8, WordType);
        }
 
        String Definition = entity.getDefinition();
        if (Definition != null) {
            stmt.bindString(9, Definition);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Id from the first column of the entity's block; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GeneralDictionary readEntity(Cursor cursor, int offset) {
        // Values are passed by position in column order, and each NULL becomes a Java null; with
        // offset 0, for example, Word comes from column 6.
        GeneralDictionary entity = new GeneralDictionary(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Word
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // WordType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // Definition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeneralDictionary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any non-zero stored value reads back as true, 0 as false, and NULL as null.
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWord(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWordType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefinition(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GeneralDictionary entity, long rowId) {
        // Writes the SQLite row id into the entity after insert; because Id is INTEGER PRIMARY
        // KEY, that row id is also the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GeneralDictionary entity) {
        // Returns null both for a null entity and for an entity not yet saved.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(GeneralDictionary entity) {
        // Dereferences the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }
    

}

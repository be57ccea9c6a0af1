/*
 * Maps AppHeader objects to rows of the AppHeaders SQLite table through greenDAO's AbstractDao,
 * keyed by a Long Id. createTable and dropTable manage the schema, and the two bindValues
 * overloads copy entity fields into insert or update statements. readEntity and readKey rebuild
 * data from a cursor row, and after an insert updateKeyAfterInsert writes the new row id back into
 * the entity. One column order is shared by the Property ordinals, the CREATE TABLE list, the bind
 * indexes (ordinal plus one) and the cursor offsets (ordinal), so adding or moving a column means
 * changing all four together.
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
 * DAO for table "AppHeaders".
 */
public class AppHeaderDao extends AbstractDao<AppHeader, Long> {

    /**
     * Table name used when SQL is built for this DAO; it must match the quoted name in createTable
     * and dropTable.
     */
    public static final String TABLENAME = "AppHeaders";

    /**
     * Properties of entity AppHeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity uses it as the cursor offset, and
         * bindValues uses it plus one as the bind index. Id is the only property marked as primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Declared as Boolean but stored in an INTEGER column as 1 or 0, converted in bindValues
         * and readEntity.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property Title = new Property(6, String.class, "Title", false, "Title");
        /**
         * A column named Order works only because createTable quotes every identifier, since ORDER
         * is an SQL keyword.
         */
        public final static Property Order = new Property(7, String.class, "Order", false, "Order");
        public final static Property Query = new Property(8, String.class, "Query", false, "Query");
        public final static Property ItemLimit = new Property(9, String.class, "ItemLimit", false, "ItemLimit");
        public final static Property GradeId = new Property(10, String.class, "GradeId", false, "GradeId");
    }

    public AppHeaderDao(DaoConfig config) {
        super(config);
    }
    
    public AppHeaderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite generate the Id when an insert leaves that
        // parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"AppHeaders\" (" + //
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"Title\" TEXT," + // 6: Title
                "\"Order\" TEXT," + // 7: Order
                "\"Query\" TEXT," + // 8: Query
                "\"ItemLimit\" TEXT," + // 9: ItemLimit
                "\"GradeId\" TEXT);"); // 10: GradeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AppHeaders\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppHeader entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes each skipped parameter bind as SQL NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id is left unbound, so on insert SQLite assigns a new row id; a non-null Id
            // is written as given.
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Example: true binds 1 and false binds 0; readEntity turns any non-zero value back
            // into true.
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
 
        String Query = entity.getQuery();
        if (Query != null) {
            stmt.bindString(9, Query);
        }
 
        String ItemLimit = entity.getItemLimit();
        if (ItemLimit != null) {
            stmt.bindString(10, ItemLimit);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(11, GradeId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, but for the raw Android
     * SQLiteStatement; the two must stay identical or rows written through each path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppHeader entity) {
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
 
        String Query = entity.getQuery();
        if (Query != null) {
            stmt.bindString(9, Query);
        }
 
        String ItemLimit = entity.getItemLimit();
        if (ItemLimit != null) {
            stmt.bindString(10, ItemLimit);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(11, GradeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from a row where they do not start at column
        // 0; a NULL Id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppHeader readEntity(Cursor cursor, int offset) {
        // Example with offset 0: a row whose Active column holds 0 and whose Title column is NULL
        // yields Active false and Title null. The isNull checks stop getLong and getShort from
        // turning NULL into 0.
        AppHeader entity = new AppHeader( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Order
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Query
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ItemLimit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // GradeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppHeader entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor path
        // above, overwriting every field, including with null where the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuery(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setItemLimit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGradeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppHeader entity, long rowId) {
        // Copies the generated row id into the entity, so later calls that work by key reach the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppHeader entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppHeader entity) {
        // A null Id means the entity has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows of this table be updated through the DAO.
        return true;
    }
    
}

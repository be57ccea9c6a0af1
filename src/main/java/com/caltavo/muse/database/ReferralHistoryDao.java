/*
 * Converts ReferralHistory objects to and from rows of the SQLite table ReferralHistories,
 * building on greenDAO's AbstractDao with the Long Id column as key. createTable and dropTable
 * manage the table itself. Properties describes each column by ordinal for queries. The two
 * bindValues overloads copy an entity's fields into statement parameters 1 to 31 for writes, while
 * readKey and the two readEntity methods rebuild fields from cursor columns offset+0 to offset+30.
 * One column order is shared by the CREATE TABLE text, the Property ordinals, the bind indexes and
 * the cursor offsets, so a column added or moved must change in all of them together.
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
 * Maps ReferralHistory rows keyed by a nullable Long; a null key means the entity has no row yet,
 * and the key is filled in from the row id after an insert.
 */
public class ReferralHistoryDao extends AbstractDao<ReferralHistory, Long> {

    /**
     * createTable and dropTable spell the quoted table name out again instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "ReferralHistories";

    /**
     * Properties of entity ReferralHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; Id is
         * the only property flagged as primary key. Each ordinal equals the cursor offset that
         * readEntity reads and is one less than the index bindValues writes, e.g. Id is ordinal 0,
         * bound at index 1, read at offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
        /**
         * Boolean property held in an INTEGER column as 1 or 0; ordinal 1, so it binds at index 2
         * and is read at offset+1.
         */
        public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
        public final static Property CreatedDate = new Property(2, String.class, "CreatedDate", false, "CreatedDate");
        public final static Property CreatedBy = new Property(3, String.class, "CreatedBy", false, "CreatedBy");
        public final static Property UpdatedDate = new Property(4, String.class, "UpdatedDate", false, "UpdatedDate");
        public final static Property UpdatedBy = new Property(5, String.class, "UpdatedBy", false, "UpdatedBy");
        public final static Property RawDump = new Property(6, String.class, "RawDump", false, "RawDump");
        public final static Property Username = new Property(7, String.class, "Username", false, "Username");
        public final static Property Campaign = new Property(8, String.class, "Campaign", false, "Campaign");
        public final static Property Source = new Property(9, String.class, "Source", false, "Source");
        public final static Property ReferralUserId = new Property(10, String.class, "ReferralUserId", false, "ReferralUserId");
        /**
         * PartnerId is a Long kept in an INTEGER column, unlike the text-typed ReferralUserId
         * before it, so queries against it compare numbers.
         */
        public final static Property PartnerId = new Property(11, Long.class, "PartnerId", false, "PartnerId");
        public final static Property ContentType = new Property(12, String.class, "ContentType", false, "ContentType");
        public final static Property SubjectId = new Property(13, String.class, "SubjectId", false, "SubjectId");
        public final static Property GameName = new Property(14, String.class, "GameName", false, "GameName");
        public final static Property GamePath = new Property(15, String.class, "GamePath", false, "GamePath");
        public final static Property GradeId = new Property(16, String.class, "GradeId", false, "GradeId");
        public final static Property ContentId = new Property(17, Long.class, "ContentId", false, "ContentId");
        public final static Property TopicId = new Property(18, Long.class, "TopicId", false, "TopicId");
        /**
         * OrderNumber is the only Integer property; it is written with bindLong and read back with
         * getInt.
         */
        public final static Property OrderNumber = new Property(19, Integer.class, "OrderNumber", false, "OrderNumber");
        public final static Property Device = new Property(20, String.class, "Device", false, "Device");
        public final static Property AndroidVersion = new Property(21, String.class, "AndroidVersion", false, "AndroidVersion");
        public final static Property OperatingSystem = new Property(22, String.class, "OperatingSystem", false, "OperatingSystem");
        public final static Property Manufacturer = new Property(23, String.class, "Manufacturer", false, "Manufacturer");
        public final static Property Serial = new Property(24, String.class, "Serial", false, "Serial");
        public final static Property Model = new Property(25, String.class, "Model", false, "Model");
        public final static Property Brand = new Property(26, String.class, "Brand", false, "Brand");
        public final static Property Display = new Property(27, String.class, "Display", false, "Display");
        public final static Property IpAddress = new Property(28, String.class, "IpAddress", false, "IpAddress");
        public final static Property MacAddress = new Property(29, String.class, "MacAddress", false, "MacAddress");
        /**
         * Last ordinal, 30, which makes 31 columns in all; the highest bind index is therefore 31.
         */
        public final static Property Timestamp = new Property(30, String.class, "Timestamp", false, "Timestamp");
    }


    /**
     * Builds the DAO from configuration only, with no session passed to the base class.
     */
    public ReferralHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the owning DaoSession to the base
     * class.
     */
    public ReferralHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS " and does
        // nothing when the table is already there; with false SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only Id has a constraint, INTEGER PRIMARY KEY AUTOINCREMENT, so every other column
        // accepts NULL. Dates, creators and Timestamp are stored as TEXT, so they sort and compare
        // as strings, not as times.
        db.execSQL("CREATE TABLE " + constraint + "\"ReferralHistories\" (" +
                "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"Active\" INTEGER," + // 1: Active
                "\"CreatedDate\" TEXT," + // 2: CreatedDate
                "\"CreatedBy\" TEXT," + // 3: CreatedBy
                "\"UpdatedDate\" TEXT," + // 4: UpdatedDate
                "\"UpdatedBy\" TEXT," + // 5: UpdatedBy
                "\"RawDump\" TEXT," + // 6: RawDump
                "\"Username\" TEXT," + // 7: Username
                "\"Campaign\" TEXT," + // 8: Campaign
                "\"Source\" TEXT," + // 9: Source
                "\"ReferralUserId\" TEXT," + // 10: ReferralUserId
                "\"PartnerId\" INTEGER," + // 11: PartnerId
                "\"ContentType\" TEXT," + // 12: ContentType
                "\"SubjectId\" TEXT," + // 13: SubjectId
                "\"GameName\" TEXT," + // 14: GameName
                "\"GamePath\" TEXT," + // 15: GamePath
                "\"GradeId\" TEXT," + // 16: GradeId
                "\"ContentId\" INTEGER," + // 17: ContentId
                "\"TopicId\" INTEGER," + // 18: TopicId
                "\"OrderNumber\" INTEGER," + // 19: OrderNumber
                "\"Device\" TEXT," + // 20: Device
                "\"AndroidVersion\" TEXT," + // 21: AndroidVersion
                "\"OperatingSystem\" TEXT," + // 22: OperatingSystem
                "\"Manufacturer\" TEXT," + // 23: Manufacturer
                "\"Serial\" TEXT," + // 24: Serial
                "\"Model\" TEXT," + // 25: Model
                "\"Brand\" TEXT," + // 26: Brand
                "\"Display\" TEXT," + // 27: Display
                "\"IpAddress\" TEXT," + // 28: IpAddress
                "\"MacAddress\" TEXT," + // 29: MacAddress
                "\"Timestamp\" TEXT);"); // 30: Timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error;
        // with true the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReferralHistories\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReferralHistory entity) {
        // A statement may be reused across entities, and each field below is bound only when
        // non-null. Clearing first turns every skipped index into NULL instead of leaving a value
        // from the previous entity.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 NULL, so on insert SQLite picks the next AUTOINCREMENT
        // value; a set Id is written as given.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Three states map to the column: true becomes 1, false becomes 0, and null stays NULL
            // through the skipped bind.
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
 
        String RawDump = entity.getRawDump();
        if (RawDump != null) {
            stmt.bindString(7, RawDump);
        }
 
        String Username = entity.getUsername();
        if (Username != null) {
            stmt.bindString(8, Username);
        }
 
        String Campaign = entity.getCampaign();
        if (Campaign != null) {
            stmt.bindString(9, Campaign);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(10, Source);
        }
 
        String ReferralUserId = entity.getReferralUserId();
        if (ReferralUserId != null) {
            stmt.bindString(11, ReferralUserId);
        }
 
        // PartnerId, ContentId and TopicId are Long values and go through bindLong; the Id-like
        // fields next to them are Strings and use bindString.
        Long PartnerId = entity.getPartnerId();
        if (PartnerId != null) {
            stmt.bindLong(12, PartnerId);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(13, ContentType);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(14, SubjectId);
        }
 
        String GameName = entity.getGameName();
        if (GameName != null) {
            stmt.bindString(15, GameName);
        }
 
        String GamePath = entity.getGamePath();
        if (GamePath != null) {
            stmt.bindString(16, GamePath);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(17, GradeId);
        }
 
        Long ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindLong(18, ContentId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(19, TopicId);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            // The Integer is unboxed and widened to long, since the statement only offers a long
            // bind for whole numbers.
            stmt.bindLong(20, OrderNumber);
        }
 
        String Device = entity.getDevice();
        if (Device != null) {
            stmt.bindString(21, Device);
        }
 
        String AndroidVersion = entity.getAndroidVersion();
        if (AndroidVersion != null) {
            stmt.bindString(22, AndroidVersion);
        }
 
        String OperatingSystem = entity.getOperatingSystem();
        if (OperatingSystem != null) {
            stmt.bindString(23, OperatingSystem);
        }
 
        String Manufacturer = entity.getManufacturer();
        if (Manufacturer != null) {
            stmt.bindString(24, Manufacturer);
        }
 
        String Serial = entity.getSerial();
        if (Serial != null) {
            stmt.bindString(25, Serial);
        }
 
        String Model = entity.getModel();
        if (Model != null) {
            stmt.bindString(26, Model);
        }
 
        String Brand = entity.getBrand();
        if (Brand != null) {
            stmt.bindString(27, Brand);
        }
 
        String Display = entity.getDisplay();
        if (Display != null) {
            stmt.bindString(28, Display);
        }
 
        String IpAddress = entity.getIpAddress();
        if (IpAddress != null) {
            stmt.bindString(29, IpAddress);
        }
 
        String MacAddress = entity.getMacAddress();
        if (MacAddress != null) {
            stmt.bindString(30, MacAddress);
        }
 
        String Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            // Index 31 is Timestamp's ordinal 30 plus one; this last index must equal the column
            // count in createTable.
            stmt.bindString(31, Timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReferralHistory entity) {
        // Carries out exactly the same steps as the DatabaseStatement overload, but on Android's
        // SQLiteStatement directly. Both overloads must use the same indexes, or rows would differ
        // depending on which statement type writes them.
        stmt.clearBindings();
 
        // As in the other overload, a null Id leaves index 1 NULL so SQLite assigns the key on
        // insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Boolean Active = entity.getActive();
        if (Active != null) {
            // Same 1/0 encoding as the other overload; readEntity reverses it with a nonzero test.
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
 
        String RawDump = entity.getRawDump();
        if (RawDump != null) {
            stmt.bindString(7, RawDump);
        }
 
        String Username = entity.getUsername();
        if (Username != null) {
            stmt.bindString(8, Username);
        }
 
        String Campaign = entity.getCampaign();
        if (Campaign != null) {
            stmt.bindString(9, Campaign);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(10, Source);
        }
 
        String ReferralUserId = entity.getReferralUserId();
        if (ReferralUserId != null) {
            stmt.bindString(11, ReferralUserId);
        }
 
        Long PartnerId = entity.getPartnerId();
        if (PartnerId != null) {
            stmt.bindLong(12, PartnerId);
        }
 
        String ContentType = entity.getContentType();
        if (ContentType != null) {
            stmt.bindString(13, ContentType);
        }
 
        String SubjectId = entity.getSubjectId();
        if (SubjectId != null) {
            stmt.bindString(14, SubjectId);
        }
 
        String GameName = entity.getGameName();
        if (GameName != null) {
            stmt.bindString(15, GameName);
        }
 
        String GamePath = entity.getGamePath();
        if (GamePath != null) {
            stmt.bindString(16, GamePath);
        }
 
        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(17, GradeId);
        }
 
        Long ContentId = entity.getContentId();
        if (ContentId != null) {
            stmt.bindLong(18, ContentId);
        }
 
        Long TopicId = entity.getTopicId();
        if (TopicId != null) {
            stmt.bindLong(19, TopicId);
        }
 
        Integer OrderNumber = entity.getOrderNumber();
        if (OrderNumber != null) {
            stmt.bindLong(20, OrderNumber);
        }
 
        String Device = entity.getDevice();
        if (Device != null) {
            stmt.bindString(21, Device);
        }
 
        String AndroidVersion = entity.getAndroidVersion();
        if (AndroidVersion != null) {
            stmt.bindString(22, AndroidVersion);
        }
 
        String OperatingSystem = entity.getOperatingSystem();
        if (OperatingSystem != null) {
            stmt.bindString(23, OperatingSystem);
        }
 
        String Manufacturer = entity.getManufacturer();
        if (Manufacturer != null) {
            stmt.bindString(24, Manufacturer);
        }
 
        String Serial = entity.getSerial();
        if (Serial != null) {
            stmt.bindString(25, Serial);
        }
 
        String Model = entity.getModel();
        if (Model != null) {
            stmt.bindString(26, Model);
        }
 
        String Brand = entity.getBrand();
        if (Brand != null) {
            stmt.bindString(27, Brand);
        }
 
        String Display = entity.getDisplay();
        if (Display != null) {
            stmt.bindString(28, Display);
        }
 
        String IpAddress = entity.getIpAddress();
        if (IpAddress != null) {
            stmt.bindString(29, IpAddress);
        }
 
        String MacAddress = entity.getMacAddress();
        if (MacAddress != null) {
            stmt.bindString(30, MacAddress);
        }
 
        String Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            stmt.bindString(31, Timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is where this entity's columns begin in the row, e.g.
        // with offset 5 the Id is taken from column 5; a NULL there gives a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReferralHistory readEntity(Cursor cursor, int offset) {
        // Arguments are matched to the ReferralHistory constructor by position, so this list must
        // follow that constructor's parameter order. Every column is checked with isNull first, so
        // SQL NULL becomes Java null rather than 0, false or an empty value.
        ReferralHistory entity = new ReferralHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // Active
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreatedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CreatedBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UpdatedDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UpdatedBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RawDump
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Username
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Campaign
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Source
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ReferralUserId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // PartnerId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ContentType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // SubjectId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // GameName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // GamePath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // GradeId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // ContentId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // TopicId
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // OrderNumber
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Device
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // AndroidVersion
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // OperatingSystem
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Manufacturer
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Serial
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Model
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Brand
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // Display
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // IpAddress
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // MacAddress
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // Timestamp
        );
        // The new instance has not yet been tied to a session here; it only carries the column
        // values.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReferralHistory entity, int offset) {
        // Refreshes an existing instance in place instead of creating one. Every field is
        // overwritten, so a NULL column sets that field back to null rather than keeping its old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same nonzero test as the constructor path, so both readers decode Active identically.
        entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRawDump(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCampaign(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReferralUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPartnerId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setContentType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSubjectId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGameName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGamePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGradeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setTopicId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setOrderNumber(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDevice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAndroidVersion(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOperatingSystem(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setManufacturer(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSerial(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setModel(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBrand(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDisplay(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIpAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMacAddress(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Offsets here must stay aligned with the constructor path above; reading a column at
        // another offset would give the two readers different results for the same row.
        entity.setTimestamp(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReferralHistory entity, long rowId) {
        // Stores the row id that the insert returned, so later updates and deletes of this
        // instance address the same row. The same value is returned as the key, e.g. an insert
        // yielding row 42 sets Id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReferralHistory entity) {
        // Returns null both for a null entity and for one whose Id was never set, so callers
        // cannot tell those cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReferralHistory entity) {
        // True only once an Id is present, meaning the entity was inserted or loaded. This method
        // calls getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that the entity can be changed after creation, which the setters used by the
        // in-place readEntity and updateKeyAfterInsert depend on.
        return true;
    }
    
}

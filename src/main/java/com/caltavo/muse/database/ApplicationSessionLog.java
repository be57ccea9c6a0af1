/*
 * Holds one row of the ApplicationSessionLogs table as a greenDAO entity: nineteen column values
 * plus a Grade that is loaded lazily through GradeId. The DAO builds an instance through the
 * all-columns constructor, or fills one through the setters, when reading. When it attaches the
 * entity it calls __setDaoSession, which supplies the session that getGrade, delete, update and
 * refresh depend on. Without a session, delete, update and refresh throw DaoException, and
 * getGrade does too whenever it has to load. The plain getters and setters work at any time.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class ApplicationSessionLog {

    /**
     * Primary key, stored as TEXT. The DAO hands it back unchanged after an insert instead of
     * deriving a key from the SQLite row id, so the caller has to set it before saving.
     */
    private String Id;
    /**
     * Active and PostStatus are Boolean objects, so null stays distinct from false. The DAO stores
     * them as INTEGER 1 or 0 and leaves the column NULL when the field is null.
     */
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String SessionStartTime;
    private String SessionEndTime;
    private String SessionDuration;
    private String LocationAddress;
    private String MacAddress;
    private String DeviceModelNumber;
    private String IpAddress;
    private String OperatingSystem;
    /**
     * Stored as an INTEGER column; the DAO reads it back with Cursor.getInt.
     */
    private Integer ApplicationVersion;
    private String ApplicationUserId;
    private Boolean PostStatus;
    private String SyncDate;
    /**
     * Foreign key that getGrade uses to load the matching Grade. setGradeId does not clear the
     * cached grade; getGrade compares its key with grade__resolvedKey on its next call.
     */
    private String GradeId;


    /**
     * Cached result of the last Grade lookup. It is only reused while grade__resolvedKey still
     * matches GradeId.
     */
    private Grade grade;

    /**
     * Transient links to the session, set only by __setDaoSession; they are not part of the stored
     * row.
     */
    private transient DaoSession daoSession;
    private transient ApplicationSessionLogDao myDao;
    /**
     * The GradeId value the cached grade was loaded for. While it is null, every getGrade call
     * goes to the database.
     */
    private transient String grade__resolvedKey;

    /**
     * Leaves every field null, including the key.
     */
    public ApplicationSessionLog() {
    }

    public ApplicationSessionLog(String id) {
        this.Id = id;
    }

    /**
     * Arguments follow the column order 0 to 18 used by the DAO's readEntity, so adding or moving
     * a column means changing both together.
     */
    public ApplicationSessionLog(String Id, Boolean Active, String CreatedDate, String CreatedBy,
                                 String UpdatedDate, String UpdatedBy, String SessionStartTime, String SessionEndTime,
                                 String SessionDuration, String LocationAddress, String MacAddress,
                                 String DeviceModelNumber, String IpAddress, String OperatingSystem,
                                 Integer ApplicationVersion, String ApplicationUserId, Boolean PostStatus,
                                 String SyncDate, String GradeId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.SessionStartTime = SessionStartTime;
        this.SessionEndTime = SessionEndTime;
        this.SessionDuration = SessionDuration;
        this.LocationAddress = LocationAddress;
        this.MacAddress = MacAddress;
        this.DeviceModelNumber = DeviceModelNumber;
        this.IpAddress = IpAddress;
        this.OperatingSystem = OperatingSystem;
        this.ApplicationVersion = ApplicationVersion;
        this.ApplicationUserId = ApplicationUserId;
        this.PostStatus = PostStatus;
        this.SyncDate = SyncDate;
        this.GradeId = GradeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Takes this entity's own DAO from the session. A null session clears both fields, which
        // leaves the entity detached.
        myDao = daoSession != null ? daoSession.getApplicationSessionLogDao() : null;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return this.Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getCreatedDate() {
        return this.CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return this.UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return this.UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getSessionStartTime() {
        return this.SessionStartTime;
    }

    public void setSessionStartTime(String SessionStartTime) {
        this.SessionStartTime = SessionStartTime;
    }

    public String getSessionEndTime() {
        return this.SessionEndTime;
    }

    public void setSessionEndTime(String SessionEndTime) {
        this.SessionEndTime = SessionEndTime;
    }

    public String getSessionDuration() {
        return this.SessionDuration;
    }

    public void setSessionDuration(String SessionDuration) {
        this.SessionDuration = SessionDuration;
    }

    public String getLocationAddress() {
        return this.LocationAddress;
    }

    public void setLocationAddress(String LocationAddress) {
        this.LocationAddress = LocationAddress;
    }

    public String getMacAddress() {
        return this.MacAddress;
    }

    public void setMacAddress(String MacAddress) {
        this.MacAddress = MacAddress;
    }

    public String getDeviceModelNumber() {
        return this.DeviceModelNumber;
    }

    public void setDeviceModelNumber(String DeviceModelNumber) {
        this.DeviceModelNumber = DeviceModelNumber;
    }

    public String getIpAddress() {
        return this.IpAddress;
    }

    public void setIpAddress(String IpAddress) {
        this.IpAddress = IpAddress;
    }

    public String getOperatingSystem() {
        return this.OperatingSystem;
    }

    public void setOperatingSystem(String OperatingSystem) {
        this.OperatingSystem = OperatingSystem;
    }

    public Integer getApplicationVersion() {
        return this.ApplicationVersion;
    }

    public void setApplicationVersion(Integer ApplicationVersion) {
        this.ApplicationVersion = ApplicationVersion;
    }

    public String getApplicationUserId() {
        return this.ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public Boolean getPostStatus() {
        return this.PostStatus;
    }

    public void setPostStatus(Boolean PostStatus) {
        this.PostStatus = PostStatus;
    }

    public String getSyncDate() {
        return this.SyncDate;
    }

    public void setSyncDate(String SyncDate) {
        this.SyncDate = SyncDate;
    }

    public String getGradeId() {
        return this.GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Grade getGrade() {
        // GradeId is read once, so the load and the key recorded for it use the same value.
        String __key = this.GradeId;
        // Loads when nothing has been resolved yet or the key differs from the last one. Otherwise
        // it returns the cached grade without a query, even when the entity is detached.
        if (grade__resolvedKey == null || grade__resolvedKey != __key) {
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The target DAO comes from daoSession rather than myDao; __setDaoSession sets both
            // together, so the myDao check also covers this one.
            GradeDao targetDao = daoSession.getGradeDao();
            // The load runs outside the lock. A key with no matching row gives null, and that null
            // is cached against the key.
            Grade gradeNew = targetDao.load(__key);
            // The grade and its key are written together under the lock, so another thread never
            // sees one updated without the other.
            synchronized (this) {
                grade = gradeNew;
                grade__resolvedKey = __key;
            }
        }
        return grade;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setGrade(Grade grade) {
        // Sets the object, GradeId and the resolved key in one step. Example: setGrade(g) where
        // g.getId() is "7" leaves GradeId and grade__resolvedKey both "7", so the next getGrade
        // returns g without a query. setGrade(null) clears all three.
        synchronized (this) {
            this.grade = grade;
            GradeId = grade == null ? null : grade.getId();
            grade__resolvedKey = GradeId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, update and refresh all need __setDaoSession to have been given a non-null
        // session first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every field to the stored row with the same Id.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's fields from its stored row through the attached DAO.
        myDao.refresh(this);
    }

}

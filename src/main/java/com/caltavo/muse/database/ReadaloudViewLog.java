/*
 * Holds one row of the ReadaloudViewLogs table as plain fields, plus a lazily loaded link to the
 * ReadaloudLog named by ReadaloudLogId. A DAO attaches the entity through __setDaoSession. After
 * that, getReadaloudLog loads the related object through the session, and delete, update and
 * refresh pass this object to its own DAO. Until it is attached, each of those calls throws
 * DaoException. setReadaloudLog keeps the foreign key, the cached object and its resolved key in
 * step.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ReadaloudViewLogs".
 */
public class ReadaloudViewLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * Foreign key that getReadaloudLog compares against the key it last resolved.
     */
    private Long ReadaloudLogId;
    private String ApplicationSessionLogId;
    private Integer SlidesWatched;
    private String ElapsedTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReadaloudViewLogDao myDao;

    /**
     * Cached related object, valid only while readaloudLog__resolvedKey equals ReadaloudLogId.
     */
    private ReadaloudLog readaloudLog;
    /**
     * The ReadaloudLogId the cache was loaded for; it is transient like the session fields.
     */
    private transient Long readaloudLog__resolvedKey;

    
    public ReadaloudViewLog() {
    }

    public ReadaloudViewLog(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets all column fields at once, but leaves the session and the cached relation unset.
     */
    public ReadaloudViewLog(Long Id, Boolean Active, String CreatedDate,String CreatedBy,String UpdatedDate,String UpdatedBy, Long ReadaloudLogId,String ApplicationSessionLogId, Integer SlidesWatched, String ElapsedTime) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ReadaloudLogId = ReadaloudLogId;
        this.ApplicationSessionLogId = ApplicationSessionLogId;
        this.SlidesWatched = SlidesWatched;
        this.ElapsedTime = ElapsedTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao, which detaches the entity so the active methods throw.
        myDao = daoSession != null ? daoSession.getReadaloudViewLogDao() : null;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public Long getReadaloudLogId() {
        return ReadaloudLogId;
    }

    public void setReadaloudLogId(Long ReadaloudLogId) {
        this.ReadaloudLogId = ReadaloudLogId;
    }

    public String getApplicationSessionLogId() {
        return ApplicationSessionLogId;
    }

    public void setApplicationSessionLogId(String ApplicationSessionLogId) {
        this.ApplicationSessionLogId = ApplicationSessionLogId;
    }

    public Integer getSlidesWatched() {
        return SlidesWatched;
    }

    public void setSlidesWatched(Integer SlidesWatched) {
        this.SlidesWatched = SlidesWatched;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    /** To-one relationship, resolved on first access. */
    public ReadaloudLog getReadaloudLog() {
        Long __key = this.ReadaloudLogId;
        // Reloads when nothing has been resolved yet or the id changed. For example, if the cache
        // was loaded for 5 and ReadaloudLogId is now 7, it fetches record 7.
        if (readaloudLog__resolvedKey == null || !readaloudLog__resolvedKey.equals(__key)) {
            // Checked before touching daoSession, so a detached entity gets a DaoException rather
            // than a NullPointerException.
            __throwIfDetached();
            ReadaloudLogDao targetDao = daoSession.getReadaloudLogDao();
            // The load runs outside the lock; the synchronized block only makes the object and its
            // key change together.
            ReadaloudLog readaloudLogNew = targetDao.load(__key);
            synchronized (this) {
                readaloudLog = readaloudLogNew;
            	readaloudLog__resolvedKey = __key;
            }
        }
        return readaloudLog;
    }

    public void setReadaloudLog(ReadaloudLog readaloudLog) {
        synchronized (this) {
            this.readaloudLog = readaloudLog;
            // Assigning the object also rewrites the foreign key and marks it resolved, so the
            // next get returns it without a query; null clears both.
            ReadaloudLogId = readaloudLog == null ? null : readaloudLog.getId();
            readaloudLog__resolvedKey = ReadaloudLogId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao stays null until __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

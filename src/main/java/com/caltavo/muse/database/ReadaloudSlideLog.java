/*
 * Holds one row of the ReadaloudSlideLogs table as a greenDAO entity: plain fields with getters
 * and setters, plus two lazily loaded to-one links, to a ReadaloudSlide through ReadaloudSlideId
 * and to a ReadaloudViewLog through ReadaloudViewLogId. The owning DAO attaches a DaoSession via
 * __setDaoSession. Until then, resolving a link or calling delete, update or refresh throws
 * DaoException. Each link caches the loaded object together with the key it was loaded for, so
 * changing an id field makes the next getter load again.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ReadaloudSlideLogs".
 */
public class ReadaloudSlideLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * Foreign key read by getReadaloudSlide; setting it directly leaves the cached ReadaloudSlide
     * in place until the next getter call sees the key change and reloads.
     */
    private Long ReadaloudSlideId;
    /**
     * Foreign key read by getReadaloudViewLog, with the same reload-on-change rule as
     * ReadaloudSlideId.
     */
    private Long ReadaloudViewLogId;
    private String Swiped;
    private String ElapsedTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReadaloudSlideLogDao myDao;

    /**
     * Cached target of ReadaloudSlideId, valid only while readaloudSlide__resolvedKey equals that
     * id.
     */
    private ReadaloudSlide readaloudSlide;
    /**
     * Key the cached slide was loaded for; null means nothing has been resolved yet.
     */
    private transient Long readaloudSlide__resolvedKey;

    private ReadaloudViewLog readaloudViewLog;
    private transient Long readaloudViewLog__resolvedKey;

    public ReadaloudSlideLog() {
    }

    public ReadaloudSlideLog(Long Id) {
        this.Id = Id;
    }

    public ReadaloudSlideLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long ReadaloudSlideId, Long ReadaloudViewLogId, String Swiped, String ElapsedTime) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ReadaloudSlideId = ReadaloudSlideId;
        this.ReadaloudViewLogId = ReadaloudViewLogId;
        this.Swiped = Swiped;
        this.ElapsedTime = ElapsedTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao and daoSession are set together, and the detached check reads only myDao, so
        // passing null here detaches the entity for both relation loading and delete, update and
        // refresh.
        myDao = daoSession != null ? daoSession.getReadaloudSlideLogDao() : null;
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

    public Long getReadaloudSlideId() {
        return ReadaloudSlideId;
    }

    public void setReadaloudSlideId(Long ReadaloudSlideId) {
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

    public Long getReadaloudViewLogId() {
        return ReadaloudViewLogId;
    }

    public void setReadaloudViewLogId(Long ReadaloudViewLogId) {
        this.ReadaloudViewLogId = ReadaloudViewLogId;
    }

    public String getSwiped() {
        return Swiped;
    }

    public void setSwiped(String Swiped) {
        this.Swiped = Swiped;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    /** To-one relationship, resolved on first access. */
    public ReadaloudSlide getReadaloudSlide() {
        // The current foreign key is read once, so the check, the load and the cached key all use
        // the same value.
        Long __key = this.ReadaloudSlideId;
        // Reload when nothing was resolved yet or the id changed. For example, if the cache is for
        // 7 and the id is now 9, slide 9 is loaded. A null id leaves the resolved key null, so
        // every call goes back to the DAO.
        if (readaloudSlide__resolvedKey == null || !readaloudSlide__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudSlideDao targetDao = daoSession.getReadaloudSlideDao();
            ReadaloudSlide readaloudSlideNew = targetDao.load(__key);
            // The load runs outside the lock, and the lock only makes the object and its key
            // change together.
            synchronized (this) {
                readaloudSlide = readaloudSlideNew;
                readaloudSlide__resolvedKey = __key;
            }
        }
        return readaloudSlide;
    }

    public void setReadaloudSlide(ReadaloudSlide readaloudSlide) {
        synchronized (this) {
            this.readaloudSlide = readaloudSlide;
            // The foreign key follows the given object. If that object has no id yet, both keys
            // become null, so the next get queries again instead of returning it.
            ReadaloudSlideId = readaloudSlide == null ? null : readaloudSlide.getId();
            readaloudSlide__resolvedKey = ReadaloudSlideId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ReadaloudViewLog getReadaloudViewLog() {
        Long __key = this.ReadaloudViewLogId;
        // Same rule as for the slide: reload when unresolved or when ReadaloudViewLogId no longer
        // matches the key cached at the last load.
        if (readaloudViewLog__resolvedKey == null || !readaloudViewLog__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudViewLogDao targetDao = daoSession.getReadaloudViewLogDao();
            ReadaloudViewLog readaloudViewLogNew = targetDao.load(__key);
            synchronized (this) {
                readaloudViewLog = readaloudViewLogNew;
                readaloudViewLog__resolvedKey = __key;
            }
        }
        return readaloudViewLog;
    }

    public void setReadaloudViewLog(ReadaloudViewLog readaloudViewLog) {
        synchronized (this) {
            this.readaloudViewLog = readaloudViewLog;
            // Keeps the foreign key and the resolved key equal, so the next getReadaloudViewLog
            // returns this object without a query when it has an id.
            ReadaloudViewLogId = readaloudViewLog == null ? null : readaloudViewLog.getId();
            readaloudViewLog__resolvedKey = ReadaloudViewLogId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws DaoException before myDao is used when the entity was never attached or was
        // detached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Shared guard for the relation getters and the active-entity methods; it checks only myDao,
     * which __setDaoSession sets in step with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

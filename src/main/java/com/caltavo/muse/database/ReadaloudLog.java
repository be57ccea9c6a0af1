/*
 * Holds one row of the ReadaloudLogs table. Once a DAO session attaches it, it can load its
 * Readaloud on demand and delete, update or refresh itself. The session and the DAO are transient
 * and set together through __setDaoSession; until then the relation getter and the active-entity
 * calls throw DaoException. The readaloud object is cached along with the ReadaloudId it was
 * loaded for. getReadaloud compares the two on each call to decide whether to query again.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ReadaloudLogs".
 */
public class ReadaloudLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * Foreign key of the to-one Readaloud relation. Changing it through setReadaloudId makes the
     * next getReadaloud call load again.
     */
    private Long ReadaloudId;
    private Boolean IsCompleted;
    private String SlidesWatched;
    private String ApplicationUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReadaloudLogDao myDao;

    private Readaloud readaloud;
    /**
     * The key that the cached readaloud was loaded or set for; null means nothing is cached yet.
     */
    private transient Long readaloud__resolvedKey;

    public ReadaloudLog() {
    }

    public ReadaloudLog(Long Id) {
        this.Id = Id;
    }

    public ReadaloudLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long ReadaloudId, Boolean IsCompleted, String SlidesWatched, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ReadaloudId = ReadaloudId;
        this.IsCompleted = IsCompleted;
        this.SlidesWatched = SlidesWatched;
        this.ApplicationUserId = ApplicationUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and every later check in
        // __throwIfDetached fails.
        myDao = daoSession != null ? daoSession.getReadaloudLogDao() : null;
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

    public Long getReadaloudId() {
        return ReadaloudId;
    }

    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }

    public Boolean getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    public String getSlidesWatched() {
        return SlidesWatched;
    }

    public void setSlidesWatched(String SlidesWatched) {
        this.SlidesWatched = SlidesWatched;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public Readaloud getReadaloud() {
        Long __key = this.ReadaloudId;
        // Example: with ReadaloudId 7 and a cached key of 5, the readaloud is loaded again, while
        // with both at 7 the cached object is returned without a query. A null ReadaloudId never
        // passes this test, so each such call goes to the DAO again.
        if (readaloud__resolvedKey == null || !readaloud__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudDao targetDao = daoSession.getReadaloudDao();
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so the two always change together.
            Readaloud readaloudNew = targetDao.load(__key);
            synchronized (this) {
                readaloud = readaloudNew;
                readaloud__resolvedKey = __key;
            }
        }
        return readaloud;
    }

    public void setReadaloud(Readaloud readaloud) {
        synchronized (this) {
            this.readaloud = readaloud;
            // Keeps ReadaloudId and the cached key in step with the given object, so getReadaloud
            // returns it without a query. Passing null clears the id.
            ReadaloudId = readaloud == null ? null : readaloud.getId();
            readaloud__resolvedKey = ReadaloudId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with DaoException rather than a NullPointerException when the entity is not
        // attached.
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
     * Checks myDao, which __setDaoSession sets together with daoSession, so the check also guards
     * getReadaloud's use of the session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

/*
 * Holds one DocumentPageLog row in nullable wrapper fields. Once a session is attached it can
 * delete, update or refresh itself and lazily load its parent DocumentViewLog. __setDaoSession
 * stores the session and this entity's own DAO, and every DAO-backed method first calls
 * __throwIfDetached, so those calls throw DaoException until a session is attached. The parent
 * link is kept twice, as the DocumentViewLogId foreign key and as a cached DocumentViewLog object,
 * and the cache is used only while its resolved key equals the current foreign key.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DocumentPageLogs".
 */
public class DocumentPageLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * Foreign key that getDocumentViewLog resolves. Changing it through setDocumentViewLogId makes
     * the next getDocumentViewLog reload instead of returning the cached object.
     */
    private Long DocumentViewLogId;
    /**
     * Kept as a String, so no numeric format or unit is enforced here.
     */
    private String ElapsedTime;
    private Integer PageNumber;
    private String ApplicationUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DocumentPageLogDao myDao;

    private DocumentViewLog documentViewLog;
    /**
     * Key the cached documentViewLog was loaded for, with null meaning nothing is resolved yet.
     * Like the session fields it is transient, so Java serialization drops it.
     */
    private transient Long documentViewLog__resolvedKey;

    public DocumentPageLog() {
    }

    public DocumentPageLog(Long Id) {
        this.Id = Id;
    }

    public DocumentPageLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long DocumentViewLogId, String ElapsedTime, Integer PageNumber, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.DocumentViewLogId = DocumentViewLogId;
        this.ElapsedTime = ElapsedTime;
        this.PageNumber = PageNumber;
        this.ApplicationUserId = ApplicationUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is set only when a session is given, so a null argument detaches the entity. The
        // detached check on myDao therefore also guards the daoSession use in getDocumentViewLog.
        myDao = daoSession != null ? daoSession.getDocumentPageLogDao() : null;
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

    public Long getDocumentViewLogId() {
        return DocumentViewLogId;
    }

    public void setDocumentViewLogId(Long DocumentViewLogId) {
        this.DocumentViewLogId = DocumentViewLogId;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    public Integer getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(Integer PageNumber) {
        this.PageNumber = PageNumber;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public DocumentViewLog getDocumentViewLog() {
        Long __key = this.DocumentViewLogId;
        // Reloads when nothing is resolved or the foreign key has changed. A null foreign key
        // leaves the resolved key null, so every call goes back to the DAO.
        if (documentViewLog__resolvedKey == null || !documentViewLog__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DocumentViewLogDao targetDao = daoSession.getDocumentViewLogDao();
            DocumentViewLog documentViewLogNew = targetDao.load(__key);
            // The load runs outside the lock. Only the paired assignment of object and key is
            // synchronized, on the same monitor setDocumentViewLog uses.
            synchronized (this) {
                documentViewLog = documentViewLogNew;
                documentViewLog__resolvedKey = __key;
            }
        }
        return documentViewLog;
    }

    public void setDocumentViewLog(DocumentViewLog documentViewLog) {
        synchronized (this) {
            this.documentViewLog = documentViewLog;
            // Keeps the foreign key and resolved key in step with the object. For example, passing
            // a log with id 5 sets both to 5, so the next getDocumentViewLog returns that object
            // without a load; passing null clears both.
            DocumentViewLogId = documentViewLog == null ? null : documentViewLog.getId();
            documentViewLog__resolvedKey = DocumentViewLogId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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

    private void __throwIfDetached() {
        // myDao is set only through __setDaoSession, so an entity built with new stays detached
        // until that method receives a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

/*
 * Holds one DocumentViewLogs row as plain fields plus two lazily loaded to-one relations: a
 * DocumentLog found by DocumentLogId and an ApplicationSessionLog found by
 * ApplicationSessionLogId. When the DAO attaches an entity it calls __setDaoSession. That session
 * lets the relation getters load their targets and lets delete, update and refresh reach the DAO,
 * and a detached instance throws DaoException from those paths. Each relation keeps a resolved key
 * beside the cached object, so assigning a different id makes the next access load again.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class DocumentViewLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Long DocumentLogId;
    private String ApplicationSessionLogId;
    private String PagesWatched;
    private String ElapsedTime;
    private String ApplicationUserId;

    /**
     * Cached target of getDocumentLog, valid only while documentLog__resolvedKey matches
     * DocumentLogId.
     */
    private DocumentLog documentLog;

    private ApplicationSessionLog applicationSessionLog;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DocumentViewLogDao myDao;

    /**
     * Id for which documentLog was last loaded or set; null counts as not yet resolved.
     */
    private transient Long documentLog__resolvedKey;

    private transient String applicationSessionLog__resolvedKey;


    public DocumentViewLog() {
    }

    public DocumentViewLog(Long Id) {
        this.Id = Id;
    }

    public DocumentViewLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long DocumentLogId, String ApplicationSessionLogId, String PagesWatched, String ElapsedTime, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.DocumentLogId = DocumentLogId;
        this.ApplicationSessionLogId = ApplicationSessionLogId;
        this.PagesWatched = PagesWatched;
        this.ElapsedTime = ElapsedTime;
        this.ApplicationUserId = ApplicationUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession newSession) {
        this.daoSession = newSession;
        // myDao is derived from the session, so passing null detaches the entity and later
        // relation loads, deletes, updates and refreshes throw.
        myDao = newSession != null ? newSession.getDocumentViewLogDao() : null;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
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

    public Long getDocumentLogId() {
        return this.DocumentLogId;
    }

    public void setDocumentLogId(Long DocumentLogId) {
        this.DocumentLogId = DocumentLogId;
    }

    public String getApplicationSessionLogId() {
        return this.ApplicationSessionLogId;
    }

    public void setApplicationSessionLogId(String ApplicationSessionLogId) {
        this.ApplicationSessionLogId = ApplicationSessionLogId;
    }

    public String getPagesWatched() {
        return this.PagesWatched;
    }

    public void setPagesWatched(String PagesWatched) {
        this.PagesWatched = PagesWatched;
    }

    public String getElapsedTime() {
        return this.ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    public String getApplicationUserId() {
        return this.ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public DocumentLog getDocumentLog() {
        Long __key = this.DocumentLogId;
        // Loads when nothing has been resolved yet or when DocumentLogId no longer equals the
        // resolved key. Because a null resolved key counts as unresolved, a null DocumentLogId
        // sends every call to the DAO.
        if (documentLog__resolvedKey == null || !documentLog__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DocumentLogDao targetDao = daoSession.getDocumentLogDao();
            DocumentLog documentLogNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are assigned together
            // under synchronized, so the pair always changes as one.
            synchronized (this) {
                documentLog = documentLogNew;
            	documentLog__resolvedKey = __key;
            }
        }
        return documentLog;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDocumentLog(DocumentLog documentLog) {
        synchronized (this) {
            this.documentLog = documentLog;
            // Setting the object also rewrites the foreign key and marks it resolved, so the next
            // getDocumentLog returns it without a query; null clears both.
            DocumentLogId = documentLog == null ? null : documentLog.getId();
            documentLog__resolvedKey = DocumentLogId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ApplicationSessionLog getApplicationSessionLog() {
        String __key = this.ApplicationSessionLogId;
        if (applicationSessionLog__resolvedKey == null || applicationSessionLog__resolvedKey != __key) {
            __throwIfDetached();
            ApplicationSessionLogDao targetDao = daoSession.getApplicationSessionLogDao();
            // Loads through the ApplicationSessionLog DAO, whose key is a String.
            ApplicationSessionLog applicationSessionLogNew = targetDao.load(__key);
            synchronized (this) {
                applicationSessionLog = applicationSessionLogNew;
                applicationSessionLog__resolvedKey = __key;
            }
        }
        return applicationSessionLog;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setApplicationSessionLog(ApplicationSessionLog applicationSessionLog) {
        synchronized (this) {
            this.applicationSessionLog = applicationSessionLog;
            // As with setDocumentLog, the foreign key and resolved key follow the given object,
            // and null clears both.
            ApplicationSessionLogId = applicationSessionLog == null ? null : applicationSessionLog.getId();
            applicationSessionLog__resolvedKey = ApplicationSessionLogId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException before touching myDao if the entity was never attached or was
        // detached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Detached means myDao is null, which is the case until __setDaoSession is called or after
        // it is given null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

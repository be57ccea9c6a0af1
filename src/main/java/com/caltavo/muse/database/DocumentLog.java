/*
 * Holds one row of the DocumentLogs table and can lazily load the Document that its DocumentId
 * points to. DocumentLogDao.attachEntity gives the entity a session. That session provides the
 * DocumentDao for the relation getter and the DAO for delete, update and refresh, and each of
 * these throws DaoException while the entity is detached. The loaded Document is cached together
 * with the key it was loaded for, so changing DocumentId makes the next getDocument reload.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DocumentLogs".
 */
public class DocumentLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Long DocumentId;
    private Boolean IsCompleted;
    private String PagesWatched;
    private String ApplicationUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DocumentLogDao myDao;

    /**
     * Cached related Document, valid only while document__resolvedKey equals DocumentId.
     */
    private Document document;
    /**
     * Key the cached document was loaded for; null means nothing has been resolved yet.
     */
    private transient Long document__resolvedKey;

    public DocumentLog() {
    }

    public DocumentLog(Long Id) {
        this.Id = Id;
    }

    /**
     * Full constructor in column order, which DocumentLogDao.readEntity calls for each row.
     */
    public DocumentLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long DocumentId, Boolean IsCompleted, String PagesWatched, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.DocumentId = DocumentId;
        this.IsCompleted = IsCompleted;
        this.PagesWatched = PagesWatched;
        this.ApplicationUserId = ApplicationUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which puts the entity in the detached state checked by
        // __throwIfDetached.
        myDao = daoSession != null ? daoSession.getDocumentLogDao() : null;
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

    public Long getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(Long DocumentId) {
        this.DocumentId = DocumentId;
    }

    public Boolean getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    public String getPagesWatched() {
        return PagesWatched;
    }

    public void setPagesWatched(String PagesWatched) {
        this.PagesWatched = PagesWatched;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public Document getDocument() {
        Long __key = this.DocumentId;
        // Reloads when nothing is cached or DocumentId has changed since the last load; for
        // example, cached key 5 with DocumentId 6 loads Document 6. A null cached key always takes
        // this branch, so a null DocumentId triggers a load on every call.
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document documentNew = targetDao.load(__key);
            // The load runs outside the lock; only the assignment of the document and its key is
            // synchronized, so the two always change together.
            synchronized (this) {
                document = documentNew;
                document__resolvedKey = __key;
            }
        }
        return document;
    }

    public void setDocument(Document document) {
        synchronized (this) {
            this.document = document;
            // Copies the document's id into the foreign key and marks it resolved, so the next
            // getDocument returns this object without a query; a null document clears DocumentId.
            DocumentId = document == null ? null : document.getId();
            document__resolvedKey = DocumentId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Needs an attached entity, because myDao comes from the session.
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

/*
 * A greenDAO-style entity for a saved favourite: it records audit fields, grade, subject, content
 * id and type, title, order, login and file size, plus a foreign key to a Topic. __setDaoSession
 * attaches the row to a session. Only then can delete, update, refresh and getTopic reach the
 * database; otherwise they throw DaoException. getTopic loads the topic lazily and caches it
 * against the TopicId it was loaded for, and setTopic sets the object and the key together.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class Favourite {

    private Long Id;

    private Boolean Active;
    private String CreatedDate;

    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String GradeId;

    private String SubjectId;
    /**
     * Foreign key of the Topic; getTopic reloads whenever it differs from topic__resolvedKey.
     */
    private Long TopicId;
    private Topic topic;
    private Long ContentId;
    private Long Order;
    private String Title;
    private String ContentType;
    private String LoginId;
    private Long FileSize;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient FavouriteDao myDao;
    /**
     * TopicId value that the cached topic belongs to; null means nothing is resolved yet.
     */
    private transient Long topic__resolvedKey;

    public Favourite() {
    }

    public Favourite(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets only the column fields; the topic cache and session stay empty, so the entity is
     * detached until __setDaoSession is called.
     */
    public Favourite(Long Id, Boolean Active, String CreatedDate,
                     String CreatedBy, String UpdatedDate, String UpdatedBy,
                     String GradeId, String SubjectId, Long TopicId,
                     Long ContentId, Long Order, String Title, String ContentType,
                     String LoginId, Long FileSize) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.ContentId = ContentId;
        this.Order = Order;
        this.Title = Title;
        this.ContentType = ContentType;
        this.LoginId = LoginId;
        this.FileSize = FileSize;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so that later DAO calls
        // throw.
        myDao = daoSession != null ? daoSession.getFavouriteDao() : null;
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

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public Long getTopicId() {
        return TopicId;
    }

    /**
     * Does not touch the cached topic; the key mismatch makes the next getTopic load the new one.
     */
    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public Long getContentId() {
        return ContentId;
    }

    public void setContentId(Long ContentId) {
        this.ContentId = ContentId;
    }

    public Long getOrder() {
        return Order;
    }

    public void setOrder(Long Order) {
        this.Order = Order;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String ContentType) {
        this.ContentType = ContentType;
    }

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String LoginId) {
        this.LoginId = LoginId;
    }

    public Long getFileSize() {
        return FileSize;
    }

    public void setFileSize(Long FileSize) {
        this.FileSize = FileSize;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Topic getTopic() {
        Long __key = this.TopicId;
        // A null TopicId stores a null resolved key, so every later call loads again.
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TopicDao targetDao = daoSession.getTopicDao();
            Topic topicNew = targetDao.load(__key);
            // The load runs outside the lock; the object and its key are stored together so that
            // they always match.
            synchronized (this) {
                topic = topicNew;
                topic__resolvedKey = __key;
            }
        }
        return topic;
    }

    public void setTopic(Topic topic) {
        synchronized (this) {
            this.topic = topic;
            // A topic without an id sets TopicId to null, so getTopic will query again instead of
            // returning this object.
            TopicId = topic == null ? null : topic.getId();
            // Marks the given object as resolved, so getTopic returns it without loading.
            topic__resolvedKey = TopicId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Overwrites unsaved field changes with the stored row's values.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null both before any session is attached and after a null session is set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}

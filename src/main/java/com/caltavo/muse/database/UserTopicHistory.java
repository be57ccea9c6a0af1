/*
 * Holds one user-topic history record with a Long Id and a link to a Topic through TopicId, and
 * can act on its own row once attached to a DaoSession. __setDaoSession stores the session and
 * fetches this type's DAO from it, and delete, update and refresh forward to that DAO, throwing
 * DaoException while it is unset. getTopic loads the Topic by TopicId on first use and caches it
 * together with the key it was loaded for, reloading only when TopicId no longer matches. setTopic
 * sets the object, TopicId and that key together.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class UserTopicHistory {
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Long TopicId;
    private Boolean IsCompleted;
    private Boolean PostStatus;
    private String  ApplicationUserId;

    /**
     * Cached Topic, valid only while topic__resolvedKey equals TopicId.
     */
    private Topic topic;

    /**
     * Key the cached topic was loaded for; null means nothing has been resolved yet.
     */
    private transient Long topic__resolvedKey;

    /**
     * Sets only the stored columns, so topic, its key and the session stay unset until attached.
     */
    public UserTopicHistory(Long Id, Boolean Active, String CreatedDate, String CreatedBy,
                            String UpdatedDate, String UpdatedBy, Long TopicId,
                            Boolean IsCompleted,
                            Boolean PostStatus, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.TopicId = TopicId;
        this.IsCompleted = IsCompleted;
        this.PostStatus = PostStatus;
        this.ApplicationUserId = ApplicationUserId;
    }

    public UserTopicHistory() {
    }

    public UserTopicHistory(Long id) {
        this.Id = id;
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

    public Long getTopicId() {
        return this.TopicId;
    }

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public Boolean getIsCompleted() {
        return this.IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    public Boolean getPostStatus() {
        return this.PostStatus;
    }

    public void setPostStatus(Boolean PostStatus) {
        this.PostStatus = PostStatus;
    }

    public String getApplicationUserId() {
        return this.ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public Topic getTopic() {
        // Reading TopicId once means the topic that gets loaded and the key recorded for it come
        // from the same value.
        Long __key = this.TopicId;
        // Loads when nothing has been resolved yet or TopicId has changed since; for example, a
        // cache built for key 5 is reloaded after TopicId becomes 7.
        if (topic__resolvedKey == null
                || !topic__resolvedKey.equals(__key)) {
            // myDao and daoSession are set together in __setDaoSession, so this check also guards
            // the daoSession call below.
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TopicDao targetDao = daoSession.getTopicDao();
            Topic topicNew = targetDao.load(__key);
            // The load happens outside the lock, and only the pair of assignments is locked so
            // topic and its key change together.
            synchronized (this) {
                topic = topicNew;
                topic__resolvedKey = __key;
            }
        }
        return topic;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTopic(Topic topic) {
        synchronized (this) {
            this.topic = topic;
            // A null topic clears TopicId, and the resolved key is set to match so the next
            // getTopic returns this object without a reload.
            TopicId = topic == null ? null : topic.getId();
            topic__resolvedKey = TopicId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all require a prior __setDaoSession call with a non-null
        // session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Null until __setDaoSession is called with a non-null session; being transient, it is left
     * out of Java serialization.
     */
    private transient UserTopicHistoryDao myDao;

    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update, refresh and getTopic's
        // reload path throw DaoException.
        myDao = daoSession != null ? daoSession.getUserTopicHistoryDao() : null;
    }

}

/*
 * Holds one voice-recording row as plain fields. Once given a DaoSession through __setDaoSession,
 * it uses that session to load its Topic lazily and to delete, update or refresh itself through
 * its own DAO. The Topic is cached together with the TopicId it was loaded for, so changing
 * TopicId makes the next getTopic reload it. Until a session is set, calls that must reach the
 * database throw DaoException.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class VoiceRecording {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String GradeId;
    private String SubjectId;
    private Long TopicId;
    private Long ContentId;
    private String VoiceNotePath;
    private String ContentType;
    private String LoginId;
    private Long FileSize;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VoiceRecordingDao myDao;

    /**
     * Cached Topic, valid only while topic__resolvedKey equals TopicId.
     */
    private Topic topic;
    /**
     * The TopicId value the cached topic was loaded or set for; null means nothing has been
     * resolved yet.
     */
    private transient Long topic__resolvedKey;


    public VoiceRecording() {
    }

    public VoiceRecording(Long Id) {
        this.Id = Id;
    }

    public VoiceRecording(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String GradeId, String SubjectId, Long TopicId, Long ContentId, String VoiceNotePath, String ContentType, String LoginId, Long FileSize) {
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
        this.VoiceNotePath = VoiceNotePath;
        this.ContentType = ContentType;
        this.LoginId = LoginId;
        this.FileSize = FileSize;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so the entity counts as detached again.
        myDao = daoSession != null ? daoSession.getVoiceRecordingDao() : null;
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

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public Long getContentId() {
        return ContentId;
    }

    public void setContentId(Long ContentId) {
        this.ContentId = ContentId;
    }

    public String getVoiceNotePath() {
        return VoiceNotePath;
    }

    public void setVoiceNotePath(String VoiceNotePath) {
        this.VoiceNotePath = VoiceNotePath;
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

    /** To-one relationship, resolved on first access. */
    public Topic getTopic() {
        // Reloads when nothing is cached or TopicId has changed. For example, after loading for
        // TopicId 5, setTopicId(7) makes the keys differ and the next call loads Topic 7. A
        // further call with TopicId still 7 returns the cache without touching the database.
        Long __key = this.TopicId;
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Topic topicNew = daoSession.getTopicDao().load(__key);
            // The load runs outside the lock; only the swap of topic and its key is synchronized,
            // so the two stay paired.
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
            // TopicId follows the given Topic's Id and the resolved key is set to match, so
            // getTopic returns this object without a reload.
            TopicId = topic == null ? null : topic.getId();
            topic__resolvedKey = TopicId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        // myDao is null until __setDaoSession receives a non-null session, so delete, update,
        // refresh and any Topic load stop here with a DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Topic row with a Long key. Its five to-many lists load lazily through the attached DaoSession.
 */
public class Topic {
    private Long Id;
    private Boolean Active;
    private Boolean IsDownloaded;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String TopicName;
    private Integer Progress;
    private String UrduTopicName;
    private String Description;
    private Integer Order;
    private String downloadStatus;
    private String GradeId;
    private String SubjectId;
    private String IconPath;
    private String UrduIconPath;
    private Float IconSize;
    private Float UrduIconSize;
    private Integer FileCount;
    private Boolean IsReported;
    private Boolean IsCompleted;
    /**
     * Null means not yet loaded or reset. The getter then queries and caches the result.
     */
    private List<SubTopic> subTopics;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TopicDao myDao;

    private List<Exercise> exercises;

    private List<Document> documents;

    private List<Video> videos;

    private List<Readaloud> readalouds;

    public Topic() {
    }

    public Topic(Long Id) {
        this.Id = Id;
    }

    /**
     * Parameters are positional. Swapping two of the same type, such as GradeId and SubjectId,
     * still compiles but stores each value in the wrong field.
     */
    public Topic(Long Id, Boolean Active, Boolean IsDownloaded, String CreatedDate,
            String CreatedBy, String UpdatedDate, String UpdatedBy, String TopicName,
            Integer Progress, String UrduTopicName, String Description, Integer Order,
            String downloadStatus, String GradeId, String SubjectId, String IconPath,
            String UrduIconPath, Float IconSize, Float UrduIconSize, Integer FileCount,
            Boolean IsReported, Boolean IsCompleted) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.TopicName = TopicName;
        this.Progress = Progress;
        this.UrduTopicName = UrduTopicName;
        this.Description = Description;
        this.Order = Order;
        this.downloadStatus = downloadStatus;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.IconPath = IconPath;
        this.UrduIconPath = UrduIconPath;
        this.IconSize = IconSize;
        this.UrduIconSize = UrduIconSize;
        this.FileCount = FileCount;
        this.IsReported = IsReported;
        this.IsCompleted = IsCompleted;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached, so the lazy getters,
        // delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getTopicDao() : null;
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

    public Boolean getIsDownloaded() {
        return this.IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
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

    public String getTopicName() {
        return this.TopicName;
    }

    public void setTopicName(String TopicName) {
        this.TopicName = TopicName;
    }

    public Integer getProgress() {
        return this.Progress;
    }

    public void setProgress(Integer Progress) {
        this.Progress = Progress;
    }

    public String getUrduTopicName() {
        return this.UrduTopicName;
    }

    public void setUrduTopicName(String UrduTopicName) {
        this.UrduTopicName = UrduTopicName;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Integer getOrder() {
        return this.Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public String getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getGradeId() {
        return this.GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getSubjectId() {
        return this.SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public String getIconPath() {
        return this.IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

    public String getUrduIconPath() {
        return this.UrduIconPath;
    }

    public void setUrduIconPath(String UrduIconPath) {
        this.UrduIconPath = UrduIconPath;
    }

    public Float getIconSize() {
        return this.IconSize;
    }

    public void setIconSize(Float IconSize) {
        this.IconSize = IconSize;
    }

    public Float getUrduIconSize() {
        return this.UrduIconSize;
    }

    public void setUrduIconSize(Float UrduIconSize) {
        this.UrduIconSize = UrduIconSize;
    }

    public Integer getFileCount() {
        return this.FileCount;
    }

    public void setFileCount(Integer FileCount) {
        this.FileCount = FileCount;
    }

    public Boolean getIsReported() {
        return this.IsReported;
    }

    public void setIsReported(Boolean IsReported) {
        this.IsReported = IsReported;
    }

    public Boolean getIsCompleted() {
        return this.IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SubTopic> getSubTopics() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // stored, and the inner re-check keeps a later thread from replacing a list an earlier
        // caller already holds.
        if (subTopics == null) {
            // Throws DaoException before daoSession is used. The check is on myDao, which is set
            // together with daoSession.
            __throwIfDetached();
            SubTopicDao targetDao = daoSession.getSubTopicDao();
            List<SubTopic> subTopicsNew = targetDao._queryTopic_SubTopics(Id);
            synchronized (this) {
                if (subTopics == null) {
                    subTopics = subTopicsNew;
                }
            }
        }
        // This is the cached list. Later changes to the database are not reflected until
        // resetSubTopics is called.
        return subTopics;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubTopics() {
        // Synchronized on this, like the store in getSubTopics, so a reset cannot interleave with
        // that store.
        subTopics = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Exercise> getExercises() {
        // Same lazy, first-result-wins loading as getSubTopics.
        if (exercises == null) {
            __throwIfDetached();
            ExerciseDao targetDao = daoSession.getExerciseDao();
            List<Exercise> exercisesNew = targetDao._queryTopic_Exercises(Id);
            synchronized (this) {
                if (exercises == null) {
                    exercises = exercisesNew;
                }
            }
        }
        return exercises;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExercises() {
        exercises = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Document> getDocuments() {
        // Same lazy, first-result-wins loading as getSubTopics.
        if (documents == null) {
            __throwIfDetached();
            DocumentDao targetDao = daoSession.getDocumentDao();
            List<Document> documentsNew = targetDao._queryTopic_Documents(Id);
            synchronized (this) {
                if (documents == null) {
                    documents = documentsNew;
                }
            }
        }
        return documents;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDocuments() {
        documents = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Video> getVideos() {
        // Same lazy, first-result-wins loading as getSubTopics.
        if (videos == null) {
            __throwIfDetached();
            VideoDao targetDao = daoSession.getVideoDao();
            List<Video> videosNew = targetDao._queryTopic_Videos(Id);
            synchronized (this) {
                if (videos == null) {
                    videos = videosNew;
                }
            }
        }
        return videos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVideos() {
        videos = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Readaloud> getReadalouds() {
        // Same lazy, first-result-wins loading as getSubTopics.
        if (readalouds == null) {
            __throwIfDetached();
            ReadaloudDao targetDao = daoSession.getReadaloudDao();
            List<Readaloud> readaloudsNew = targetDao._queryTopic_Readalouds(Id);
            synchronized (this) {
                if (readalouds == null) {
                    readalouds = readaloudsNew;
                }
            }
        }
        return readalouds;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReadalouds() {
        readalouds = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The entity must be attached first, or this throws DaoException instead of deleting.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        // Writes every current field back under this entity's Id. Cached relation lists are not
        // written.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Reloads the fields from the database. Cached relation lists stay as they were until
        // their reset methods are called.
        myDao.refresh(this);
    }

    /** Throws if this entity is not attached to a DAO session. */
    private void __throwIfDetached() {
        // myDao is null both before a session is set and after it is set to null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}

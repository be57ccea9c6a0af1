/*
 * Holds one row of video data as a greenDAO entity: plain fields with getters and setters, plus
 * relations that load lazily through the DaoSession. A DAO attaches the session with
 * __setDaoSession; until then, delete, update, refresh and any relation getter that needs a query
 * throw DaoException. The to-one relations to Topic and SubTopic are cached together with the
 * foreign key they were loaded for, and they reload when that key changes. The to-many lists of
 * external links, questions and documents are queried by this video's Id once and kept until the
 * matching reset method clears them.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Video {

    private Long Id;
    private Boolean Active;
    private Boolean IsDownloaded;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Title;
    private String UrduTitleImagePath;
    private String Description;
    private String Link;
    private String UrduPath;
    private String SindhiPath;
    private String FileType;
    private String Path;
    private String FileName;
    private Integer Order;
    private Boolean IsReported;
    private Float UrduTitleImageSize;
    private Float UrduFileSize;
    private Float SindhiFileSize;
    private Float FileSize;
    private Boolean IsCompleted;
    private String GradeId;
    private String SubjectId;
    /**
     * TopicId and SubTopicId are the keys getTopic and getSubTopic load by. Setting them directly
     * does not clear the cached object, but the next getter call sees that the key differs from
     * the resolved key and reloads.
     */
    private Long TopicId;
    private Long SubTopicId;
    private String VideoTypeId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient VideoDao myDao;

    /**
     * Cached Topic and the TopicId it was loaded for; the resolved key is transient, so after Java
     * deserialization it is null and getTopic tries to reload.
     */
    private Topic topic;
    private transient Long topic__resolvedKey;

    private SubTopic subTopic;
    private transient Long subTopic__resolvedKey;

    /**
     * Null means not loaded yet; each getter fills its list on the first call, and the reset
     * methods set it back to null.
     */
    private List<VideoExternalLink> videoExternalLinks;

    private List<VideoQuestion> videoQuestions;

    private List<VideoDocument> videoDocuments;

    public Video() {
    }

    /**
     * Only the key is set; every other field stays null.
     */
    public Video(Long Id) {
        this.Id = Id;
    }

    /**
     * Assigns every field from the arguments without attaching a session, so the entity stays
     * detached until __setDaoSession is called.
     */
    public Video(Long Id, Boolean Active, Boolean IsDownloaded, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String Title, String UrduTitleImagePath, String Description, String Link, String UrduPath, String SindhiPath, String FileType, String Path, String FileName, Integer Order, Boolean IsReported, Float UrduTitleImageSize, Float UrduFileSize, Float SindhiFileSize, Float FileSize, Boolean IsCompleted, String GradeId, String SubjectId, Long TopicId, Long SubTopicId, String VideoTypeId) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Title = Title;
        this.UrduTitleImagePath = UrduTitleImagePath;
        this.Description = Description;
        this.Link = Link;
        this.UrduPath = UrduPath;
        this.SindhiPath = SindhiPath;
        this.FileType = FileType;
        this.Path = Path;
        this.FileName = FileName;
        this.Order = Order;
        this.IsReported = IsReported;
        this.UrduTitleImageSize = UrduTitleImageSize;
        this.UrduFileSize = UrduFileSize;
        this.SindhiFileSize = SindhiFileSize;
        this.FileSize = FileSize;
        this.IsCompleted = IsCompleted;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.SubTopicId = SubTopicId;
        this.VideoTypeId = VideoTypeId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity so __throwIfDetached fails
        // again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVideoDao() : null;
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

    public Boolean getIsDownloaded() {
        return IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrduTitleImagePath() {
        return UrduTitleImagePath;
    }

    public void setUrduTitleImagePath(String UrduTitleImagePath) {
        this.UrduTitleImagePath = UrduTitleImagePath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getUrduPath() {
        return UrduPath;
    }

    public void setUrduPath(String UrduPath) {
        this.UrduPath = UrduPath;
    }

    public String getSindhiPath() {
        return SindhiPath;
    }

    public void setSindhiPath(String SindhiPath) {
        this.SindhiPath = SindhiPath;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Boolean getIsReported() {
        return IsReported;
    }

    public void setIsReported(Boolean IsReported) {
        this.IsReported = IsReported;
    }

    public Float getUrduTitleImageSize() {
        return UrduTitleImageSize;
    }

    public void setUrduTitleImageSize(Float UrduTitleImageSize) {
        this.UrduTitleImageSize = UrduTitleImageSize;
    }

    public Float getUrduFileSize() {
        return UrduFileSize;
    }

    public void setUrduFileSize(Float UrduFileSize) {
        this.UrduFileSize = UrduFileSize;
    }

    public Float getSindhiFileSize() {
        return SindhiFileSize;
    }

    public void setSindhiFileSize(Float SindhiFileSize) {
        this.SindhiFileSize = SindhiFileSize;
    }

    public Float getFileSize() {
        return FileSize;
    }

    public void setFileSize(Float FileSize) {
        this.FileSize = FileSize;
    }

    public Boolean getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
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

    public Long getSubTopicId() {
        return SubTopicId;
    }

    public void setSubTopicId(Long SubTopicId) {
        this.SubTopicId = SubTopicId;
    }

    public String getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(String VideoTypeId) {
        this.VideoTypeId = VideoTypeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Topic getTopic() {
        // Trace: with TopicId 5 and nothing resolved, Topic 5 is loaded and key 5 is recorded;
        // later calls with TopicId still 5 return the cache without a query; after setTopicId(7)
        // the keys differ and Topic 7 is loaded. While TopicId is null the resolved key stays
        // null, so every call goes back to the DAO.
        Long __key = this.TopicId;
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Topic topicNew = daoSession.getTopicDao().load(__key);
            // Only the pair of assignments is locked, which keeps topic and its resolved key
            // consistent with each other; the load runs outside the lock, so two threads may both
            // query and the last one to store wins.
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
            // The foreign key follows the given object and is marked resolved, so getTopic returns
            // this object without a query; a null Topic, or one without an Id yet, leaves TopicId
            // null.
            TopicId = topic == null ? null : topic.getId();
            topic__resolvedKey = TopicId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public SubTopic getSubTopic() {
        // Same caching rule as getTopic, keyed by SubTopicId and loaded through the SubTopic DAO.
        Long __key = this.SubTopicId;
        if (subTopic__resolvedKey == null || !subTopic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SubTopic subTopicNew = daoSession.getSubTopicDao().load(__key);
            synchronized (this) {
                subTopic = subTopicNew;
                subTopic__resolvedKey = __key;
            }
        }
        return subTopic;
    }

    public void setSubTopic(SubTopic subTopic) {
        synchronized (this) {
            this.subTopic = subTopic;
            // As in setTopic, the key and the resolved key both follow the given object.
            SubTopicId = subTopic == null ? null : subTopic.getId();
            subTopic__resolvedKey = SubTopicId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VideoExternalLink> getVideoExternalLinks() {
        // The list is queried by this video's Id outside the lock and stored only if no other
        // thread stored one first, so all callers end up sharing one list. A video whose Id is
        // still null runs the query with null.
        if (videoExternalLinks == null) {
            __throwIfDetached();
            List<VideoExternalLink> videoExternalLinksNew = daoSession.getVideoExternalLinkDao()._queryVideo_VideoExternalLinks(Id);
            synchronized (this) {
                if (videoExternalLinks == null) {
                    videoExternalLinks = videoExternalLinksNew;
                }
            }
        }
        return videoExternalLinks;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVideoExternalLinks() {
        // The next getVideoExternalLinks call queries again; edits made to the old list are lost
        // with it.
        videoExternalLinks = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VideoQuestion> getVideoQuestions() {
        // Same load-once rule as getVideoExternalLinks, through the VideoQuestion DAO.
        if (videoQuestions == null) {
            __throwIfDetached();
            List<VideoQuestion> videoQuestionsNew = daoSession.getVideoQuestionDao()._queryVideo_VideoQuestions(Id);
            synchronized (this) {
                if (videoQuestions == null) {
                    videoQuestions = videoQuestionsNew;
                }
            }
        }
        return videoQuestions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVideoQuestions() {
        videoQuestions = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VideoDocument> getVideoDocuments() {
        // Same load-once rule as getVideoExternalLinks, through the VideoDocument DAO.
        if (videoDocuments == null) {
            __throwIfDetached();
            List<VideoDocument> videoDocumentsNew = daoSession.getVideoDocumentDao()._queryVideo_VideoDocuments(Id);
            synchronized (this) {
                if (videoDocuments == null) {
                    videoDocuments = videoDocumentsNew;
                }
            }
        }
        return videoDocuments;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVideoDocuments() {
        videoDocuments = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with DaoException before reaching the DAO when detached; otherwise removes this
        // video's row through VideoDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values to the row identified by this entity's Id.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads every field from the stored row, overwriting changes that were not saved.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null until __setDaoSession receives a non-null session, and null again after it
        // is given null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

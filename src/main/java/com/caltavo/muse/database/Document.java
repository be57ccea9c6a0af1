/*
 * Holds one row of the Documents table as a mutable entity whose fields are nullable wrappers, so
 * a NULL column stays null rather than becoming zero or false. DocumentDao fills it from a cursor
 * through the full constructor or the setters, then attaches it by passing its session to
 * __setDaoSession. Only after that do getTopic, delete, update and refresh work; each of them
 * throws DaoException while the entity is detached. The topic object is cached together with the
 * key it was loaded for, so changing TopicId makes the next getTopic call load again.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class Document {

    /**
     * Primary key; null until the row is inserted, when DocumentDao.updateKeyAfterInsert writes
     * the new row id back here.
     */
    private Long Id;
    private Boolean Active;
    private Boolean IsDownloaded;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Title;
    private String UrduTitleImagePath;
    private String FileType;
    private String Path;
    private String FileName;
    private Integer Order;
    private Float UrduTitleImageSize;
    private Float FileSize;
    private String GradeId;
    private String SubjectId;
    /**
     * Foreign key to a topic row; getTopic compares it with topic__resolvedKey to decide whether
     * the cached topic is stale.
     */
    private Long TopicId;
    private String DocumentTypeId;

    /**
     * Cached topic, valid only while topic__resolvedKey equals TopicId; may be null.
     */
    private Topic topic;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DocumentDao myDao;

    /**
     * Key the cached topic was loaded or set for; while it is null, every getTopic call loads from
     * the database.
     */
    private transient Long topic__resolvedKey;

    public Document() {
    }

    /**
     * Sets only the key; every other field stays null, which bindValues stores as SQL NULL.
     */
    public Document(Long id) {
        Id = id;
    }

    /**
     * Argument order matches the column indexes 0 to 18 in DocumentDao.Properties; readEntity
     * relies on that order when it builds an entity straight from a cursor row.
     */
    public Document(Long Id, Boolean Active, Boolean IsDownloaded,
            String CreatedDate, String CreatedBy, String UpdatedDate,
            String UpdatedBy, String Title, String UrduTitleImagePath,
            String FileType, String Path, String FileName, Integer Order,
            Float UrduTitleImageSize, Float FileSize, String GradeId,
            String SubjectId, Long TopicId, String DocumentTypeId) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Title = Title;
        this.UrduTitleImagePath = UrduTitleImagePath;
        this.FileType = FileType;
        this.Path = Path;
        this.FileName = FileName;
        this.Order = Order;
        this.UrduTitleImageSize = UrduTitleImageSize;
        this.FileSize = FileSize;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.DocumentTypeId = DocumentTypeId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, so the DAO-backed methods below
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getDocumentDao() : null;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean active) {
        this.Active = active;
    }

    public Boolean getIsDownloaded() {
        return IsDownloaded;
    }

    public void setIsDownloaded(Boolean isDownloaded) {
        this.IsDownloaded = isDownloaded;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        this.CreatedDate = createdDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.UpdatedDate = updatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.UpdatedBy = updatedBy;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getUrduTitleImagePath() {
        return UrduTitleImagePath;
    }

    public void setUrduTitleImagePath(String urduTitleImagePath) {
        this.UrduTitleImagePath = urduTitleImagePath;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        this.FileType = fileType;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        this.Path = path;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer order) {
        this.Order = order;
    }

    public Float getUrduTitleImageSize() {
        return UrduTitleImageSize;
    }

    public void setUrduTitleImageSize(Float urduTitleImageSize) {
        this.UrduTitleImageSize = urduTitleImageSize;
    }

    public Float getFileSize() {
        return FileSize;
    }

    public void setFileSize(Float fileSize) {
        this.FileSize = fileSize;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        this.GradeId = gradeId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        this.SubjectId = subjectId;
    }

    public Long getTopicId() {
        return TopicId;
    }

    /**
     * Does not clear the cached topic; getTopic sees the changed key on its next call and reloads.
     */
    public void setTopicId(Long topicId) {
        this.TopicId = topicId;
    }

    public String getDocumentTypeId() {
        return DocumentTypeId;
    }

    public void setDocumentTypeId(String documentTypeId) {
        this.DocumentTypeId = documentTypeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Topic getTopic() {
        // Reads the key once so the check, the load and the cache update all use the same value.
        Long __key = this.TopicId;
        // Example: a cached key of 5 with TopicId now 7 fails the equals test, so topic 7 is
        // loaded. When TopicId is null, the resolved key is set to null as well, so each later
        // call loads again.
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            // myDao and daoSession are set together in __setDaoSession, so a null myDao marks a
            // detached entity.
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TopicDao targetDao = daoSession.getTopicDao();
            Topic topicNew = targetDao.load(__key);
            // The load runs outside the lock; only the two field writes are synchronized, so the
            // topic and its key are replaced as a pair and setTopic cannot interleave between
            // them.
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
            // Keeps the key in step with the object: a null topic clears TopicId, otherwise
            // TopicId takes the topic's id, which is itself null for a topic not yet inserted.
            TopicId = topic == null ? null : topic.getId();
            // Marks the cache as resolved for this key so getTopic returns this object without a
            // load, unless the key is null.
            topic__resolvedKey = TopicId;
        }
    }

    /**
     * Convenient call for {@link DocumentDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The DAO identifies the row to remove by this entity's Id.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link DocumentDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every field back to the row with this Id, using DocumentDao.bindValues.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link DocumentDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads all fields from the row with this Id, overwriting unsaved changes held in
        // memory.
        myDao.refresh(this);
    }
}

package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class Readaloud {

    @Id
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
    private String UrduTitle;
    private String UrduPath;
    private Boolean CompleteConvention;
    private Boolean Reviewed;
    private Integer Order;
    private Float UrduTitleImageSize;
    private Float UrduFileSize;
    private Float SindhiFileSize;
    private Float FileSize;
    private Boolean IsReported;
    private Boolean IsCompleted;
    private String GradeId;
    private String SubjectId;

    private Long TopicId;

    private Long SubTopicId;
    private Long ReadaloudId;
    private Long ExerciseId;
    private String ReadaloudTypeId;
    @ToOne(joinProperty = "TopicId")
    private Topic topic;

    @ToOne(joinProperty = "SubTopicId")
    private SubTopic subTopic;

    @ToMany(referencedJoinProperty = "ReadaloudId")
    private List<ReadaloudSlide> readaloudSlides;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 1946777109)
    private transient ReadaloudDao myDao;
    @Generated(hash = 1693628293)
    private transient Long topic__resolvedKey;
    @Generated(hash = 118333696)
    private transient Long subTopic__resolvedKey;
    @Generated(hash = 124333332)
    public Readaloud() {
    }
    @Generated(hash = 284537363)
    public Readaloud(Long Id) {
        this.Id = Id;
    }
    @Generated(hash = 1890551929)
    public Readaloud(Long Id, Boolean Active, Boolean IsDownloaded,
            String CreatedDate, String CreatedBy, String UpdatedDate,
            String UpdatedBy, String Title, String UrduTitleImagePath,
            String Description, String UrduTitle, String UrduPath,
            Boolean CompleteConvention, Boolean Reviewed, Integer Order,
            Float UrduTitleImageSize, Float UrduFileSize, Float SindhiFileSize,
            Float FileSize, Boolean IsReported, Boolean IsCompleted,
            String GradeId, String SubjectId, Long TopicId, Long SubTopicId,
            Long ReadaloudId, Long ExerciseId, String ReadaloudTypeId) {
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
        this.UrduTitle = UrduTitle;
        this.UrduPath = UrduPath;
        this.CompleteConvention = CompleteConvention;
        this.Reviewed = Reviewed;
        this.Order = Order;
        this.UrduTitleImageSize = UrduTitleImageSize;
        this.UrduFileSize = UrduFileSize;
        this.SindhiFileSize = SindhiFileSize;
        this.FileSize = FileSize;
        this.IsReported = IsReported;
        this.IsCompleted = IsCompleted;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.SubTopicId = SubTopicId;
        this.ReadaloudId = ReadaloudId;
        this.ExerciseId = ExerciseId;
        this.ReadaloudTypeId = ReadaloudTypeId;
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 2128028305)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReadaloudDao() : null;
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
    public String getTitle() {
        return this.Title;
    }
    public void setTitle(String Title) {
        this.Title = Title;
    }
    public String getUrduTitleImagePath() {
        return this.UrduTitleImagePath;
    }
    public void setUrduTitleImagePath(String UrduTitleImagePath) {
        this.UrduTitleImagePath = UrduTitleImagePath;
    }
    public String getDescription() {
        return this.Description;
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }
    public String getUrduTitle() {
        return this.UrduTitle;
    }
    public void setUrduTitle(String UrduTitle) {
        this.UrduTitle = UrduTitle;
    }
    public String getUrduPath() {
        return this.UrduPath;
    }
    public void setUrduPath(String UrduPath) {
        this.UrduPath = UrduPath;
    }
    public Boolean getCompleteConvention() {
        return this.CompleteConvention;
    }
    public void setCompleteConvention(Boolean CompleteConvention) {
        this.CompleteConvention = CompleteConvention;
    }
    public Boolean getReviewed() {
        return this.Reviewed;
    }
    public void setReviewed(Boolean Reviewed) {
        this.Reviewed = Reviewed;
    }
    public Integer getOrder() {
        return this.Order;
    }
    public void setOrder(Integer Order) {
        this.Order = Order;
    }
    public Float getUrduTitleImageSize() {
        return this.UrduTitleImageSize;
    }
    public void setUrduTitleImageSize(Float UrduTitleImageSize) {
        this.UrduTitleImageSize = UrduTitleImageSize;
    }
    public Float getUrduFileSize() {
        return this.UrduFileSize;
    }
    public void setUrduFileSize(Float UrduFileSize) {
        this.UrduFileSize = UrduFileSize;
    }
    public Float getSindhiFileSize() {
        return this.SindhiFileSize;
    }
    public void setSindhiFileSize(Float SindhiFileSize) {
        this.SindhiFileSize = SindhiFileSize;
    }
    public Float getFileSize() {
        return this.FileSize;
    }
    public void setFileSize(Float FileSize) {
        this.FileSize = FileSize;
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
    public Long getTopicId() {
        return this.TopicId;
    }
    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }
    public Long getSubTopicId() {
        return this.SubTopicId;
    }
    public void setSubTopicId(Long SubTopicId) {
        this.SubTopicId = SubTopicId;
    }
    public Long getReadaloudId() {
        return this.ReadaloudId;
    }
    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }
    public Long getExerciseId() {
        return this.ExerciseId;
    }
    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }
    public String getReadaloudTypeId() {
        return this.ReadaloudTypeId;
    }
    public void setReadaloudTypeId(String ReadaloudTypeId) {
        this.ReadaloudTypeId = ReadaloudTypeId;
    }
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1143813558)
    public Topic getTopic() {
        Long __key = this.TopicId;
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TopicDao targetDao = daoSession.getTopicDao();
            Topic topicNew = targetDao.load(__key);
            synchronized (this) {
                topic = topicNew;
            	topic__resolvedKey = __key;
            }
        }
        return topic;
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1192238812)
    public void setTopic(Topic topic) {
        synchronized (this) {
            this.topic = topic;
            TopicId = topic == null ? null : topic.getId();
            topic__resolvedKey = TopicId;
        }
    }
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 340029688)
    public SubTopic getSubTopic() {
        Long __key = this.SubTopicId;
        if (subTopic__resolvedKey == null || !subTopic__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SubTopicDao targetDao = daoSession.getSubTopicDao();
            SubTopic subTopicNew = targetDao.load(__key);
            synchronized (this) {
                subTopic = subTopicNew;
            	subTopic__resolvedKey = __key;
            }
        }
        return subTopic;
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1683882200)
    public void setSubTopic(SubTopic subTopic) {
        synchronized (this) {
            this.subTopic = subTopic;
            SubTopicId = subTopic == null ? null : subTopic.getId();
            subTopic__resolvedKey = SubTopicId;
        }
    }
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated(hash = 153047075)
    public List<ReadaloudSlide> getReadaloudSlides() {
        if (readaloudSlides == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReadaloudSlideDao targetDao = daoSession.getReadaloudSlideDao();
            List<ReadaloudSlide> readaloudSlidesNew = targetDao
                    ._queryReadaloud_ReadaloudSlides(Id);
            synchronized (this) {
                if (readaloudSlides == null) {
                    readaloudSlides = readaloudSlidesNew;
                }
            }
        }
        return readaloudSlides;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 639497091)
    public synchronized void resetReadaloudSlides() {
        readaloudSlides = null;
    }
    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 670863888)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}

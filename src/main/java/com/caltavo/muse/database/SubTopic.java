package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(active = true)
public class SubTopic {

    @Id(autoincrement = true)
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String SubTopicName;
    private String Description;
    private Integer Order;
    private String IconPath;
    private Float IconSize;
    @ToOne(joinProperty = "TopicId")
    private Topic Topic;
    private Long TopicId;
    @ToMany(referencedJoinProperty = "SubTopicId")
    private List<Exercise> Exercises;

    @ToMany(referencedJoinProperty = "SubTopicId")
    private List<Readaloud> Readalouds;

    @ToMany(referencedJoinProperty = "SubTopicId")
    private List<Video> Videos;
    /** Used to resolve relations. */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 903734028)
    private transient SubTopicDao myDao;
    @Generated(hash = 1130656764)
    private transient Long Topic__resolvedKey;

    public SubTopic(Long Id) {
        this.Id = Id;
    }

    @Generated(hash = 1528211965)
    public SubTopic(Long Id, Boolean Active, String CreatedDate,
            String CreatedBy, String UpdatedDate, String UpdatedBy,
            String SubTopicName, String Description, Integer Order,
            String IconPath, Float IconSize, Long TopicId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.SubTopicName = SubTopicName;
        this.Description = Description;
        this.Order = Order;
        this.IconPath = IconPath;
        this.IconSize = IconSize;
        this.TopicId = TopicId;
    }
    @Generated(hash = 859487146)
    public SubTopic() {
    }

    /** called internally by DAO */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSubTopicDao() : null;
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

    public String getSubTopicName() {
        return this.SubTopicName;
    }

    public void setSubTopicName(String SubTopicName) {
        this.SubTopicName = SubTopicName;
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

    public String getIconPath() {
        return this.IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

    public Float getIconSize() {
        return this.IconSize;
    }

    public void setIconSize(Float IconSize) {
        this.IconSize = IconSize;
    }

    public Long getTopicId() {
        return this.TopicId;
    }

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1285322979)
    public Topic getTopic() {
        Long __key = this.TopicId;
        if (Topic__resolvedKey == null || !Topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TopicDao targetDao = daoSession.getTopicDao();
            Topic TopicNew = targetDao.load(__key);
            synchronized (this) {
                Topic = TopicNew;
            	Topic__resolvedKey = __key;
            }
        }
        return Topic;
    }

    /** Sets the to-one relationship together with its key. */
    @Generated(hash = 317264708)
    public void setTopic(Topic Topic) {
        synchronized (this) {
            this.Topic = Topic;
            TopicId = Topic == null ? null : Topic.getId();
            Topic__resolvedKey = TopicId;
        }
    }

    /** 
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1951085219)
    public List<Exercise> getExercises() {
        if (Exercises == null) {
            __throwIfDetached();
            ExerciseDao targetDao = daoSession.getExerciseDao();
            List<Exercise> ExercisesNew = targetDao._querySubTopic_Exercises(Id);
            synchronized (this) {
                if (Exercises == null) {
                    Exercises = ExercisesNew;
                }
            }
        }
        return Exercises;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1693787832)
    public synchronized void resetExercises() {
        Exercises = null;
    }

    /** 
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 724613627)
    public List<Readaloud> getReadalouds() {
        if (Readalouds == null) {
            __throwIfDetached();
            ReadaloudDao targetDao = daoSession.getReadaloudDao();
            List<Readaloud> ReadaloudsNew = targetDao._querySubTopic_Readalouds(Id);
            synchronized (this) {
                if (Readalouds == null) {
                    Readalouds = ReadaloudsNew;
                }
            }
        }
        return Readalouds;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 262773512)
    public synchronized void resetReadalouds() {
        Readalouds = null;
    }

    /** 
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 267403113)
    public List<Video> getVideos() {
        if (Videos == null) {
            __throwIfDetached();
            VideoDao targetDao = daoSession.getVideoDao();
            List<Video> VideosNew = targetDao._querySubTopic_Videos(Id);
            synchronized (this) {
                if (Videos == null) {
                    Videos = VideosNew;
                }
            }
        }
        return Videos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 902791405)
    public synchronized void resetVideos() {
        Videos = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1958150615)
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

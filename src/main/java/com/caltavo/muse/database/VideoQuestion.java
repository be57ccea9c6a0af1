/*
 * Holds one VideoQuestions row, with audit fields, an answer-compulsory flag, ordering, play and
 * forward times and a VideoId. It can operate on its own table once a DaoSession is attached.
 * __setDaoSession supplies the session and the VideoQuestionDao that delete, update, refresh and
 * getVideo rely on; without it they throw DaoException. getVideo loads the Video for VideoId on
 * demand and caches it with the key it used. setVideo updates the object, VideoId and cached key
 * together.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VideoQuestions".
 */
public class VideoQuestion {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Boolean IsAnswerCompulsory;
    private Integer Order;
    private Integer PlayTime;
    private Integer ForwardTime;
    private Long VideoId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VideoQuestionDao myDao;

    private Video video;
    /**
     * Key that the cached video belongs to; a mismatch with VideoId on the next getVideo call
     * forces a reload.
     */
    private transient Long video__resolvedKey;

    public VideoQuestion() {
    }

    public VideoQuestion(Long Id) {
        this.Id = Id;
    }

    public VideoQuestion(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Boolean IsAnswerCompulsory, Integer Order, Integer PlayTime, Integer ForwardTime, Long VideoId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.IsAnswerCompulsory = IsAnswerCompulsory;
        this.Order = Order;
        this.PlayTime = PlayTime;
        this.ForwardTime = ForwardTime;
        this.VideoId = VideoId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which puts the entity back in the detached state.
        myDao = daoSession != null ? daoSession.getVideoQuestionDao() : null;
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

    public Boolean getIsAnswerCompulsory() {
        return IsAnswerCompulsory;
    }

    public void setIsAnswerCompulsory(Boolean IsAnswerCompulsory) {
        this.IsAnswerCompulsory = IsAnswerCompulsory;
    }

    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Integer getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(Integer PlayTime) {
        this.PlayTime = PlayTime;
    }

    public Integer getForwardTime() {
        return ForwardTime;
    }

    public void setForwardTime(Integer ForwardTime) {
        this.ForwardTime = ForwardTime;
    }

    public Long getVideoId() {
        return VideoId;
    }

    public void setVideoId(Long VideoId) {
        this.VideoId = VideoId;
    }

    /** To-one relationship, resolved on first access. */
    public Video getVideo() {
        Long __key = this.VideoId;
        // Loads again when nothing has been resolved yet or VideoId was changed with setVideoId.
        // For example, a cache for 3 with VideoId 4 loads Video 4. A null VideoId keeps the
        // resolved key null, so every call repeats the load.
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VideoDao targetDao = daoSession.getVideoDao();
            Video videoNew = targetDao.load(__key);
            // The database read stays outside the lock; the lock only makes video and its key
            // change as a pair.
            synchronized (this) {
                video = videoNew;
                video__resolvedKey = __key;
            }
        }
        return video;
    }

    public void setVideo(Video video) {
        synchronized (this) {
            this.video = video;
            // Passing null clears both the link and VideoId. Storing the new key as resolved means
            // getVideo returns this object without reading the database.
            VideoId = video == null ? null : video.getId();
            video__resolvedKey = VideoId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws before myDao is used, so a detached question fails with DaoException rather than
        // a NullPointerException.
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
        // myDao is null until __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

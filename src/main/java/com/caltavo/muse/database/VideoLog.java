/*
 * Holds one VideoLog row as nullable fields, together with a to-one link to a Video that is keyed
 * by VideoId and loaded on demand. The DAO attaches a session through __setDaoSession. getVideo,
 * delete, update and refresh need that session and throw DaoException when the entity is detached.
 * getVideo reloads the Video whenever VideoId differs from the key it last resolved, while
 * setVideo updates the object, VideoId and that key together so they stay consistent.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class VideoLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Long VideoId;
    private String ApplicationUserId;
    private String SecondsWatch;
    private Boolean IsCompleted;

    /**
     * Marked transient, so Java serialization leaves out these session references.
     */
    private transient DaoSession daoSession;
    private transient VideoLogDao myDao;

    private Video video;
    /**
     * The VideoId value for which the cached video was last loaded or set; getVideo compares it
     * with the current VideoId to decide whether to reload.
     */
    private transient Long video__resolvedKey;


    public VideoLog() {
    }

    public VideoLog(Long Id) {
        this.Id = Id;
    }

    public VideoLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long VideoId, String ApplicationUserId, String SecondsWatch, Boolean IsCompleted) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.VideoId = VideoId;
        this.ApplicationUserId = ApplicationUserId;
        this.SecondsWatch = SecondsWatch;
        this.IsCompleted = IsCompleted;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getVideoLogDao() : null;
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

    public Long getVideoId() {
        return VideoId;
    }

    /**
     * Does not touch the cached video; if it was resolved for key 5 and this sets 8, the next
     * getVideo sees the mismatch and loads video 8.
     */
    public void setVideoId(Long VideoId) {
        this.VideoId = VideoId;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public String getSecondsWatch() {
        return SecondsWatch;
    }

    public void setSecondsWatch(String SecondsWatch) {
        this.SecondsWatch = SecondsWatch;
    }

    public Boolean getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    /** To-one relationship, resolved on first access. */
    public Video getVideo() {
        Long __key = this.VideoId;
        // Loads only when nothing has been resolved yet or VideoId has changed since the last
        // load.
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock, and only the assignment of the video and its key is
            // synchronized, so the two always change together.
            Video videoNew = daoSession.getVideoDao().load(__key);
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
            // Derives VideoId from the given video and records it as resolved, so the next
            // getVideo returns this object without loading.
            VideoId = video == null ? null : video.getId();
            video__resolvedKey = VideoId;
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
        // A missing DAO means no session was attached or a null session was set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

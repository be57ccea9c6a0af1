/*
 * Holds one row of the VideoDetailLogs table and, once attached to a DaoSession, loads its related
 * VideoLog and deletes, updates or refreshes itself through VideoDetailLogDao.
 * VideoDetailLogDao.attachEntity hands over the session via __setDaoSession; until then myDao is
 * null and delete, update, refresh, and getVideoLog whenever it must load, throw DaoException. The
 * VideoLog is cached together with the key it belongs to, so changing VideoLogId makes the next
 * getVideoLog load again.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VideoDetailLogs".
 */
public class VideoDetailLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    /**
     * Foreign key to VideoLog; getVideoLog compares it with videoLog__resolvedKey to tell whether
     * the cached object still matches.
     */
    private Long VideoLogId;
    private String ApplicationSessionLogId;
    private String SecondsWatch;
    private String ElapsedTime;
    private String TotalTimeWatched;
    private String ApplicationUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VideoDetailLogDao myDao;

    private VideoLog videoLog;
    /**
     * Key the cached videoLog was loaded or set for; null means nothing has been resolved.
     */
    private transient Long videoLog__resolvedKey;

    public VideoDetailLog() {
    }

    public VideoDetailLog(Long Id) {
        this.Id = Id;
    }

    public VideoDetailLog(Long Id, Boolean Active, String CreatedDate, Long VideoLogId, String ApplicationSessionLogId, String SecondsWatch, String ElapsedTime, String TotalTimeWatched, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.VideoLogId = VideoLogId;
        this.ApplicationSessionLogId = ApplicationSessionLogId;
        this.SecondsWatch = SecondsWatch;
        this.ElapsedTime = ElapsedTime;
        this.TotalTimeWatched = TotalTimeWatched;
        this.ApplicationUserId = ApplicationUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null detaches the entity and makes
        // __throwIfDetached fail.
        myDao = daoSession != null ? daoSession.getVideoDetailLogDao() : null;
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

    public Long getVideoLogId() {
        return VideoLogId;
    }

    public void setVideoLogId(Long VideoLogId) {
        this.VideoLogId = VideoLogId;
    }

    public String getApplicationSessionLogId() {
        return ApplicationSessionLogId;
    }

    public void setApplicationSessionLogId(String ApplicationSessionLogId) {
        this.ApplicationSessionLogId = ApplicationSessionLogId;
    }

    public String getSecondsWatch() {
        return SecondsWatch;
    }

    public void setSecondsWatch(String SecondsWatch) {
        this.SecondsWatch = SecondsWatch;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    public String getTotalTimeWatched() {
        return TotalTimeWatched;
    }

    public void setTotalTimeWatched(String TotalTimeWatched) {
        this.TotalTimeWatched = TotalTimeWatched;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public VideoLog getVideoLog() {
        Long __key = this.VideoLogId;
        // Loads when nothing is resolved yet or VideoLogId has changed since; with resolved key 5
        // and VideoLogId now 7, VideoLog 7 is loaded. While VideoLogId is null the resolved key
        // stays null, so this branch runs on every call.
        if (videoLog__resolvedKey == null || !videoLog__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VideoLogDao targetDao = daoSession.getVideoLogDao();
            VideoLog videoLogNew = targetDao.load(__key);
            // The load happens outside the lock; only the paired write of object and key is
            // synchronized, so setVideoLog, which takes the same lock, cannot run between the two
            // assignments.
            synchronized (this) {
                videoLog = videoLogNew;
                videoLog__resolvedKey = __key;
            }
        }
        return videoLog;
    }

    public void setVideoLog(VideoLog videoLog) {
        synchronized (this) {
            this.videoLog = videoLog;
            // Keeps the foreign key and resolved key equal to the given object's id, so the next
            // getVideoLog returns this object without a load; null clears both.
            VideoLogId = videoLog == null ? null : videoLog.getId();
            videoLog__resolvedKey = VideoLogId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
        // myDao is set only when __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

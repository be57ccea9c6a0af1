/*
 * Holds one VideoExternalLink row with audit fields, ordering, text, play time and a VideoId, and
 * can act on its own table once a DaoSession is attached. __setDaoSession stores the session and
 * its VideoExternalLinkDao. getVideo, delete, update and refresh all need that attachment and
 * throw DaoException without it. getVideo loads the linked Video lazily and caches it against the
 * VideoId it was loaded for. setVideo sets the object and VideoId together, so the cache stays
 * consistent.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VideoExternalLinks".
 */
public class VideoExternalLink {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Boolean IsAnswerCompulsory;
    private Integer Order;
    private String Text;
    private Integer PlayTime;
    private Long VideoId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VideoExternalLinkDao myDao;

    private Video video;
    /**
     * Key the cached video was loaded for; getVideo compares it with VideoId on each call to tell
     * whether the cache is stale.
     */
    private transient Long video__resolvedKey;

    public VideoExternalLink() {
    }

    public VideoExternalLink(Long Id) {
        this.Id = Id;
    }

    public VideoExternalLink(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Boolean IsAnswerCompulsory, Integer Order, String Text, Integer PlayTime, Long VideoId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.IsAnswerCompulsory = IsAnswerCompulsory;
        this.Order = Order;
        this.Text = Text;
        this.PlayTime = PlayTime;
        this.VideoId = VideoId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so later delete, update, refresh
        // and getVideo calls throw.
        myDao = daoSession != null ? daoSession.getVideoExternalLinkDao() : null;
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

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public Integer getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(Integer PlayTime) {
        this.PlayTime = PlayTime;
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
        // Reloads when nothing is cached or VideoId changed since the last load. For example,
        // after setVideoId(7) with a cache for 5, the row for 7 is loaded. If VideoId is null, the
        // resolved key also stays null, so each call takes this path again.
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VideoDao targetDao = daoSession.getVideoDao();
            Video videoNew = targetDao.load(__key);
            // The load runs outside the lock; only the pair of video and its key is updated
            // together, so under this lock no thread sees one without the other.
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
            // A video whose Id is still null clears VideoId. Recording the same key as resolved
            // lets the next getVideo return this object without a database read.
            VideoId = video == null ? null : video.getId();
            video__resolvedKey = VideoId;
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
        // myDao is null both before __setDaoSession runs and after it is called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

/*
 * Holds one AppHeaderContents row and, once attached to a DaoSession, acts as an active entity: it
 * can load its parent AppHeader and delete, update or refresh itself through its own DAO.
 * __setDaoSession fills both the session and the DAO reference, and until it has received a
 * non-null session, delete, update and refresh throw a DaoException, as does getAppHeader whenever
 * it needs to load. The parent is cached together with the key it was loaded for.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "AppHeaderContentses".
 */
public class AppHeaderContents {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Title;
    private String Order;
    private String ImagePath;
    /**
     * VideoId through TopicId are plain Long values; only AppHeaderId has an accessor that loads
     * the object it refers to.
     */
    private Long VideoId;
    private Long ReadaloudId;
    private Long ExerciseId;
    private Long GameId;
    private Long TopicId;
    private String GradeId;
    private Boolean IsFeatured;
    private Boolean IsDownloaded;
    /**
     * AppHeaderId is the foreign key that getAppHeader passes to AppHeaderDao.load; setting it
     * directly keeps the cached appHeader until the next getAppHeader sees the mismatch.
     */
    private Long AppHeaderId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AppHeaderContentsDao myDao;

    /**
     * appHeader is the cached parent and appHeader__resolvedKey the AppHeaderId it belongs to;
     * both writers, getAppHeader and setAppHeader, change the pair together inside synchronized
     * (this).
     */
    private AppHeader appHeader;
    private transient Long appHeader__resolvedKey;

    public AppHeaderContents() {
    }

    public AppHeaderContents(Long Id) {
        this.Id = Id;
    }

    public AppHeaderContents(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String Title, String Order, String ImagePath, Long VideoId, Long ReadaloudId, Long ExerciseId, Long GameId, Long TopicId, String GradeId, Boolean IsFeatured, Boolean IsDownloaded, Long AppHeaderId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Title = Title;
        this.Order = Order;
        this.ImagePath = ImagePath;
        this.VideoId = VideoId;
        this.ReadaloudId = ReadaloudId;
        this.ExerciseId = ExerciseId;
        this.GameId = GameId;
        this.TopicId = TopicId;
        this.GradeId = GradeId;
        this.IsFeatured = IsFeatured;
        this.IsDownloaded = IsDownloaded;
        this.AppHeaderId = AppHeaderId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: delete, update and refresh then throw, and so does
        // getAppHeader whenever it has to load.
        myDao = daoSession != null ? daoSession.getAppHeaderContentsDao() : null;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String Order) {
        this.Order = Order;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public Long getVideoId() {
        return VideoId;
    }

    public void setVideoId(Long VideoId) {
        this.VideoId = VideoId;
    }

    public Long getReadaloudId() {
        return ReadaloudId;
    }

    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Long getGameId() {
        return GameId;
    }

    public void setGameId(Long GameId) {
        this.GameId = GameId;
    }

    public Long getTopicId() {
        return TopicId;
    }

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public Boolean getIsFeatured() {
        return IsFeatured;
    }

    public void setIsFeatured(Boolean IsFeatured) {
        this.IsFeatured = IsFeatured;
    }

    public Boolean getIsDownloaded() {
        return IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
    }

    public Long getAppHeaderId() {
        return AppHeaderId;
    }

    public void setAppHeaderId(Long AppHeaderId) {
        this.AppHeaderId = AppHeaderId;
    }

    /** To-one relationship, resolved on first access. */
    public AppHeader getAppHeader() {
        Long __key = this.AppHeaderId;
        // Loads on first access and whenever the key changed: if the parent was loaded for
        // AppHeaderId 5 and AppHeaderId is now 7, AppHeader 7 is loaded; a null AppHeaderId leaves
        // the resolved key null as well, so that case enters this branch on every call.
        if (appHeader__resolvedKey == null || !appHeader__resolvedKey.equals(__key)) {
            __throwIfDetached();
            AppHeaderDao targetDao = daoSession.getAppHeaderDao();
            // The load runs outside the lock and only the paired assignment is synchronized, so a
            // concurrent setAppHeader cannot leave the object and its key out of step.
            AppHeader appHeaderNew = targetDao.load(__key);
            synchronized (this) {
                appHeader = appHeaderNew;
                appHeader__resolvedKey = __key;
            }
        }
        return appHeader;
    }

    public void setAppHeader(AppHeader appHeader) {
        synchronized (this) {
            this.appHeader = appHeader;
            // For a parent with a non-null Id, the next getAppHeader returns this object without a
            // database load; for null or an unsaved parent, both keys become null and the next
            // call loads again.
            AppHeaderId = appHeader == null ? null : appHeader.getId();
            appHeader__resolvedKey = AppHeaderId;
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
        // Writes every column of this entity back to the row with the same Id.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Reloads all fields from the row with this Id, discarding unsaved changes.
        myDao.refresh(this);
    }

    /**
     * myDao is set only by __setDaoSession, so checking it here also guards getAppHeader's use of
     * daoSession, which is assigned in the same call.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

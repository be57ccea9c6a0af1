/*
 * RewardCondition is a database entity row that holds one reward condition's columns and foreign
 * keys that point to a Reward, a ContentType, a Readaloud, a Video and an Exercise. Each to-one
 * getter compares the current foreign key with the key it last resolved, and it loads the target
 * from the session's DAO only when the two differ. It then caches the object with that key. Each
 * to-one setter writes the object, its id and the resolved key together. __setDaoSession must run
 * first, or any load, delete, update or refresh throws DaoException.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class RewardCondition {

    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Float Value;
    private Long Id;
    private Boolean Active;
    private Long VideoId;
    private Long ReadaloudId;
    private Long ExerciseId;
    private String ContentTypeId;
    private String ConditionTypeId;
    /**
     * The id of the owning Reward. getReward loads by this key, and setReward overwrites it.
     */
    private Long RewardId;

    /**
     * Used for active entity operations.
     */
    private transient RewardConditionDao myDao;

    /**
     * A cached Reward that stays valid only while reward__resolvedKey equals RewardId.
     */
    private Reward reward;

    /**
     * The RewardId value that the cached reward was loaded for. Being transient, it is left out of
     * Java serialization, so after deserialization it is null and the next getReward loads again.
     */
    private transient Long reward__resolvedKey;

    private ContentType contentType;

    private transient String contentType__resolvedKey;

    private Readaloud readaloud;

    private transient Long readaloud__resolvedKey;

    private Video video;

    private transient Long video__resolvedKey;

    private Exercise exercise;

    private transient Long exercise__resolvedKey;

    /**
     * Null until __setDaoSession runs. The relation getters use it to reach each target's DAO.
     */
    private transient DaoSession daoSession;

    public RewardCondition() {
    }

    public RewardCondition(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets only the column values. The relation caches and resolved keys stay null and no session
     * is attached, so every relation getter loads on its first call once the row is attached.
     */
    public RewardCondition(String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Float Value, Long Id, Boolean Active, Long VideoId, Long ReadaloudId, Long ExerciseId, String ContentTypeId, String ConditionTypeId, Long RewardId) {
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Value = Value;
        this.Id = Id;
        this.Active = Active;
        this.VideoId = VideoId;
        this.ReadaloudId = ReadaloudId;
        this.ExerciseId = ExerciseId;
        this.ContentTypeId = ContentTypeId;
        this.ConditionTypeId = ConditionTypeId;
        this.RewardId = RewardId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also nulls myDao, which is the only thing __throwIfDetached
        // checks, so this call both attaches and detaches the entity.
        myDao = daoSession != null ? daoSession.getRewardConditionDao() : null;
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

    public Float getValue() {
        return Value;
    }

    public void setValue(Float value) {
        this.Value = value;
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

    public Long getVideoId() {
        return VideoId;
    }

    public void setVideoId(Long videoId) {
        this.VideoId = videoId;
    }

    public Long getReadaloudId() {
        return ReadaloudId;
    }

    public void setReadaloudId(Long readaloudId) {
        this.ReadaloudId = readaloudId;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        this.ExerciseId = exerciseId;
    }

    public String getContentTypeId() {
        return ContentTypeId;
    }

    public void setContentTypeId(String contentTypeId) {
        this.ContentTypeId = contentTypeId;
    }

    public String getConditionTypeId() {
        return ConditionTypeId;
    }

    public void setConditionTypeId(String conditionTypeId) {
        this.ConditionTypeId = conditionTypeId;
    }

    public Long getRewardId() {
        return RewardId;
    }

    public void setRewardId(Long rewardId) {
        this.RewardId = rewardId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Reward getReward() {
        // The key is copied once so that the comparison, the load and the cached key all use the
        // same value.
        Long __key = this.RewardId;
        // A null key never counts as resolved, so while RewardId is null every call goes back to
        // the DAO and needs an attached session. For example, if 5 was resolved and setRewardId(7)
        // then runs, 7 does not equal 5, so load(7) replaces the cache.
        if (reward__resolvedKey == null || !reward__resolvedKey.equals(__key)) {
            __throwIfDetached();
            RewardDao targetDao = daoSession.getRewardDao();
            Reward rewardNew = targetDao.load(__key);
            // The load runs outside the lock. Only the two cache assignments are locked, and
            // setReward takes the same lock, so neither method can interleave between the other's
            // two writes.
            synchronized (this) {
                reward = rewardNew;
                reward__resolvedKey = __key;
            }
        }
        return reward;
    }

    public void setReward(Reward reward) {
        synchronized (this) {
            this.reward = reward;
            // The key comes from the given object's id. If that object has a null id, RewardId and
            // the resolved key both become null, so the next getReward goes back to the DAO
            // instead of returning this object.
            RewardId = reward == null ? null : reward.getId();
            reward__resolvedKey = RewardId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ContentType getContentType() {
        String __key = this.ContentTypeId;
        if (contentType__resolvedKey == null || contentType__resolvedKey != __key) {
            __throwIfDetached();
            ContentTypeDao targetDao = daoSession.getContentTypeDao();
            ContentType contentTypeNew = targetDao.load(__key);
            synchronized (this) {
                contentType = contentTypeNew;
                contentType__resolvedKey = __key;
            }
        }
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        synchronized (this) {
            this.contentType = contentType;
            ContentTypeId = contentType == null ? null : contentType.getId();
            contentType__resolvedKey = ContentTypeId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Readaloud getReadaloud() {
        // This follows the same key check and lazy load as getReward, keyed on ReadaloudId.
        Long __key = this.ReadaloudId;
        if (readaloud__resolvedKey == null || !readaloud__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudDao targetDao = daoSession.getReadaloudDao();
            Readaloud readaloudNew = targetDao.load(__key);
            synchronized (this) {
                readaloud = readaloudNew;
                readaloud__resolvedKey = __key;
            }
        }
        return readaloud;
    }

    public void setReadaloud(Readaloud readaloud) {
        synchronized (this) {
            this.readaloud = readaloud;
            ReadaloudId = readaloud == null ? null : readaloud.getId();
            readaloud__resolvedKey = ReadaloudId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Video getVideo() {
        // Here the key is VideoId, and the cached video is replaced whenever VideoId differs from
        // the last resolved key.
        Long __key = this.VideoId;
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VideoDao targetDao = daoSession.getVideoDao();
            Video videoNew = targetDao.load(__key);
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
            // Setting null clears both VideoId and the resolved key, so a later getVideo reaches
            // the DAO again and throws if the entity is detached.
            VideoId = video == null ? null : video.getId();
            video__resolvedKey = VideoId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Exercise getExercise() {
        // This uses the same lazy load keyed on ExerciseId, and it needs an attached session
        // unless the key matches the last one resolved.
        Long __key = this.ExerciseId;
        if (exercise__resolvedKey == null || !exercise__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseDao targetDao = daoSession.getExerciseDao();
            Exercise exerciseNew = targetDao.load(__key);
            synchronized (this) {
                exercise = exerciseNew;
                exercise__resolvedKey = __key;
            }
        }
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        synchronized (this) {
            this.exercise = exercise;
            ExerciseId = exercise == null ? null : exercise.getId();
            exercise__resolvedKey = ExerciseId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The detached check comes before the DAO call, so a detached entity throws DaoException
        // rather than failing on a null myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Attachment is judged by myDao alone, and __setDaoSession sets it together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

/*
 * Holds one trigger row: a Value, ActionId and ActivityId strings, an Active flag, audit fields,
 * and RewardId, which refers to a Reward by its Id. Once __setDaoSession has attached a session,
 * getReward loads the referenced Reward on first use and caches it until RewardId changes. delete,
 * update and refresh forward to this entity's own DAO, and all three throw DaoException while no
 * DAO is attached, as does a getReward call that has to load.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class RewardTrigger {

    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Float Value;
    private Long Id;
    private Boolean Active;
    private String ActionId;
    private String ActivityId;
    /**
     * Foreign key to the Reward Id. getReward compares it with reward__resolvedKey to decide
     * whether its cached reward is still current.
     */
    private Long RewardId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RewardTriggerDao myDao;

    /**
     * Cached related Reward, valid only while reward__resolvedKey equals RewardId.
     */
    private Reward reward;
    /**
     * The RewardId for which reward was last loaded or set; null until the first load or
     * setReward.
     */
    private transient Long reward__resolvedKey;

    public RewardTrigger() {
    }

    public RewardTrigger(Long Id) {
        this.Id = Id;
    }

    /**
     * Argument order matches the fields' declaration order, so callers must pass Value, Id and the
     * rest in exactly that sequence.
     */
    public RewardTrigger(String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Float Value, Long Id, Boolean Active, String ActionId, String ActivityId, Long RewardId) {
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Value = Value;
        this.Id = Id;
        this.Active = Active;
        this.ActionId = ActionId;
        this.ActivityId = ActivityId;
        this.RewardId = RewardId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes the entity count as detached for delete,
        // update, refresh and for loading the reward.
        myDao = daoSession != null ? daoSession.getRewardTriggerDao() : null;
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

    public Float getValue() {
        return Value;
    }

    public void setValue(Float Value) {
        this.Value = Value;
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

    public String getActionId() {
        return ActionId;
    }

    public void setActionId(String ActionId) {
        this.ActionId = ActionId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public Long getRewardId() {
        return RewardId;
    }

    public void setRewardId(Long RewardId) {
        this.RewardId = RewardId;
    }

    /** To-one relationship, resolved on first access. */
    public Reward getReward() {
        Long __key = this.RewardId;
        // Reloads when nothing has been loaded yet or RewardId has changed, for example after
        // setRewardId(7) on an entity whose reward was loaded for 3. While RewardId is null the
        // resolved key stays null too, so every call goes through the load path again.
        if (reward__resolvedKey == null || !reward__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock. Only the assignment is synchronized, so reward and
            // reward__resolvedKey always change together.
            Reward rewardNew = daoSession.getRewardDao().load(__key);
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
            // RewardId is taken from the given reward's Id. A Reward that has not been inserted
            // has a null Id, so RewardId becomes null.
            RewardId = reward == null ? null : reward.getId();
            // Marking the key as resolved lets the next getReward return this object without
            // reading the database.
            reward__resolvedKey = RewardId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null until __setDaoSession is called with a non-null session, and again after
        // it is called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A reward row with two to-many relations, conditions and triggers. They are queried by this Id on
 * first access and then cached in the entity.
 */
public class Reward {

    private String Heading;
    private String Description;
    private Boolean IsRecurring;
    private String IconPath;
    private Float IconSize;
    private String IconColor;
    private String Name;
    private Boolean IsIconDownloaded;
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;

    private List<RewardCondition> rewardConditions;

    private List<RewardTrigger> rewardTriggers;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RewardDao myDao;

    public Reward() {
    }

    public Reward(Long Id) {
        this.Id = Id;
    }

    /**
     * All arguments are positional and several share a type, so swapped String or Boolean
     * arguments still compile.
     */
    public Reward(String Heading, String Description, Boolean IsRecurring, String IconPath, Float IconSize, String IconColor, String Name, Boolean IsIconDownloaded, Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy) {
        this.Heading = Heading;
        this.Description = Description;
        this.IsRecurring = IsRecurring;
        this.IconPath = IconPath;
        this.IconSize = IconSize;
        this.IconColor = IconColor;
        this.Name = Name;
        this.IsIconDownloaded = IsIconDownloaded;
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. After that, delete, update, refresh and any uncached
        // relation load throw DaoException, while lists already cached are still returned.
        myDao = daoSession != null ? daoSession.getRewardDao() : null;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        this.Heading = heading;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public Boolean getIsRecurring() {
        return IsRecurring;
    }

    public void setIsRecurring(Boolean isRecurring) {
        this.IsRecurring = isRecurring;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        this.IconPath = iconPath;
    }

    public Float getIconSize() {
        return IconSize;
    }

    public void setIconSize(Float iconSize) {
        this.IconSize = iconSize;
    }

    public String getIconColor() {
        return IconColor;
    }

    public void setIconColor(String iconColor) {
        this.IconColor = iconColor;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Boolean getIsIconDownloaded() {
        return IsIconDownloaded;
    }

    public void setIsIconDownloaded(Boolean isIconDownloaded) {
        this.IsIconDownloaded = isIconDownloaded;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<RewardCondition> getRewardConditions() {
        // A null field means the list is not loaded yet or was reset. It does not mean the reward
        // has no conditions.
        if (rewardConditions == null) {
            // Throws DaoException when no session is attached, for example on an instance made
            // with a constructor here and never attached.
            __throwIfDetached();
            RewardConditionDao targetDao = daoSession.getRewardConditionDao();
            // The query runs outside the lock. If two threads race, the first list stored wins and
            // the other result is discarded, so every caller gets the same list instance.
            List<RewardCondition> rewardConditionsNew = targetDao._queryReward_RewardConditions(Id);
            synchronized (this) {
                if (rewardConditions == null) {
                    rewardConditions = rewardConditionsNew;
                }
            }
        }
        return rewardConditions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRewardConditions() {
        // Only drops the cached list. The next getRewardConditions call queries again, so the
        // entity must be attached by then.
        rewardConditions = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<RewardTrigger> getRewardTriggers() {
        if (rewardTriggers == null) {
            __throwIfDetached();
            RewardTriggerDao targetDao = daoSession.getRewardTriggerDao();
            // Same lazy, first-writer-wins loading as the conditions list.
            List<RewardTrigger> rewardTriggersNew = targetDao._queryReward_RewardTriggers(Id);
            synchronized (this) {
                if (rewardTriggers == null) {
                    rewardTriggers = rewardTriggersNew;
                }
            }
        }
        return rewardTriggers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRewardTriggers() {
        rewardTriggers = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
     * myDao and daoSession are set together in __setDaoSession, so this check also guards the
     * daoSession uses in the relation getters.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

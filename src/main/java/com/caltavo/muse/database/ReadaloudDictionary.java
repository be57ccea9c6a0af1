package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class ReadaloudDictionary {

    @Id
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Word;
    private String Description;
    private Long ReadaloudSlideId;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1756042652)
    private transient ReadaloudDictionaryDao myDao;

    @ToOne(joinProperty = "ReadaloudSlideId")
    private ReadaloudSlide readaloudSlide;

    @Generated(hash = 1844216231)
    private transient Long readaloudSlide__resolvedKey;

    @Generated(hash = 1527811304)
    public ReadaloudDictionary() {
    }

    @Generated(hash = 1924318526)
    public ReadaloudDictionary(Long Id) {
        this.Id = Id;
    }

    @Generated(hash = 1593511473)
    public ReadaloudDictionary(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate,
                            String UpdatedBy, String Word, String Description, Long ReadaloudSlideId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Word = Word;
        this.Description = Description;
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 950380426)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReadaloudDictionaryDao() : null;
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

    public String getWord() {
        return this.Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Long getReadaloudSlideId() {
        return this.ReadaloudSlideId;
    }

    public void setReadaloudSlideId(Long ReadaloudSlideId) {
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 1187642205)
    public ReadaloudSlide getReadaloudSlide() {
        Long __key = this.ReadaloudSlideId;
        if (readaloudSlide__resolvedKey == null
                || !readaloudSlide__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReadaloudSlideDao targetDao = daoSession.getReadaloudSlideDao();
            ReadaloudSlide readaloudSlideNew = targetDao.load(__key);
            synchronized (this) {
                readaloudSlide = readaloudSlideNew;
                readaloudSlide__resolvedKey = __key;
            }
        }
        return readaloudSlide;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1275879695)
    public void setReadaloudSlide(ReadaloudSlide readaloudSlide) {
        synchronized (this) {
            this.readaloudSlide = readaloudSlide;
            ReadaloudSlideId = readaloudSlide == null ? null : readaloudSlide.getId();
            readaloudSlide__resolvedKey = ReadaloudSlideId;
        }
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

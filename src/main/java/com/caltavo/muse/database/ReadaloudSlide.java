/*
 * Holds one slide row: audit fields, image and audio paths with sizes for three languages, text,
 * order, feature flags, and a ReadaloudId that links it to a parent Readaloud. Once the DAO calls
 * __setDaoSession, the stored session and the slide's own DAO let getReadaloud load the parent by
 * ReadaloudId, let the two list getters query dictionaries and slide audios by this slide's Id,
 * and back delete, update and refresh. Loaded relations are cached in fields: the parent is kept
 * for the id it was loaded for, and the lists are kept until reset. A slide that was never
 * attached throws DaoException on any call that must reach the database.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity for a single readaloud slide.
 */
public class ReadaloudSlide {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String ImagePath;
    private Float ImageSize;
    private String UrduImagePath;
    private Float UrduImageSize;
    private String SindhiImagePath;
    private Float SindhiImageSize;
    private String AudioPath;
    private Float AudioSize;
    private String UrduAudioPath;
    private Float UrduAudioSize;
    private String SindhiAudioPath;
    private Float SindhiAudioSize;
    private String TextImageFilePath;
    private Float TextImageFileSize;
    private String Text;
    private Integer Order;
    private Boolean Autoplay;
    private Boolean ReadWithMe;
    private Boolean ReadFluently;
    private Boolean HasDictionary;
    private Boolean HasQuestion;
    /**
     * Foreign key to the parent Readaloud; getReadaloud compares it with readaloud__resolvedKey to
     * decide whether its cached parent is current.
     */
    private Long ReadaloudId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReadaloudSlideDao myDao;

    /**
     * Cached parent, valid only while readaloud__resolvedKey equals ReadaloudId.
     */
    private Readaloud readaloud;
    /**
     * The id the cached parent was loaded for; null means nothing is resolved yet. Being
     * transient, it is skipped by Java serialization, like the session fields.
     */
    private transient Long readaloud__resolvedKey;

    /**
     * Stay null until the first call to their getter and again after a reset; a null list means it
     * has not been loaded.
     */
    private List<ReadaloudDictionary> readaloudDictionaries;
    private List<ReadaloudSlideAudio> readaloudSlideAudios;

    public ReadaloudSlide() {
    }

    public ReadaloudSlide(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets every column field but attaches nothing: the session, DAO and relation caches stay
     * unset until __setDaoSession is called.
     */
    public ReadaloudSlide(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String ImagePath, Float ImageSize, String UrduImagePath, Float UrduImageSize, String SindhiImagePath, Float SindhiImageSize, String AudioPath, Float AudioSize, String UrduAudioPath, Float UrduAudioSize, String SindhiAudioPath, Float SindhiAudioSize, String TextImageFilePath, Float TextImageFileSize, String Text, Integer Order, Boolean Autoplay, Boolean ReadWithMe, Boolean ReadFluently, Boolean HasDictionary, Boolean HasQuestion, Long ReadaloudId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ImagePath = ImagePath;
        this.ImageSize = ImageSize;
        this.UrduImagePath = UrduImagePath;
        this.UrduImageSize = UrduImageSize;
        this.SindhiImagePath = SindhiImagePath;
        this.SindhiImageSize = SindhiImageSize;
        this.AudioPath = AudioPath;
        this.AudioSize = AudioSize;
        this.UrduAudioPath = UrduAudioPath;
        this.UrduAudioSize = UrduAudioSize;
        this.SindhiAudioPath = SindhiAudioPath;
        this.SindhiAudioSize = SindhiAudioSize;
        this.TextImageFilePath = TextImageFilePath;
        this.TextImageFileSize = TextImageFileSize;
        this.Text = Text;
        this.Order = Order;
        this.Autoplay = Autoplay;
        this.ReadWithMe = ReadWithMe;
        this.ReadFluently = ReadFluently;
        this.HasDictionary = HasDictionary;
        this.HasQuestion = HasQuestion;
        this.ReadaloudId = ReadaloudId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update, refresh and uncached relation reads
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getReadaloudSlideDao() : null;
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

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public Float getImageSize() {
        return ImageSize;
    }

    public void setImageSize(Float ImageSize) {
        this.ImageSize = ImageSize;
    }

    public String getUrduImagePath() {
        return UrduImagePath;
    }

    public void setUrduImagePath(String UrduImagePath) {
        this.UrduImagePath = UrduImagePath;
    }

    public Float getUrduImageSize() {
        return UrduImageSize;
    }

    public void setUrduImageSize(Float UrduImageSize) {
        this.UrduImageSize = UrduImageSize;
    }

    public String getSindhiImagePath() {
        return SindhiImagePath;
    }

    public void setSindhiImagePath(String SindhiImagePath) {
        this.SindhiImagePath = SindhiImagePath;
    }

    public Float getSindhiImageSize() {
        return SindhiImageSize;
    }

    public void setSindhiImageSize(Float SindhiImageSize) {
        this.SindhiImageSize = SindhiImageSize;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }

    public Float getAudioSize() {
        return AudioSize;
    }

    public void setAudioSize(Float AudioSize) {
        this.AudioSize = AudioSize;
    }

    public String getUrduAudioPath() {
        return UrduAudioPath;
    }

    public void setUrduAudioPath(String UrduAudioPath) {
        this.UrduAudioPath = UrduAudioPath;
    }

    public Float getUrduAudioSize() {
        return UrduAudioSize;
    }

    public void setUrduAudioSize(Float UrduAudioSize) {
        this.UrduAudioSize = UrduAudioSize;
    }

    public String getSindhiAudioPath() {
        return SindhiAudioPath;
    }

    public void setSindhiAudioPath(String SindhiAudioPath) {
        this.SindhiAudioPath = SindhiAudioPath;
    }

    public Float getSindhiAudioSize() {
        return SindhiAudioSize;
    }

    public void setSindhiAudioSize(Float SindhiAudioSize) {
        this.SindhiAudioSize = SindhiAudioSize;
    }

    public String getTextImageFilePath() {
        return TextImageFilePath;
    }

    public void setTextImageFilePath(String TextImageFilePath) {
        this.TextImageFilePath = TextImageFilePath;
    }

    public Float getTextImageFileSize() {
        return TextImageFileSize;
    }

    public void setTextImageFileSize(Float TextImageFileSize) {
        this.TextImageFileSize = TextImageFileSize;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Boolean getAutoplay() {
        return Autoplay;
    }

    public void setAutoplay(Boolean Autoplay) {
        this.Autoplay = Autoplay;
    }

    public Boolean getReadWithMe() {
        return ReadWithMe;
    }

    public void setReadWithMe(Boolean ReadWithMe) {
        this.ReadWithMe = ReadWithMe;
    }

    public Boolean getReadFluently() {
        return ReadFluently;
    }

    public void setReadFluently(Boolean ReadFluently) {
        this.ReadFluently = ReadFluently;
    }

    public Boolean getHasDictionary() {
        return HasDictionary;
    }

    public void setHasDictionary(Boolean HasDictionary) {
        this.HasDictionary = HasDictionary;
    }

    public Boolean getHasQuestion() {
        return HasQuestion;
    }

    public void setHasQuestion(Boolean HasQuestion) {
        this.HasQuestion = HasQuestion;
    }

    public Long getReadaloudId() {
        return ReadaloudId;
    }

    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }

    /** To-one relationship, resolved on first access. */
    public Readaloud getReadaloud() {
        Long __key = this.ReadaloudId;
        // Reloads when nothing is resolved or ReadaloudId has changed since the last load. For
        // example, after loading for 5 and then setReadaloudId(7), the next call loads 7. A null
        // ReadaloudId resolves to null, so each call repeats the check and the lookup.
        if (readaloud__resolvedKey == null || !readaloud__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudDao targetDao = daoSession.getReadaloudDao();
            // The load runs outside the lock; only storing the result and its key is synchronized.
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
            // Keeps the id and the cached object in step: passing null clears both, and a
            // readaloud whose id is still null sets ReadaloudId to null.
            ReadaloudId = readaloud == null ? null : readaloud.getId();
            // Marks the given object as resolved, so getReadaloud returns it without a query while
            // ReadaloudId is unchanged.
            readaloud__resolvedKey = ReadaloudId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ReadaloudDictionary> getReadaloudDictionaries() {
        // Queries by this slide's Id only when no list is cached; later calls return the same list
        // object.
        if (readaloudDictionaries == null) {
            __throwIfDetached();
            ReadaloudDictionaryDao targetDao = daoSession.getReadaloudDictionaryDao();
            List<ReadaloudDictionary> readaloudDictionariesNew = targetDao._queryReadaloudSlide_ReadaloudDictionaries(Id);
            synchronized (this) {
                // Checks again under the lock, so if another thread stored a list first, that list
                // is kept and this query's result is dropped.
                if(readaloudDictionaries == null) {
                    readaloudDictionaries = readaloudDictionariesNew;
                }
            }
        }
        return readaloudDictionaries;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReadaloudDictionaries() {
        // Only the cached field is cleared; a list returned earlier keeps its contents, and the
        // next getter call queries again.
        readaloudDictionaries = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ReadaloudSlideAudio> getReadaloudSlideAudios() {
        // Works like getReadaloudDictionaries: queries by this slide's Id once and caches the list
        // until resetReadaloudSlideAudios.
        if (readaloudSlideAudios == null) {
            __throwIfDetached();
            ReadaloudSlideAudioDao targetDao = daoSession.getReadaloudSlideAudioDao();
            List<ReadaloudSlideAudio> readaloudSlideAudiosNew = targetDao._queryReadaloudSlide_ReadaloudSlideAudios(Id);
            synchronized (this) {
                // Checks again under the lock, so a list stored first by another thread wins.
                if(readaloudSlideAudios == null) {
                    readaloudSlideAudios = readaloudSlideAudiosNew;
                }
            }
        }
        return readaloudSlideAudios;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReadaloudSlideAudios() {
        readaloudSlideAudios = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checks for a DAO before delegating, so a detached slide gets DaoException instead of a
        // NullPointerException.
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
        // myDao is null when __setDaoSession was never called or was called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

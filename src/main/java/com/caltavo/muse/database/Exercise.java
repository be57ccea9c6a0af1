/*
 * Holds one exercise row as a greenDAO entity: column fields with getters and setters, plus lazily
 * loaded links to its Topic, its SubTopic and its list of ExerciseQuestion rows. The DAO layer
 * attaches a DaoSession through __setDaoSession. Any relation lookup that must reach the database,
 * and every delete, update or refresh, goes through that session and throws DaoException while it
 * is absent. Each to-one link caches the loaded object together with the key it was loaded for, so
 * changing TopicId or SubTopicId makes the next getter reload. The question list stays cached
 * until resetExerciseQuestions clears it.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Every column field uses a wrapper type, so any of them can be null, and an unset Boolean,
 * Integer or Float comes back from its getter as null; unboxing it in a condition or arithmetic
 * throws NullPointerException.
 */
public class Exercise {

    /**
     * Primary key; getExerciseQuestions queries by this value, so changing it with setId after the
     * list has been cached does not change the list until resetExerciseQuestions is called.
     */
    private Long Id;

    private Boolean Active;

    private Boolean IsDownloaded;

    private String CreatedDate;

    private String CreatedBy;

    private String UpdatedDate;

    private String UpdatedBy;

    private String ExerciseTitle;

    private String UrduTitle;

    private String UrduTitleImagePath;

    private String SindhiTitle;

    private String Instruction;

    private String InstructionSoundPath;

    private String TranslationImagePath;

    private String UrduInstructionImage;

    private String Path;

    private Float UrduTitleImageSize;

    private Float InstructionSoundSize;

    private Float TranslationImageSize;

    private Float PathFileSize;

    private Float UrduInstructionImageSize;

    private Integer Order;

    private Integer TotalMarks;

    private Integer Timer;

    private Boolean Reviewed;

    private Boolean IsZoom;

    private Boolean IsSquare;

    private Boolean IsQuiz;

    private Boolean IsCompleted;

    private Boolean IsReported;

    private String Description;

    private String TitleImage;

    private String UnityPackageName;

    private String GradeId;

    private String SubjectId;

    /**
     * Foreign key read by getTopic; setting it directly with setTopicId leaves the cached topic
     * stale only until the next getTopic, which sees the key differ from topic__resolvedKey and
     * reloads.
     */
    private Long TopicId;

    /**
     * Foreign key read by getSubTopic, with the same reload rule as TopicId.
     */
    private Long SubTopicId;

    private Long ExerciseId;

    private Long ReadaloudId;

    private String ExerciseTypeId;

    /**
     * Cached Topic, valid only while topic__resolvedKey equals TopicId.
     */
    private Topic topic;

    private SubTopic subTopic;

    /**
     * Lazily loaded question list; null means not yet loaded or reset, and that null is the only
     * thing that triggers a new query.
     */
    private List<ExerciseQuestion> exerciseQuestions;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ExerciseDao myDao;

    /**
     * Key the cached topic was loaded or set for; null means nothing is cached, so a null TopicId
     * never counts as resolved and getTopic looks it up on every call.
     */
    private transient Long topic__resolvedKey;

    /**
     * Plays the same role for subTopic that topic__resolvedKey plays for topic.
     */
    private transient Long subTopic__resolvedKey;

    /**
     * Fills every column field in one call; the relation caches and the session stay unset, so the
     * object is detached until __setDaoSession is called.
     */
    public Exercise(Long Id, Boolean Active, Boolean IsDownloaded, String CreatedDate, String CreatedBy,
            String UpdatedDate, String UpdatedBy, String ExerciseTitle, String UrduTitle, String UrduTitleImagePath,
            String SindhiTitle, String Instruction, String InstructionSoundPath, String TranslationImagePath,
            String UrduInstructionImage, String Path, Float UrduTitleImageSize, Float InstructionSoundSize,
            Float TranslationImageSize, Float PathFileSize, Float UrduInstructionImageSize, Integer Order,
            Integer TotalMarks, Integer Timer, Boolean Reviewed, Boolean IsZoom, Boolean IsSquare, Boolean IsQuiz,
            Boolean IsCompleted, Boolean IsReported, String Description, String TitleImage,
            String UnityPackageName, String GradeId, String SubjectId, Long TopicId, Long SubTopicId,
            Long ExerciseId, Long ReadaloudId, String ExerciseTypeId) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ExerciseTitle = ExerciseTitle;
        this.UrduTitle = UrduTitle;
        this.UrduTitleImagePath = UrduTitleImagePath;
        this.SindhiTitle = SindhiTitle;
        this.Instruction = Instruction;
        this.InstructionSoundPath = InstructionSoundPath;
        this.TranslationImagePath = TranslationImagePath;
        this.UrduInstructionImage = UrduInstructionImage;
        this.Path = Path;
        this.UrduTitleImageSize = UrduTitleImageSize;
        this.InstructionSoundSize = InstructionSoundSize;
        this.TranslationImageSize = TranslationImageSize;
        this.PathFileSize = PathFileSize;
        this.UrduInstructionImageSize = UrduInstructionImageSize;
        this.Order = Order;
        this.TotalMarks = TotalMarks;
        this.Timer = Timer;
        this.Reviewed = Reviewed;
        this.IsZoom = IsZoom;
        this.IsSquare = IsSquare;
        this.IsQuiz = IsQuiz;
        this.IsCompleted = IsCompleted;
        this.IsReported = IsReported;
        this.Description = Description;
        this.TitleImage = TitleImage;
        this.UnityPackageName = UnityPackageName;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.SubTopicId = SubTopicId;
        this.ExerciseId = ExerciseId;
        this.ReadaloudId = ReadaloudId;
        this.ExerciseTypeId = ExerciseTypeId;
    }

    /**
     * Only the primary key is set; every other field stays null.
     */
    public Exercise(Long Id) {
        this.Id = Id;
    }

    /**
     * Leaves every field null, including Id.
     */
    public Exercise() {
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, update, refresh and
        // any relation load that is needed then throw DaoException.
        myDao = daoSession != null ? daoSession.getExerciseDao() : null;
    }

    public Boolean getActive() {
        return this.Active;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public Boolean getIsDownloaded() {
        return this.IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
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

    public String getExerciseTitle() {
        return this.ExerciseTitle;
    }

    public void setExerciseTitle(String ExerciseTitle) {
        this.ExerciseTitle = ExerciseTitle;
    }

    public String getUrduTitle() {
        return this.UrduTitle;
    }

    public void setUrduTitle(String UrduTitle) {
        this.UrduTitle = UrduTitle;
    }

    public String getUrduTitleImagePath() {
        return this.UrduTitleImagePath;
    }

    public void setUrduTitleImagePath(String UrduTitleImagePath) {
        this.UrduTitleImagePath = UrduTitleImagePath;
    }

    public String getSindhiTitle() {
        return this.SindhiTitle;
    }

    public void setSindhiTitle(String SindhiTitle) {
        this.SindhiTitle = SindhiTitle;
    }

    public String getInstruction() {
        return this.Instruction;
    }

    public void setInstruction(String Instruction) {
        this.Instruction = Instruction;
    }

    public String getInstructionSoundPath() {
        return this.InstructionSoundPath;
    }

    public void setInstructionSoundPath(String InstructionSoundPath) {
        this.InstructionSoundPath = InstructionSoundPath;
    }

    public String getTranslationImagePath() {
        return this.TranslationImagePath;
    }

    public void setTranslationImagePath(String TranslationImagePath) {
        this.TranslationImagePath = TranslationImagePath;
    }

    public String getUrduInstructionImage() {
        return this.UrduInstructionImage;
    }

    public void setUrduInstructionImage(String UrduInstructionImage) {
        this.UrduInstructionImage = UrduInstructionImage;
    }

    public String getPath() {
        return this.Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public Float getUrduTitleImageSize() {
        return this.UrduTitleImageSize;
    }

    public void setUrduTitleImageSize(Float UrduTitleImageSize) {
        this.UrduTitleImageSize = UrduTitleImageSize;
    }

    public Float getInstructionSoundSize() {
        return this.InstructionSoundSize;
    }

    public void setInstructionSoundSize(Float InstructionSoundSize) {
        this.InstructionSoundSize = InstructionSoundSize;
    }

    public Float getTranslationImageSize() {
        return this.TranslationImageSize;
    }

    public void setTranslationImageSize(Float TranslationImageSize) {
        this.TranslationImageSize = TranslationImageSize;
    }

    public Float getPathFileSize() {
        return this.PathFileSize;
    }

    public void setPathFileSize(Float PathFileSize) {
        this.PathFileSize = PathFileSize;
    }

    public Float getUrduInstructionImageSize() {
        return this.UrduInstructionImageSize;
    }

    public void setUrduInstructionImageSize(Float UrduInstructionImageSize) {
        this.UrduInstructionImageSize = UrduInstructionImageSize;
    }

    public Integer getOrder() {
        return this.Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Integer getTotalMarks() {
        return this.TotalMarks;
    }

    public void setTotalMarks(Integer TotalMarks) {
        this.TotalMarks = TotalMarks;
    }

    public Integer getTimer() {
        return this.Timer;
    }

    public void setTimer(Integer Timer) {
        this.Timer = Timer;
    }

    public Boolean getReviewed() {
        return this.Reviewed;
    }

    public void setReviewed(Boolean Reviewed) {
        this.Reviewed = Reviewed;
    }

    public Boolean getIsZoom() {
        return this.IsZoom;
    }

    public void setIsZoom(Boolean IsZoom) {
        this.IsZoom = IsZoom;
    }

    public Boolean getIsSquare() {
        return this.IsSquare;
    }

    public void setIsSquare(Boolean IsSquare) {
        this.IsSquare = IsSquare;
    }

    public Boolean getIsQuiz() {
        return this.IsQuiz;
    }

    public void setIsQuiz(Boolean IsQuiz) {
        this.IsQuiz = IsQuiz;
    }

    public Boolean getIsCompleted() {
        return this.IsCompleted;
    }

    public void setIsCompleted(Boolean IsCompleted) {
        this.IsCompleted = IsCompleted;
    }

    public Boolean getIsReported() {
        return this.IsReported;
    }

    public void setIsReported(Boolean IsReported) {
        this.IsReported = IsReported;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getTitleImage() {
        return this.TitleImage;
    }

    public void setTitleImage(String TitleImage) {
        this.TitleImage = TitleImage;
    }

    public String getUnityPackageName() {
        return this.UnityPackageName;
    }

    public void setUnityPackageName(String UnityPackageName) {
        this.UnityPackageName = UnityPackageName;
    }

    public String getGradeId() {
        return this.GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getSubjectId() {
        return this.SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public Long getTopicId() {
        return this.TopicId;
    }

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public Long getSubTopicId() {
        return this.SubTopicId;
    }

    public void setSubTopicId(Long SubTopicId) {
        this.SubTopicId = SubTopicId;
    }

    public Long getExerciseId() {
        return this.ExerciseId;
    }

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Long getReadaloudId() {
        return this.ReadaloudId;
    }

    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }

    public String getExerciseTypeId() {
        return this.ExerciseTypeId;
    }

    public void setExerciseTypeId(String ExerciseTypeId) {
        this.ExerciseTypeId = ExerciseTypeId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Topic getTopic() {
        // Example: with TopicId 5, the first call loads topic 5 and records 5; a later
        // setTopicId(7) makes the keys differ, so the next call loads topic 7.
        Long __key = this.TopicId;
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TopicDao targetDao = daoSession.getTopicDao();
            // The load runs outside the lock; the topic and its key are then written together
            // under it.
            Topic topicNew = targetDao.load(__key);
            synchronized (this) {
                topic = topicNew;
                topic__resolvedKey = __key;
            }
        }
        return topic;
    }

    public void setTopic(Topic topic) {
        synchronized (this) {
            this.topic = topic;
            // The key follows the given object, so a null topic clears TopicId; a Topic whose
            // getId is still null also leaves TopicId null, and the next getTopic then reloads
            // with a null key instead of returning this object.
            TopicId = topic == null ? null : topic.getId();
            // Recording the new key marks the object as resolved, so getTopic returns it without a
            // database load.
            topic__resolvedKey = TopicId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public SubTopic getSubTopic() {
        // Same caching as getTopic, keyed on SubTopicId and subTopic__resolvedKey.
        Long __key = this.SubTopicId;
        if (subTopic__resolvedKey == null || !subTopic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SubTopicDao targetDao = daoSession.getSubTopicDao();
            SubTopic subTopicNew = targetDao.load(__key);
            synchronized (this) {
                subTopic = subTopicNew;
                subTopic__resolvedKey = __key;
            }
        }
        return subTopic;
    }

    public void setSubTopic(SubTopic subTopic) {
        synchronized (this) {
            this.subTopic = subTopic;
            // Same key rules as setTopic: a null or unsaved SubTopic leaves SubTopicId null.
            SubTopicId = subTopic == null ? null : subTopic.getId();
            subTopic__resolvedKey = SubTopicId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ExerciseQuestion> getExerciseQuestions() {
        // Only a null list triggers the query; an empty list returned by it is cached like any
        // other and is not queried again.
        if (exerciseQuestions == null) {
            __throwIfDetached();
            ExerciseQuestionDao targetDao = daoSession.getExerciseQuestionDao();
            List<ExerciseQuestion> exerciseQuestionsNew = targetDao
                    ._queryExercise_ExerciseQuestions(Id);
            synchronized (this) {
                // Checked again under the lock so that, if another thread stored a list first,
                // that list is kept and this query's result is dropped.
                if (exerciseQuestions == null) {
                    exerciseQuestions = exerciseQuestionsNew;
                }
            }
        }
        return exerciseQuestions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh
     * result.
     */
    public synchronized void resetExerciseQuestions() {
        // Only clears the cache; the next getExerciseQuestions runs the query again, which is
        // needed after questions change through their own DAO or after Id changes.
        exerciseQuestions = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checking first turns a detached call into a DaoException with a clear message instead of
        // a NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current column fields to the stored row with the same key.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        // Reloads this object's column fields from the stored row with the same key.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao alone decides attachment; daoSession is set alongside it in __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}

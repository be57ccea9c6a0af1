/*
 * A greenDAO-style entity for one exercise question: it holds the question's text in several
 * languages, its media paths and sizes, and its answer settings, plus audit fields and a foreign
 * key to its Exercise. A row becomes live only after __setDaoSession attaches it. That call makes
 * delete, update, refresh and relation loading possible; before it they throw DaoException.
 * getExercise loads the parent lazily and caches it against the key it was loaded for.
 * getExerciseAnswers loads the child answers once, by this row's Id, until resetExerciseAnswers
 * clears them.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ExerciseQuestion {

    private Long Id;

    private Boolean Active;
    private String CreatedDate;

    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * Foreign key of the parent Exercise; getExercise compares it with exercise__resolvedKey to
     * tell whether the cached exercise is stale.
     */
    private Long ExerciseId;
    /**
     * Cached parent object, filled by getExercise or setExercise; it is valid only while
     * exercise__resolvedKey equals ExerciseId.
     */
    private Exercise exercise;
    private String ExerciseTypeId;
    private String TranslationImagePath;
    private String Question;

    private String UrduTitleImagePath;
    private String UrduQuestion;
    private String SindhiQuestion;
    private String ImagePath;
    private String UrduImagePath;
    private String AudioPath;
    private String Instruction;
    private String InstructionAudioPath;
    private String InstructionImagePath;
    private String ApplicationUserId;
    private String DictionaryWords;
    private Float TranslationImageSize;

    private Float ImageSize;
    private Float UrduImageSize;
    private Float AudioSize;
    private Float InstructionAudioSize;
    private Float InstructionImageSize;

    private Integer Order;
    private Boolean TextboxShow;
    private Boolean IsMultipleResponseAllowed;
    private Integer Count;
    private Integer ResponseLimit;
    private String CountOn;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient ExerciseQuestionDao myDao;
    /**
     * Key that the cached exercise was loaded or set for; null means nothing has been resolved
     * yet.
     */
    private transient Long exercise__resolvedKey;

    public ExerciseQuestion() {
    }

    public ExerciseQuestion(Long Id) {
        this.Id = Id;
    }

    /**
     * Fills every column field but leaves the exercise cache, answers list and session empty. The
     * object stays detached until __setDaoSession runs, and getExercise will go to the DAO on its
     * first call.
     */
    public ExerciseQuestion(Long Id, Boolean Active, String CreatedDate,
            String CreatedBy, String UpdatedDate, String UpdatedBy,
            Long ExerciseId, String ExerciseTypeId,
            String TranslationImagePath, String Question, String UrduTitleImagePath,
            String UrduQuestion, String SindhiQuestion, String ImagePath,
            String UrduImagePath, String AudioPath, String Instruction,
            String InstructionAudioPath, String InstructionImagePath,
            String ApplicationUserId, String DictionaryWords,
            Float TranslationImageSize, Float ImageSize, Float UrduImageSize,
            Float AudioSize, Float InstructionAudioSize, Float InstructionImageSize,
            Integer Order, Boolean TextboxShow, Boolean IsMultipleResponseAllowed,
            Integer Count, Integer ResponseLimit, String CountOn) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ExerciseId = ExerciseId;
        this.ExerciseTypeId = ExerciseTypeId;
        this.TranslationImagePath = TranslationImagePath;
        this.Question = Question;
        this.UrduTitleImagePath = UrduTitleImagePath;
        this.UrduQuestion = UrduQuestion;
        this.SindhiQuestion = SindhiQuestion;
        this.ImagePath = ImagePath;
        this.UrduImagePath = UrduImagePath;
        this.AudioPath = AudioPath;
        this.Instruction = Instruction;
        this.InstructionAudioPath = InstructionAudioPath;
        this.InstructionImagePath = InstructionImagePath;
        this.ApplicationUserId = ApplicationUserId;
        this.DictionaryWords = DictionaryWords;
        this.TranslationImageSize = TranslationImageSize;
        this.ImageSize = ImageSize;
        this.UrduImageSize = UrduImageSize;
        this.AudioSize = AudioSize;
        this.InstructionAudioSize = InstructionAudioSize;
        this.InstructionImageSize = InstructionImageSize;
        this.Order = Order;
        this.TextboxShow = TextboxShow;
        this.IsMultipleResponseAllowed = IsMultipleResponseAllowed;
        this.Count = Count;
        this.ResponseLimit = ResponseLimit;
        this.CountOn = CountOn;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Keeps myDao and daoSession in step: both are null or both are set. This lets
        // __throwIfDetached test only myDao before code that uses daoSession.
        myDao = daoSession != null ? daoSession.getExerciseQuestionDao() : null;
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

    public Long getExerciseId() {
        return ExerciseId;
    }

    /**
     * Changing the key here does not clear the cached exercise; the next getExercise sees the key
     * mismatch and reloads.
     */
    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public String getExerciseTypeId() {
        return ExerciseTypeId;
    }

    public void setExerciseTypeId(String ExerciseTypeId) {
        this.ExerciseTypeId = ExerciseTypeId;
    }

    public String getTranslationImagePath() {
        return TranslationImagePath;
    }

    public void setTranslationImagePath(String TranslationImagePath) {
        this.TranslationImagePath = TranslationImagePath;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getUrduTitleImagePath() {
        return UrduTitleImagePath;
    }

    public void setUrduTitleImagePath(String UrduTitleImagePath) {
        this.UrduTitleImagePath = UrduTitleImagePath;
    }

    public String getUrduQuestion() {
        return UrduQuestion;
    }

    public void setUrduQuestion(String UrduQuestion) {
        this.UrduQuestion = UrduQuestion;
    }

    public String getSindhiQuestion() {
        return SindhiQuestion;
    }

    public void setSindhiQuestion(String SindhiQuestion) {
        this.SindhiQuestion = SindhiQuestion;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getUrduImagePath() {
        return UrduImagePath;
    }

    public void setUrduImagePath(String UrduImagePath) {
        this.UrduImagePath = UrduImagePath;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String Instruction) {
        this.Instruction = Instruction;
    }

    public String getInstructionAudioPath() {
        return InstructionAudioPath;
    }

    public void setInstructionAudioPath(String InstructionAudioPath) {
        this.InstructionAudioPath = InstructionAudioPath;
    }

    public String getInstructionImagePath() {
        return InstructionImagePath;
    }

    public void setInstructionImagePath(String InstructionImagePath) {
        this.InstructionImagePath = InstructionImagePath;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public String getDictionaryWords() {
        return DictionaryWords;
    }

    public void setDictionaryWords(String DictionaryWords) {
        this.DictionaryWords = DictionaryWords;
    }

    public Float getTranslationImageSize() {
        return TranslationImageSize;
    }

    public void setTranslationImageSize(Float TranslationImageSize) {
        this.TranslationImageSize = TranslationImageSize;
    }

    public Float getImageSize() {
        return ImageSize;
    }

    public void setImageSize(Float ImageSize) {
        this.ImageSize = ImageSize;
    }

    public Float getUrduImageSize() {
        return UrduImageSize;
    }

    public void setUrduImageSize(Float UrduImageSize) {
        this.UrduImageSize = UrduImageSize;
    }

    public Float getAudioSize() {
        return AudioSize;
    }

    public void setAudioSize(Float AudioSize) {
        this.AudioSize = AudioSize;
    }

    public Float getInstructionAudioSize() {
        return InstructionAudioSize;
    }

    public void setInstructionAudioSize(Float InstructionAudioSize) {
        this.InstructionAudioSize = InstructionAudioSize;
    }

    public Float getInstructionImageSize() {
        return InstructionImageSize;
    }

    public void setInstructionImageSize(Float InstructionImageSize) {
        this.InstructionImageSize = InstructionImageSize;
    }

    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Boolean getTextboxShow() {
        return TextboxShow;
    }

    public void setTextboxShow(Boolean TextboxShow) {
        this.TextboxShow = TextboxShow;
    }

    public Boolean getIsMultipleResponseAllowed() {
        return IsMultipleResponseAllowed;
    }

    public void setIsMultipleResponseAllowed(Boolean IsMultipleResponseAllowed) {
        this.IsMultipleResponseAllowed = IsMultipleResponseAllowed;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer Count) {
        this.Count = Count;
    }

    public Integer getResponseLimit() {
        return ResponseLimit;
    }

    public void setResponseLimit(Integer ResponseLimit) {
        this.ResponseLimit = ResponseLimit;
    }

    public String getCountOn() {
        return CountOn;
    }

    public void setCountOn(String CountOn) {
        this.CountOn = CountOn;
    }

    /** To-one relationship, resolved on first access. */
    public Exercise getExercise() {
        // Reads the key once so that the comparison, the load and the stored resolved key all use
        // the same value, even if ExerciseId changes meanwhile.
        Long __key = this.ExerciseId;
        // Reloads when nothing is resolved or the key has changed. A null ExerciseId stores a null
        // resolved key, so each later call loads again instead of using the cache.
        if (exercise__resolvedKey == null || !exercise__resolvedKey.equals(__key)) {
            // Throws DaoException when no session is attached, before daoSession is used.
            __throwIfDetached();
            Exercise exerciseNew = daoSession.getExerciseDao().load(__key);
            // The load runs outside the lock; only the object and its key are written together
            // under it. That way a reader holding the lock never sees an object paired with
            // another key.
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
            // Takes the key from the given exercise, so an exercise with no id yet leaves
            // ExerciseId null. The next getExercise then goes back to the DAO rather than
            // returning this object.
            ExerciseId = exercise == null ? null : exercise.getId();
            // Marks the given object as already resolved for its key, so getExercise returns it
            // without a database load.
            exercise__resolvedKey = ExerciseId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExerciseAnswer> getExerciseAnswers() {
        // A null list means not loaded yet, whether that is the first call or a call after
        // resetExerciseAnswers; an empty list counts as loaded and is not queried again.
        if (exerciseAnswers == null) {
            __throwIfDetached();
            ExerciseAnswerDao targetDao = daoSession.getExerciseAnswerDao();
            // Queries answers by this entity's Id, so the row should be saved and have an id
            // before this first call.
            List<ExerciseAnswer> exerciseAnswersNew = targetDao._queryExerciseQuestion_ExerciseAnswers(Id);
            synchronized (this) {
                // Checks again under the lock so that, if two threads query at once, the first
                // list stored wins and both callers return the same instance.
                if (exerciseAnswers == null) {
                    exerciseAnswers = exerciseAnswersNew;
                }
            }
        }
        return exerciseAnswers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExerciseAnswers() {
        exerciseAnswers = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        // Goes through the DAO obtained from the attached session; the row is deleted by this
        // entity's key.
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
        // Overwrites this object's fields with the stored row, so unsaved changes made through
        // setters are lost.
        myDao.refresh(this);
    }

    /**
     * Guard for each operation that needs the session: DAO calls and relation loading.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Lazily loaded answers; null means not loaded, and getExerciseAnswers and
     * resetExerciseAnswers set it under this object's lock.
     */
    private List<ExerciseAnswer> exerciseAnswers;
}

/*
 * Holds one answer row as a greenDAO entity, with column fields, getters and setters, and a lazily
 * loaded link to the ExerciseQuestion it belongs to through ExerciseQuestionId. The DAO layer
 * attaches a DaoSession via __setDaoSession. Loading the question when the cached key is out of
 * date, and delete, update and refresh, all need that session and throw DaoException without it.
 * The cached question is reused while its recorded key equals ExerciseQuestionId.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Every column is a wrapper type, so CorrectAnswer, CorrectOrder and the size fields may be null
 * and need a null check before unboxing.
 */
public class ExerciseAnswer {

    private Long Id;

    private Boolean Active;

    /**
     * Foreign key read by getExerciseQuestion; changing it with setExerciseQuestionId makes the
     * next getExerciseQuestion reload.
     */
    private Long ExerciseQuestionId;

    private String Answer;

    private String ImagePath;

    private String AudioPath;

    private String SindhiAnswer;

    private String UrduAnswer;

    private String MatchingAnswer;

    private String MatchingImagePath;

    private String MatchingAudioPath;

    private Float ImageSize;

    private Float AudioSize;

    private Float MatchingImageSize;

    private Float MatchingAudioSize;

    private Integer CorrectOrder;

    private Boolean CorrectAnswer;

    private String Explanation;

    /**
     * Cached question, valid only while exerciseQuestion__resolvedKey equals ExerciseQuestionId.
     */
    private ExerciseQuestion exerciseQuestion;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ExerciseAnswerDao myDao;

    /**
     * Null means nothing is cached, so a null ExerciseQuestionId is looked up again on every
     * getExerciseQuestion call.
     */
    private transient Long exerciseQuestion__resolvedKey;

    /**
     * Sets every column field; the object stays detached until __setDaoSession attaches it.
     */
    public ExerciseAnswer(Long Id, Boolean Active, Long ExerciseQuestionId, String Answer, String ImagePath,
            String AudioPath, String SindhiAnswer, String UrduAnswer, String MatchingAnswer,
            String MatchingImagePath, String MatchingAudioPath, Float ImageSize, Float AudioSize,
            Float MatchingImageSize, Float MatchingAudioSize, Integer CorrectOrder, Boolean CorrectAnswer,
            String Explanation) {
        this.Id = Id;
        this.Active = Active;
        this.ExerciseQuestionId = ExerciseQuestionId;
        this.Answer = Answer;
        this.ImagePath = ImagePath;
        this.AudioPath = AudioPath;
        this.SindhiAnswer = SindhiAnswer;
        this.UrduAnswer = UrduAnswer;
        this.MatchingAnswer = MatchingAnswer;
        this.MatchingImagePath = MatchingImagePath;
        this.MatchingAudioPath = MatchingAudioPath;
        this.ImageSize = ImageSize;
        this.AudioSize = AudioSize;
        this.MatchingImageSize = MatchingImageSize;
        this.MatchingAudioSize = MatchingAudioSize;
        this.CorrectOrder = CorrectOrder;
        this.CorrectAnswer = CorrectAnswer;
        this.Explanation = Explanation;
    }

    /**
     * Only the key is set; all other fields stay null.
     */
    public ExerciseAnswer(Long Id) {
        this.Id = Id;
    }

    public ExerciseAnswer() {
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity and makes any needed relation load and the delete,
        // update and refresh calls throw DaoException.
        myDao = daoSession != null ? daoSession.getExerciseAnswerDao() : null;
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

    public Long getExerciseQuestionId() {
        return this.ExerciseQuestionId;
    }

    public void setExerciseQuestionId(Long ExerciseQuestionId) {
        this.ExerciseQuestionId = ExerciseQuestionId;
    }

    public String getAnswer() {
        return this.Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getImagePath() {
        return this.ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getAudioPath() {
        return this.AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }

    public String getSindhiAnswer() {
        return this.SindhiAnswer;
    }

    public void setSindhiAnswer(String SindhiAnswer) {
        this.SindhiAnswer = SindhiAnswer;
    }

    public String getUrduAnswer() {
        return this.UrduAnswer;
    }

    public void setUrduAnswer(String UrduAnswer) {
        this.UrduAnswer = UrduAnswer;
    }

    public String getMatchingAnswer() {
        return this.MatchingAnswer;
    }

    public void setMatchingAnswer(String MatchingAnswer) {
        this.MatchingAnswer = MatchingAnswer;
    }

    public String getMatchingImagePath() {
        return this.MatchingImagePath;
    }

    public void setMatchingImagePath(String MatchingImagePath) {
        this.MatchingImagePath = MatchingImagePath;
    }

    public String getMatchingAudioPath() {
        return this.MatchingAudioPath;
    }

    public void setMatchingAudioPath(String MatchingAudioPath) {
        this.MatchingAudioPath = MatchingAudioPath;
    }

    public Float getImageSize() {
        return this.ImageSize;
    }

    public void setImageSize(Float ImageSize) {
        this.ImageSize = ImageSize;
    }

    public Float getAudioSize() {
        return this.AudioSize;
    }

    public void setAudioSize(Float AudioSize) {
        this.AudioSize = AudioSize;
    }

    public Float getMatchingImageSize() {
        return this.MatchingImageSize;
    }

    public void setMatchingImageSize(Float MatchingImageSize) {
        this.MatchingImageSize = MatchingImageSize;
    }

    public Float getMatchingAudioSize() {
        return this.MatchingAudioSize;
    }

    public void setMatchingAudioSize(Float MatchingAudioSize) {
        this.MatchingAudioSize = MatchingAudioSize;
    }

    public Integer getCorrectOrder() {
        return this.CorrectOrder;
    }

    public void setCorrectOrder(Integer CorrectOrder) {
        this.CorrectOrder = CorrectOrder;
    }

    public Boolean getCorrectAnswer() {
        return this.CorrectAnswer;
    }

    public void setCorrectAnswer(Boolean CorrectAnswer) {
        this.CorrectAnswer = CorrectAnswer;
    }

    public String getExplanation() {
        return this.Explanation;
    }

    public void setExplanation(String Explanation) {
        this.Explanation = Explanation;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ExerciseQuestion getExerciseQuestion() {
        // Example: a question cached for key 3 is returned as is while ExerciseQuestionId is 3;
        // after setExerciseQuestionId(4) the keys differ and question 4 is loaded.
        Long __key = this.ExerciseQuestionId;
        if (exerciseQuestion__resolvedKey == null
                || !exerciseQuestion__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseQuestionDao targetDao = daoSession.getExerciseQuestionDao();
            // Loaded outside the lock; the object and its key are then stored together under it.
            ExerciseQuestion exerciseQuestionNew = targetDao.load(__key);
            synchronized (this) {
                exerciseQuestion = exerciseQuestionNew;
                exerciseQuestion__resolvedKey = __key;
            }
        }
        return exerciseQuestion;
    }

    public void setExerciseQuestion(ExerciseQuestion exerciseQuestion) {
        synchronized (this) {
            this.exerciseQuestion = exerciseQuestion;
            // A null argument, or a question whose getId is null, leaves ExerciseQuestionId null,
            // so the next getExerciseQuestion reloads with a null key rather than returning the
            // object set here.
            ExerciseQuestionId = exerciseQuestion == null ? null : exerciseQuestion.getId();
            // Recording the key lets getExerciseQuestion return the given object without a load.
            exerciseQuestion__resolvedKey = ExerciseQuestionId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The check turns a detached call into a DaoException instead of a NullPointerException on
        // myDao.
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
        // Reloads this object's column fields from the stored row with the same key.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao alone decides attachment; it is null until a non-null session is set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

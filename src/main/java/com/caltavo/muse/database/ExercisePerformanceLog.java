/*
 * Holds one ExercisePerformanceLog row as a greenDAO entity: plain fields mirror the columns, and
 * three to-one links (performance, question, answer) are loaded lazily through the DaoSession
 * given by __setDaoSession. Each link caches the loaded object together with the foreign-key value
 * it was loaded for, and the getter reloads when the id field no longer matches that value.
 * delete, update, refresh, and any link getter that has to reload, throw DaoException while no DAO
 * is attached.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class ExercisePerformanceLog {

    /**
     * Column-backed fields use the column names as field names; Id is null until assigned or set
     * after insert.
     */
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * The three foreign keys below drive the lazy links; changing one directly makes the matching
     * getter reload on its next call.
     */
    private Long ExerciseQuestionId;
    private Long ExerciseAnswerId;
    private Long ExercisePerformanceId;
    private String Answer;
    private Boolean IsCorrect;
    private String ElapsedTime;
    private Integer Order;
    /**
     * A raw id only; no getter in this class loads the object it refers to.
     */
    private Long MatchingAnswerId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExercisePerformanceLogDao myDao;

    private ExercisePerformance exercisePerformance;
    /**
     * Remembers which ExercisePerformanceId the cached object was loaded for; null means nothing
     * has been resolved yet.
     */
    private transient Long exercisePerformance__resolvedKey;

    private ExerciseQuestion exerciseQuestion;
    private transient Long exerciseQuestion__resolvedKey;

    private ExerciseAnswer exerciseAnswer;
    private transient Long exerciseAnswer__resolvedKey;

    public ExercisePerformanceLog() {
    }

    public ExercisePerformanceLog(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets every column field in declaration order, Id first; the link caches stay unresolved.
     */
    public ExercisePerformanceLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long ExerciseQuestionId, Long ExerciseAnswerId, Long ExercisePerformanceId, String Answer, Boolean IsCorrect, String ElapsedTime, Integer Order, Long MatchingAnswerId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ExerciseQuestionId = ExerciseQuestionId;
        this.ExerciseAnswerId = ExerciseAnswerId;
        this.ExercisePerformanceId = ExercisePerformanceId;
        this.Answer = Answer;
        this.IsCorrect = IsCorrect;
        this.ElapsedTime = ElapsedTime;
        this.Order = Order;
        this.MatchingAnswerId = MatchingAnswerId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getExercisePerformanceLogDao() : null;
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

    public Long getExerciseQuestionId() {
        return ExerciseQuestionId;
    }

    public void setExerciseQuestionId(Long ExerciseQuestionId) {
        this.ExerciseQuestionId = ExerciseQuestionId;
    }

    public Long getExerciseAnswerId() {
        return ExerciseAnswerId;
    }

    public void setExerciseAnswerId(Long ExerciseAnswerId) {
        this.ExerciseAnswerId = ExerciseAnswerId;
    }

    public Long getExercisePerformanceId() {
        return ExercisePerformanceId;
    }

    public void setExercisePerformanceId(Long ExercisePerformanceId) {
        this.ExercisePerformanceId = ExercisePerformanceId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public Boolean getIsCorrect() {
        return IsCorrect;
    }

    public void setIsCorrect(Boolean IsCorrect) {
        this.IsCorrect = IsCorrect;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Long getMatchingAnswerId() {
        return MatchingAnswerId;
    }

    public void setMatchingAnswerId(Long MatchingAnswerId) {
        this.MatchingAnswerId = MatchingAnswerId;
    }

    /** To-one relationship, resolved on first access. */
    public ExercisePerformance getExercisePerformance() {
        // For example, with id 5 already resolved the cached object is returned without a query;
        // after the id changes to 7, object 7 is loaded. A null id is never counted as resolved,
        // so each call goes back to the DAO.
        Long __key = this.ExercisePerformanceId;
        if (exercisePerformance__resolvedKey == null || !exercisePerformance__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExercisePerformanceDao targetDao = daoSession.getExercisePerformanceDao();
            ExercisePerformance exercisePerformanceNew = targetDao.load(__key);
            // The load runs outside the lock, and the object and its key are then swapped together
            // so no reader sees a mismatched pair.
            synchronized (this) {
                exercisePerformance = exercisePerformanceNew;
            	exercisePerformance__resolvedKey = __key;
            }
        }
        return exercisePerformance;
    }

    public void setExercisePerformance(ExercisePerformance exercisePerformance) {
        synchronized (this) {
            this.exercisePerformance = exercisePerformance;
            // Copies the given object's Id into the foreign key, so an object without an Id sets
            // the key to null.
            ExercisePerformanceId = exercisePerformance == null ? null : exercisePerformance.getId();
            // Marks the object as already resolved; when the id is null, the next getter call
            // reloads instead of returning the object set here.
            exercisePerformance__resolvedKey = ExercisePerformanceId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ExerciseQuestion getExerciseQuestion() {
        Long __key = this.ExerciseQuestionId;
        if (exerciseQuestion__resolvedKey == null || !exerciseQuestion__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseQuestionDao targetDao = daoSession.getExerciseQuestionDao();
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
            ExerciseQuestionId = exerciseQuestion == null ? null : exerciseQuestion.getId();
            exerciseQuestion__resolvedKey = ExerciseQuestionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ExerciseAnswer getExerciseAnswer() {
        Long __key = this.ExerciseAnswerId;
        if (exerciseAnswer__resolvedKey == null || !exerciseAnswer__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseAnswerDao targetDao = daoSession.getExerciseAnswerDao();
            ExerciseAnswer exerciseAnswerNew = targetDao.load(__key);
            synchronized (this) {
                exerciseAnswer = exerciseAnswerNew;
            	exerciseAnswer__resolvedKey = __key;
            }
        }
        return exerciseAnswer;
    }

    public void setExerciseAnswer(ExerciseAnswer exerciseAnswer) {
        synchronized (this) {
            this.exerciseAnswer = exerciseAnswer;
            ExerciseAnswerId = exerciseAnswer == null ? null : exerciseAnswer.getId();
            exerciseAnswer__resolvedKey = ExerciseAnswerId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Deletes through the attached DAO; a detached entity throws before any database work.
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
        // myDao is null until __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

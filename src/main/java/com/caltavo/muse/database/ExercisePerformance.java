/*
 * Holds one exercise performance record as a greenDAO entity whose plain fields mirror table
 * columns. A DaoSession, passed in through __setDaoSession, lets the entity lazily load its
 * Exercise and its list of ExercisePerformanceLog records. The same session lets it run delete,
 * update and refresh on itself through its own DAO. Every session-dependent method first calls
 * __throwIfDetached, so it raises DaoException while no DAO is attached.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity holding an exercise performance record.
 */
public class ExercisePerformance {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * This is the foreign key that getExercise loads by. setExercise keeps it equal to the related
     * exercise's Id.
     */
    private Long ExerciseId;
    private Boolean Status;
    private Boolean PostStatus;
    private String LoginLogId;
    private String ApplicationUserId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExercisePerformanceDao myDao;

    private Exercise exercise;
    /**
     * Holds the ExerciseId value that exercise was loaded for. For example, after setExerciseId(7)
     * while this holds 5, the next getExercise call reloads.
     */
    private transient Long exercise__resolvedKey;

    /**
     * null means not yet loaded. It is reset only by resetExercisePerformanceLogs.
     */
    private List<ExercisePerformanceLog> exercisePerformanceLogs;

    public ExercisePerformance() {
    }

    public ExercisePerformance(Long Id) {
        this.Id = Id;
    }

    public ExercisePerformance(Long Id, Boolean Active, String CreatedDate, String CreatedBy,
            String UpdatedDate, String UpdatedBy, Long ExerciseId, Boolean Status, Boolean PostStatus,
            String LoginLogId, String ApplicationUserId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ExerciseId = ExerciseId;
        this.Status = Status;
        this.PostStatus = PostStatus;
        this.LoginLogId = LoginLogId;
        this.ApplicationUserId = ApplicationUserId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getExercisePerformanceDao() : null;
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

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Boolean getStatus() {
        return Status;
    }

    public void setStatus(Boolean Status) {
        this.Status = Status;
    }

    public Boolean getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(Boolean PostStatus) {
        this.PostStatus = PostStatus;
    }

    public String getLoginLogId() {
        return LoginLogId;
    }

    public void setLoginLogId(String LoginLogId) {
        this.LoginLogId = LoginLogId;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    /** To-one relationship, resolved on first access. */
    public Exercise getExercise() {
        Long __key = this.ExerciseId;
        // A load runs on first access or when ExerciseId has changed since the last resolve.
        // Otherwise the cached exercise is returned.
        if (exercise__resolvedKey == null || !exercise__resolvedKey.equals(__key)) {
            __throwIfDetached();    
            ExerciseDao targetDao = daoSession.getExerciseDao();
            Exercise exerciseNew = targetDao.load(__key);
            // The load runs outside the lock. The object and its key are then stored together so
            // that they stay paired.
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
            // Clearing the relation with null also sets ExerciseId to null. Setting the resolved
            // key means the next getExercise call skips the query.
            ExerciseId = exercise == null ? null : exercise.getId();
            exercise__resolvedKey = ExerciseId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ExercisePerformanceLog> getExercisePerformanceLogs() {
        // The query runs outside the lock. If another thread stored a list first, that list is
        // kept and this result is dropped, so callers share one instance.
        if (exercisePerformanceLogs == null) {
            __throwIfDetached();
            ExercisePerformanceLogDao targetDao = daoSession.getExercisePerformanceLogDao();
            // Logs are selected by this entity's Id.
            List<ExercisePerformanceLog> exercisePerformanceLogsNew = targetDao._queryExercisePerformance_ExercisePerformanceLogs(Id);
            synchronized (this) {
                if(exercisePerformanceLogs == null) {
                    exercisePerformanceLogs = exercisePerformanceLogsNew;
                }
            }
        }
        return exercisePerformanceLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetExercisePerformanceLogs() {
        // The next getExercisePerformanceLogs call runs a fresh query.
        exercisePerformanceLogs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // myDao is non-null here because of the detached check, so the call reaches the DAO
        // attached by __setDaoSession.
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
        // Thrown when __setDaoSession was never called or was called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

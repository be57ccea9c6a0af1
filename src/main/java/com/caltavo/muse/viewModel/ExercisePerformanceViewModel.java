/*
 * Holds one exercise attempt's results as a plain mutable bean: audit and identity fields, the
 * linked exercise and its id, timing and correct/incorrect tallies, and two lists of per-question
 * log entries. Nothing here computes or checks a value. Every getter returns exactly what the
 * matching setter last stored, and any field never set keeps its default. Callers fill it through
 * setters in any order and read it back, so keeping the tallies in step with the log lists is up
 * to them.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExercisePerformanceLog;

import java.util.List;

/**
 * Boxed Boolean and Long fields start as null while the int tallies start at 0. A caller unboxing
 * getActive, getStatus or getPostStatus on an object whose setter was never called therefore gets
 * a NullPointerException.
 */
public class ExercisePerformanceViewModel {
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private Long ExerciseId;
    private Boolean Status;
    private Boolean PostStatus;
    private String LoginLogId;
    private String ApplicationUserId;


    private Long Id;
    private String TopicId;

    /**
     * Held as a String rather than a number, so any arithmetic on the time needs parsing by the
     * caller.
     */
    private String TotalTimeTaken;
    /**
     * Both tallies are plain ints that default to 0, so an unset count reads the same as a real
     * zero.
     */
    private int TotalCorrect;
    private int TotalIncorrect;

    /**
     * Has no access modifier, so classes in this package may read or replace the list directly
     * without going through the setter.
     */
    List<ExercisePerformanceLog> exercisePerformanceLogs;

    private Exercise exercise;
    List<ExercisePerformanceLogVMSingleOption> exercisePerformanceLogVMSingleOptions;

    public List<ExercisePerformanceLogVMSingleOption> getExercisePerformanceLogVMSingleOptions() {
        return exercisePerformanceLogVMSingleOptions;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later edits to that list show
     * through getExercisePerformanceLogVMSingleOptions.
     */
    public void setExercisePerformanceLogVMSingleOptions(List<ExercisePerformanceLogVMSingleOption> exercisePerformanceLogVMSingleOptions) {
        this.exercisePerformanceLogVMSingleOptions = exercisePerformanceLogVMSingleOptions;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTotalTimeTaken() {
        return TotalTimeTaken;
    }

    public void setTotalTimeTaken(String totalTimeTaken) {
        TotalTimeTaken = totalTimeTaken;
    }

    public int getTotalCorrect() {
        return TotalCorrect;
    }

    public void setTotalCorrect(int totalCorrect) {
        TotalCorrect = totalCorrect;
    }

    public int getTotalIncorrect() {
        return TotalIncorrect;
    }

    public void setTotalIncorrect(int totalIncorrect) {
        TotalIncorrect = totalIncorrect;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean active) {
        Active = active;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        ExerciseId = exerciseId;
    }

    public Boolean getStatus() {
        return Status;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }

    public Boolean getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(Boolean postStatus) {
        PostStatus = postStatus;
    }

    public String getLoginLogId() {
        return LoginLogId;
    }

    public void setLoginLogId(String loginLogId) {
        LoginLogId = loginLogId;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
    }

    public List<ExercisePerformanceLog> getExercisePerformanceLogs() {
        return exercisePerformanceLogs;
    }

    /**
     * Keeps the reference in the same way as the other list setter; passing null leaves
     * getExercisePerformanceLogs returning null.
     */
    public void setExercisePerformanceLogs(List<ExercisePerformanceLog> exercisePerformanceLogs) {
        this.exercisePerformanceLogs = exercisePerformanceLogs;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }
}

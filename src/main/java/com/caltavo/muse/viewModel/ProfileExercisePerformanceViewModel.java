/*
 * A flat record of one exercise attempt shown on a profile: type id, time taken, topic and
 * exercise names and correct and incorrect counts as strings, plus numeric performance and
 * exercise ids. Fields are public and also have accessors, so either route reads and writes the
 * same values.
 */
package com.caltavo.muse.viewModel;

public class ProfileExercisePerformanceViewModel {
    /**
     * correct and incorrect are strings, so totals or ratios need parsing first: "7" must become
     * 7.
     */
    public String exerciseTypeId, totalTimeTaken, topicName, exerciseName, correct, incorrect;
    /**
     * Primitive long, so an unset id reads as 0 rather than null, and 0 cannot be told apart from
     * a missing id.
     */
    public long exercisePerformanceId;

    public long exerciseId;

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }


    public String getExerciseTypeId() {
        return exerciseTypeId;
    }

    public void setExerciseTypeId(String exerciseTypeId) {
        this.exerciseTypeId = exerciseTypeId;
    }

    public long getExercisePerformanceId() {
        return exercisePerformanceId;
    }

    public void setExercisePerformanceId(long exercisePerformanceId) {
        this.exercisePerformanceId = exercisePerformanceId;
    }

    public String getTotalTimeTaken() {
        return totalTimeTaken;
    }

    public void setTotalTimeTaken(String totalTimeTaken) {
        this.totalTimeTaken = totalTimeTaken;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }
}

/*
 * Holds one answered-question record: the question text, the answer id and text, the performance
 * id, a correctness flag, and the time taken as a string. All six fields are strings or boxed
 * types and start null through the implicit constructor. Each getter and setter touches only its
 * own field.
 */
package com.caltavo.muse.viewModel;

public class ExercisePerformanceLogVMSingleOption {
    private String ExerciseQuestion;
    private Long ExerciseAnswerId;
    private Long ExercisePerformanceId;
    private String Answer;
    private Boolean IsCorrect;
    private String TimeTaken;
    public String getExerciseQuestion() {
        return ExerciseQuestion;
    }
    public void setExerciseQuestion(String exerciseQuestion) {
        ExerciseQuestion = exerciseQuestion;
    }
    public Long getExerciseAnswerId() {
        return ExerciseAnswerId;
    }
    public void setExerciseAnswerId(Long exerciseAnswerId) {
        ExerciseAnswerId = exerciseAnswerId;
    }
    public Long getExercisePerformanceId() {
        return ExercisePerformanceId;
    }
    public void setExercisePerformanceId(Long exercisePerformanceId) {
        ExercisePerformanceId = exercisePerformanceId;
    }
    public String getAnswer() {
        return Answer;
    }
    public void setAnswer(String answer) {
        Answer = answer;
    }
    /**
     * getCorrect and setCorrect use the IsCorrect field, which stays null, not false, until set.
     */
    public Boolean getCorrect() {
        return IsCorrect;
    }
    public void setCorrect(Boolean correct) {
        IsCorrect = correct;
    }
    public String getTimeTaken() {
        return TimeTaken;
    }
    public void setTimeTaken(String timeTaken) {
        TimeTaken = timeTaken;
    }
}

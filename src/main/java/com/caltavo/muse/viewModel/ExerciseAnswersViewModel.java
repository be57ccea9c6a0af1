/*
 * Holds one answer option of an exercise question. It combines fields copied from an
 * ExerciseAnswer entity (answer text with Sindhi and Urdu variants, matching text, media paths and
 * sizes, correct order, correctness and the active flag) with fields for a response that only
 * setters fill. Those response fields are the selection, given order, selected answer, elapsed
 * time, explanation and result. It also keeps a reference to an Android View supplied by the
 * caller.
 */
package com.caltavo.muse.viewModel;

import android.view.View;

import com.caltavo.muse.database.ExerciseAnswer;

public class ExerciseAnswersViewModel {
    private Long Id;
    private boolean Active;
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
    /**
     * Order is a primitive int, so it reads 0 rather than null until setOrder runs. CorrectOrder
     * and GivenOrder are boxed and start as null.
     */
    private int Order;
    private Boolean IsSelected;
    private String Explanation;
    private boolean IsCorrectGivenAnswer;
    private String ElapsedTime;
    private String SelectedAnswer;
    /**
     * Holds whichever Android View the caller passes to setSelectedView, by reference. Only that
     * setter changes it.
     */
    private View selectedView;
    private Integer GivenOrder;

    /**
     * Two pairs of accessors, isCorrectGivenAnswer/setCorrectGivenAnswer and
     * getIsCorrectGivenAnswer/setIsCorrectGivenAnswer, read and write this same field, so a value
     * set through one pair is seen through the other. The field starts as false.
     */
    public boolean isCorrectGivenAnswer() {
        return IsCorrectGivenAnswer;
    }

    public void setCorrectGivenAnswer(boolean correctGivenAnswer) {
        IsCorrectGivenAnswer = correctGivenAnswer;
    }

    public String getExplanation() {
        return Explanation;
    }
    public void setExplanation(String explanation) {
        Explanation = explanation;
    }
    public boolean getIsCorrectGivenAnswer() {
        return IsCorrectGivenAnswer;
    }
    public void setIsCorrectGivenAnswer(boolean correctGivenAnswer) {
        IsCorrectGivenAnswer = correctGivenAnswer;
    }
    public String getElapsedTime() {
        return ElapsedTime;
    }
    public void setElapsedTime(String elapsedTime) {
        ElapsedTime = elapsedTime;
    }
    public int getOrder() {
        return Order;
    }
    public void setOrder(int order) {
        Order = order;
    }
    /**
     * Returns the boxed IsSelected, which is null until setSelected is called. Unboxing it
     * directly in that state, as in an if condition, throws NullPointerException.
     */
    public Boolean getSelected() {
        return IsSelected;
    }
    public void setSelected(Boolean selected) {
        IsSelected = selected;
    }
    public Long getId() {
        return Id;
    }
    public void setId(Long id) {
        Id = id;
    }
    public boolean isActive() {
        return Active;
    }
    public void setActive(boolean active) {
        Active = active;
    }
    /**
     * Leaves every object-typed field null, Active and IsCorrectGivenAnswer false, and Order 0.
     */
    public ExerciseAnswersViewModel(){}
    /**
     * Copies seventeen fields by calling each entity getter once. Order, IsSelected, Explanation,
     * IsCorrectGivenAnswer, ElapsedTime, SelectedAnswer, selectedView and GivenOrder are not
     * copied and keep their defaults. A null argument throws NullPointerException at the first
     * getter call. Later setters on this object change only its own fields, never the entity.
     */
    public ExerciseAnswersViewModel(ExerciseAnswer exerciseAnswer){
        Id = exerciseAnswer.getId();
        ExerciseQuestionId = exerciseAnswer.getExerciseQuestionId();
        Answer = exerciseAnswer.getAnswer();
        ImagePath = exerciseAnswer.getImagePath();
        AudioPath = exerciseAnswer.getAudioPath();
        SindhiAnswer = exerciseAnswer.getSindhiAnswer();
        UrduAnswer = exerciseAnswer.getUrduAnswer();

        MatchingAnswer = exerciseAnswer.getMatchingAnswer();
        MatchingImagePath = exerciseAnswer.getMatchingImagePath();
        MatchingAudioPath = exerciseAnswer.getMatchingAudioPath();
        ImageSize = exerciseAnswer.getImageSize();
        AudioSize = exerciseAnswer.getAudioSize();
        MatchingImageSize = exerciseAnswer.getMatchingImageSize();
        MatchingAudioSize = exerciseAnswer.getMatchingAudioSize();

        CorrectOrder = exerciseAnswer.getCorrectOrder();
        CorrectAnswer = exerciseAnswer.getCorrectAnswer();
        Active = exerciseAnswer.getActive();
    }
    public Long getExerciseQuestionId() {
        return ExerciseQuestionId;
    }
    public void setExerciseQuestionId(Long exerciseQuestionId) {
        ExerciseQuestionId = exerciseQuestionId;
    }
    public String getAnswer() {
        return Answer;
    }
    public void setAnswer(String answer) {
        Answer = answer;
    }
    public String getImagePath() {
        return ImagePath;
    }
    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
    public String getAudioPath() {
        return AudioPath;
    }
    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }
    public String getSindhiAnswer() {
        return SindhiAnswer;
    }
    public void setSindhiAnswer(String sindhiAnswer) {
        SindhiAnswer = sindhiAnswer;
    }
    public String getUrduAnswer() {
        return UrduAnswer;
    }
    public void setUrduAnswer(String urduAnswer) {
        UrduAnswer = urduAnswer;
    }
    public String getMatchingAnswer() {
        return MatchingAnswer;
    }
    public void setMatchingAnswer(String matchingAnswer) {
        MatchingAnswer = matchingAnswer;
    }
    public String getMatchingImagePath() {
        return MatchingImagePath;
    }
    public void setMatchingImagePath(String matchingImagePath) {
        MatchingImagePath = matchingImagePath;
    }
    public String getMatchingAudioPath() {
        return MatchingAudioPath;
    }
    public void setMatchingAudioPath(String matchingAudioPath) {
        MatchingAudioPath = matchingAudioPath;
    }
    public Float getImageSize() {
        return ImageSize;
    }
    public void setImageSize(Float imageSize) {
        ImageSize = imageSize;
    }
    public Float getAudioSize() {
        return AudioSize;
    }
    public void setAudioSize(Float audioSize) {
        AudioSize = audioSize;
    }
    public Float getMatchingImageSize() {
        return MatchingImageSize;
    }
    public void setMatchingImageSize(Float matchingImageSize) {
        MatchingImageSize = matchingImageSize;
    }
    public Float getMatchingAudioSize() {
        return MatchingAudioSize;
    }
    public void setMatchingAudioSize(Float matchingAudioSize) {
        MatchingAudioSize = matchingAudioSize;
    }
    public Integer getCorrectOrder() {
        return CorrectOrder;
    }
    public void setCorrectOrder(Integer correctOrder) {
        CorrectOrder = correctOrder;
    }
    public Boolean getCorrectAnswer() {
        return CorrectAnswer;
    }
    public void setCorrectAnswer(Boolean correctAnswer) {
        CorrectAnswer = correctAnswer;
    }

    /**
     * SelectedAnswer is a plain string set by the caller. Nothing in this class compares it with
     * Answer or MatchingAnswer.
     */
    public String getSelectedAnswer() {
        return SelectedAnswer;
    }
    public void setSelectedAnswer(String selectedAnswer) {
        SelectedAnswer = selectedAnswer;
    }
    public View getSelectedView() {
        return selectedView;
    }
    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }
    /**
     * GivenOrder is filled only through setGivenOrder. This class never compares it with
     * CorrectOrder.
     */
    public Integer getGivenOrder() {
        return GivenOrder;
    }
    public void setGivenOrder(Integer givenOrder) {
        GivenOrder = givenOrder;
    }
}

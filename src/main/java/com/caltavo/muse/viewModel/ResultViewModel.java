/*
 * Carries one exercise result: total questions, correct and wrong answer counts, and the exercise
 * title. Gson maps each field by its @SerializedName key, and Serializable lets the object pass
 * through Java serialization.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultViewModel implements Serializable {

    @SerializedName("TotalQuestion")
    private int TotalQuestion;

    @SerializedName("CorrectAnswer")
    private int CorrectAnswer;

    @SerializedName("WrongAnswer")
    private int WrongAnswer;

    /**
     * Unlike the count keys, the title's JSON key begins in lower case, so the response must send
     * exerciseTitle and not ExerciseTitle.
     */
    @SerializedName("exerciseTitle")
    private String exerciseTitle;

    /**
     * Nothing checks that correct plus wrong equals the total; a 10-question result with 7 correct
     * and 2 wrong is stored exactly as given.
     */
    public ResultViewModel(int totalQuestion, int correctAnswer, int wrongAnswer, String exerciseTitle) {
        TotalQuestion = totalQuestion;
        CorrectAnswer = correctAnswer;
        WrongAnswer = wrongAnswer;
        this.exerciseTitle = exerciseTitle;
    }
    /**
     * The empty constructor leaves all three counts at 0 and the title null, and gives Gson a
     * constructor to call when it builds instances.
     */
    public ResultViewModel() {

    }



    public int getTotalQuestion() {
        return TotalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        TotalQuestion = totalQuestion;
    }

    public int getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        CorrectAnswer = correctAnswer;
    }

    public int getWrongAnswer() {
        return WrongAnswer;
    }

    public void setWrongAnswer(int wrongAnswer) {
        WrongAnswer = wrongAnswer;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }
}

/*
 * Copies an Exercise's display fields when it is built, so later changes to that Exercise do not
 * reach this model. It pairs those fields with a question list that the caller builds.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * View-side form of an Exercise with its questions. The question list is held by reference, so
 * callers that change it change this model's questions.
 */
public class ExerciseViewModel {
    private String ExerciseTitle;
    private String Instruction;
    private String InstructionSoundPath;
    private Long TopicId;
    private ArrayList<ExerciseQuestionViewModel> exerciseQuestions;

    /**
     * The exercise must be non-null, since each of its fields is read here once. A null question
     * list is stored as given.
     */
    public ExerciseViewModel(Exercise exercise, ArrayList<ExerciseQuestionViewModel> exerciseQuestions) {
        this.ExerciseTitle = exercise.getExerciseTitle();
        this.Instruction = exercise.getInstruction();
        this.InstructionSoundPath = exercise.getInstructionSoundPath();
        this.TopicId = exercise.getTopicId();
        this.exerciseQuestions = exerciseQuestions;
    }

    public String getExerciseTitle() {
        return ExerciseTitle;
    }

    /**
     * The title is the only field that can be replaced after construction. The instruction, sound
     * path and topic id stay as copied.
     */
    public void setExerciseTitle(String exerciseTitle) {
        ExerciseTitle = exerciseTitle;
    }

    public String getInstruction() {
        return Instruction;
    }

    public String getInstructionSoundPath() {
        return InstructionSoundPath;
    }

    public Long getTopicId() {
        return TopicId;
    }

    /**
     * Returns the stored list itself, typed as List, so edits through it change this model's
     * questions.
     */
    public List<ExerciseQuestionViewModel> getExerciseQuestions() {
        return exerciseQuestions;
    }
}

/*
 * Builds a per-question view model for an exercise screen by copying a stored ExerciseQuestion's
 * text, media paths, media sizes, order and flags, then pairing it with a list of answer view
 * models. It also keeps fields the database record doesn't supply: correctness, selection, elapsed
 * time, a counter and a split-answer list. These start empty and are filled later through setters.
 * The two-argument constructor marks the question as first-time; the no-argument one leaves every
 * field at its default.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.ExerciseQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Each Boolean, Long, Integer, Float and String field is boxed, so any of them can be null, and
 * unboxing one on an unset object throws NullPointerException. Only Count is a primitive, and it
 * starts at 0.
 */
public class ExerciseQuestionViewModel {
    private Long Id;
    private Boolean IsCorrect;
    private Long ExerciseId;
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
    /**
     * Copied unchanged from the source question along with the paths; nothing here checks that a
     * size is present when its path is.
     */
    private Float TranslationImageSize;
    private Float ImageSize;
    private Float UrduImageSize;
    private Float AudioSize;
    private Float InstructionAudioSize;
    private Float InstructionImageSize;
    private Integer Order;
    private Boolean TextboxShow;
    private String DictionaryWords;

    /**
     * Declared as ArrayList rather than List, so the constructor and setter accept only ArrayList
     * instances.
     */
    private ArrayList<ExerciseAnswersViewModel> exerciseAnswers;
    /**
     * Only the two-argument constructor sets this to true; after the no-argument constructor it is
     * null, and getFirstTime returns that null.
     */
    private Boolean isFirstTime;
    private Boolean Active;

    /**
     * Neither constructor copies these from the source question. These four, IsCorrect and
     * answerSplitedList are set only through their setters.
     */
    private String ElapsedTime;
    private String CountOn;
    private int Count;
    private Boolean Selected;

    /**
     * Returns the stored list as is; it is null until setAnswerSplitedList is called, because
     * neither constructor assigns it.
     */
    public List<String> getAnswerSplitedList() {
        return answerSplitedList;
    }

    public void setAnswerSplitedList(List<String> answerSplitedList) {
        this.answerSplitedList = answerSplitedList;
    }

    private List<String> answerSplitedList;

    private Boolean IsMultipleResponseAllowed;

    /**
     * Leaves every field at its Java default: null for boxed fields and lists, 0 for Count, and
     * isFirstTime null rather than true.
     */
    public ExerciseQuestionViewModel() {

    }

    /**
     * Reads each field through the source question's getters, so a null exerciseQuestion throws
     * NullPointerException at the first assignment. A null second argument is stored as is.
     */
    public ExerciseQuestionViewModel(ExerciseQuestion exerciseQuestion, ArrayList<ExerciseAnswersViewModel> selectedAnswersIds) {
        this.Id = exerciseQuestion.getId();
        this.ExerciseId = exerciseQuestion.getExerciseId();
        this.ExerciseTypeId = exerciseQuestion.getExerciseTypeId();
        this.TranslationImagePath = exerciseQuestion.getTranslationImagePath();
        this.Question = exerciseQuestion.getQuestion();
        this.UrduTitleImagePath = exerciseQuestion.getUrduTitleImagePath();
        this.UrduQuestion = exerciseQuestion.getUrduQuestion();
        this.SindhiQuestion = exerciseQuestion.getSindhiQuestion();
        this.ImagePath = exerciseQuestion.getImagePath();
        this.UrduImagePath = exerciseQuestion.getUrduImagePath();
        this.AudioPath = exerciseQuestion.getAudioPath();
        this.Instruction = exerciseQuestion.getInstruction();
        this.InstructionAudioPath = exerciseQuestion.getInstructionAudioPath();
        this.InstructionImagePath = exerciseQuestion.getInstructionImagePath();
        this.ApplicationUserId = exerciseQuestion.getApplicationUserId();
        this.TranslationImageSize = exerciseQuestion.getTranslationImageSize();
        this.ImageSize = exerciseQuestion.getImageSize();
        this.UrduImageSize = exerciseQuestion.getUrduImageSize();
        this.AudioSize = exerciseQuestion.getAudioSize();
        this.InstructionAudioSize = exerciseQuestion.getInstructionAudioSize();
        this.InstructionImageSize = exerciseQuestion.getInstructionImageSize();
        this.Order = exerciseQuestion.getOrder();
        this.TextboxShow = exerciseQuestion.getTextboxShow();
        this.DictionaryWords = exerciseQuestion.getDictionaryWords();
        // Keeps the caller's list by reference; adding or removing answers through that list later
        // changes what getExerciseAnswers returns.
        this.exerciseAnswers = selectedAnswersIds;
        // Set to true on every construction from a stored question, whatever the question's
        // content; callers can clear it with setFirstTime.
        this.isFirstTime = true;
        this.Active = exerciseQuestion.getActive();
        // Copied last, after Active. The getter and setter for this field are named
        // getMultipleResponseAllowed and setMultipleResponseAllowed, without the Is prefix.
        this.IsMultipleResponseAllowed = exerciseQuestion.getIsMultipleResponseAllowed();

    }

    /**
     * Returns the boxed value copied from the question, which is null if the source had none, so a
     * caller testing it in a condition must null-check first.
     */
    public Boolean getMultipleResponseAllowed() {
        return IsMultipleResponseAllowed;
    }

    public void setMultipleResponseAllowed(Boolean multipleResponseAllowed) {
        IsMultipleResponseAllowed = multipleResponseAllowed;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean active) {
        Active = active;
    }

    public Boolean getFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(Boolean firstTime) {
        isFirstTime = firstTime;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * Returns IsCorrect, which neither constructor sets, so it reads null until setCorrect is
     * called.
     */
    public Boolean getCorrect() {
        return IsCorrect;
    }

    public void setCorrect(Boolean correct) {
        IsCorrect = correct;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        ExerciseId = exerciseId;
    }

    public String getExerciseTypeId() {
        return ExerciseTypeId;
    }

    public void setExerciseTypeId(String exerciseTypeId) {
        ExerciseTypeId = exerciseTypeId;
    }

    public String getTranslationImagePath() {
        return TranslationImagePath;
    }

    public void setTranslationImagePath(String translationImagePath) {
        TranslationImagePath = translationImagePath;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getUrduTitleImagePath() {
        return UrduTitleImagePath;
    }

    public void setUrduTitleImagePath(String urduTitleImagePath) {
        UrduTitleImagePath = urduTitleImagePath;
    }

    public String getUrduQuestion() {
        return UrduQuestion;
    }

    public void setUrduQuestion(String urduQuestion) {
        UrduQuestion = urduQuestion;
    }

    public String getSindhiQuestion() {
        return SindhiQuestion;
    }

    public void setSindhiQuestion(String sindhiQuestion) {
        SindhiQuestion = sindhiQuestion;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getUrduImagePath() {
        return UrduImagePath;
    }

    public void setUrduImagePath(String urduImagePath) {
        UrduImagePath = urduImagePath;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    public String getInstructionAudioPath() {
        return InstructionAudioPath;
    }

    public void setInstructionAudioPath(String instructionAudioPath) {
        InstructionAudioPath = instructionAudioPath;
    }

    public String getInstructionImagePath() {
        return InstructionImagePath;
    }

    public void setInstructionImagePath(String instructionImagePath) {
        InstructionImagePath = instructionImagePath;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
    }

    public Float getTranslationImageSize() {
        return TranslationImageSize;
    }

    public void setTranslationImageSize(Float translationImageSize) {
        TranslationImageSize = translationImageSize;
    }

    public Float getImageSize() {
        return ImageSize;
    }

    public void setImageSize(Float imageSize) {
        ImageSize = imageSize;
    }

    public Float getUrduImageSize() {
        return UrduImageSize;
    }

    public void setUrduImageSize(Float urduImageSize) {
        UrduImageSize = urduImageSize;
    }

    public Float getAudioSize() {
        return AudioSize;
    }

    public void setAudioSize(Float audioSize) {
        AudioSize = audioSize;
    }

    public Float getInstructionAudioSize() {
        return InstructionAudioSize;
    }

    public void setInstructionAudioSize(Float instructionAudioSize) {
        InstructionAudioSize = instructionAudioSize;
    }

    public Float getInstructionImageSize() {
        return InstructionImageSize;
    }

    public void setInstructionImageSize(Float instructionImageSize) {
        InstructionImageSize = instructionImageSize;
    }

    /**
     * Order is copied from the source question as an Integer and may be null; a caller sorting
     * questions by it must handle that case.
     */
    public Integer getOrder() {
        return Order;
    }

    public void setOrder(Integer order) {
        Order = order;
    }

    public Boolean getTextboxShow() {
        return TextboxShow;
    }

    public void setTextboxShow(Boolean textboxShow) {
        TextboxShow = textboxShow;
    }

    public ArrayList<ExerciseAnswersViewModel> getExerciseAnswers() {
        return exerciseAnswers;
    }

    public void setExerciseAnswers(ArrayList<ExerciseAnswersViewModel> exerciseAnswers) {
        this.exerciseAnswers = exerciseAnswers;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        ElapsedTime = elapsedTime;
    }

    public String getCountOn() {
        return CountOn;
    }

    public void setCountOn(String countOn) {
        CountOn = countOn;
    }

    /**
     * Count is a primitive int, so it reads 0 both before any setCount call and after setCount(0).
     */
    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getDictionaryWords() {
        return DictionaryWords;
    }

    public void setDictionaryWords(String dictionaryWords) {
        DictionaryWords = dictionaryWords;
    }
}

/*
 * Groups content tables into one object that Gson fills from or writes to JSON by the
 * @SerializedName keys. The tables are documents, topics, subjects, videos, grades, exercises with
 * their questions and answers, read-aloud items with slides, slide audio and dictionaries, and app
 * header rows. Fourteen of the twenty-three lists are typed with database entity classes. The
 * other nine, named for curriculum links, school curriculums and read-aloud types, are
 * List<Object>, so their elements keep Gson's generic JSON form. Each accessor touches a single
 * field, and toString joins twenty-one of the lists into one text.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;
import com.caltavo.muse.database.AppHeader;
import com.caltavo.muse.database.AppHeaderContents;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseAnswer;
import com.caltavo.muse.database.ExerciseQuestion;
import com.caltavo.muse.database.Grade;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDictionary;
import com.caltavo.muse.database.ReadaloudSlide;
import com.caltavo.muse.database.ReadaloudSlideAudio;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.Video;

import java.util.List;

/**
 * Relies on the implicit no-argument constructor. Every list is null until a setter or Gson
 * assigns it, and a key missing from the JSON leaves its list null, not empty.
 */
public class DatabaseViewModel {
    /**
     * A List<Object> field gives Gson no element type to bind to, so each JSON object becomes a
     * map of its keys, each number a Double and each string a String. Code reading this list, and
     * the other List<Object> fields, must cast or convert the elements itself.
     */
    @SerializedName("curriculumGrades")
    private List<Object> curriculumGrades;
    @SerializedName("curriculumVideos")
    private List<Object> curriculumVideos;
    @SerializedName("documents")
    private List<Document> documents;
    @SerializedName("topics")
    private List<Topic> topics;
    @SerializedName("curriculumDocuments")
    private List<Object> curriculumDocuments;
    /**
     * The element type is written fully qualified as com.caltavo.muse.database.Subject, because this
     * file has no import for Subject.
     */
    @SerializedName("subjects")
    private List<com.caltavo.muse.database.Subject> subjects;
    @SerializedName("videos")
    private List<Video> videos;
    @SerializedName("readaloudSlideAudios")
    private List<ReadaloudSlideAudio> readaloudSlideAudios;
    @SerializedName("grades")
    private List<Grade> grades;
    @SerializedName("exerciseAnswers")
    private List<ExerciseAnswer> exerciseAnswers;
    @SerializedName("curriculumExercises")
    private List<Object> curriculumExercises;
    /**
     * The key is readAlouds with a capital A, while the element type and the sibling keys spell it
     * readaloud. Gson matches property names case-sensitively, so the JSON must use this exact
     * spelling.
     */
    @SerializedName("readAlouds")
    private List<Readaloud> readAlouds;
    @SerializedName("readaloudSlides")
    private List<ReadaloudSlide> readaloudSlides;
    @SerializedName("exercises")
    private List<Exercise> exercises;
    @SerializedName("curriculumSubjects")
    private List<Object> curriculumSubjects;
    @SerializedName("schoolCurriculums")
    private List<Object> schoolCurriculums;
    @SerializedName("curriculumReadalouds")
    private List<Object> curriculumReadalouds;
    @SerializedName("readaloudTypes")
    private List<Object> readaloudTypes;
    @SerializedName("exerciseQuestions")
    private List<ExerciseQuestion> exerciseQuestions;
    @SerializedName("curriculumTopics")
    private List<Object> curriculumTopics;
    @SerializedName("readaloudDictionaries")
    private List<ReadaloudDictionary> readaloudDictionaries;

    /**
     * These two keys start with a capital letter, unlike the other twenty-one. The second is the
     * singular AppHeaderContent while its element type is AppHeaderContents, and the JSON must use
     * these exact spellings.
     */
    @SerializedName("AppHeader")
    private List<AppHeader> appHeader;
    @SerializedName("AppHeaderContent")
    private List<AppHeaderContents> appHeaderContent;

    /**
     * Each setter in this class keeps the given reference as is, with no copy and no null check.
     * Each getter hands back that same reference, so edits made through either side are shared.
     */
    public void setCurriculumGrades(List<Object> curriculumGrades){
        this.curriculumGrades = curriculumGrades;
    }

    public List<Object> getCurriculumGrades(){
        return curriculumGrades;
    }

    public void setCurriculumVideos(List<Object> curriculumVideos){
        this.curriculumVideos = curriculumVideos;
    }

    public List<Object> getCurriculumVideos(){
        return curriculumVideos;
    }

    public void setDocuments(List<Document> documents){
        this.documents = documents;
    }

    public List<Document> getDocuments(){
        return documents;
    }

    public void setTopics(List<Topic> topics){
        this.topics = topics;
    }

    public List<Topic> getTopics(){
        return topics;
    }

    public void setCurriculumDocuments(List<Object> curriculumDocuments){
        this.curriculumDocuments = curriculumDocuments;
    }

    public List<Object> getCurriculumDocuments(){
        return curriculumDocuments;
    }

    public List<com.caltavo.muse.database.Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<com.caltavo.muse.database.Subject> subjects) {
        this.subjects = subjects;
    }

    public void setVideos(List<Video> videos){
        this.videos = videos;
    }

    public List<Video> getVideos(){
        return videos;
    }

    /**
     * The parameter is named readaloudAudios but is stored into readaloudSlideAudios, the field
     * bound to the readaloudSlideAudios key.
     */
    public void setReadaloudSlideAudios(List<ReadaloudSlideAudio> readaloudAudios){
        this.readaloudSlideAudios = readaloudAudios;
    }

    public List<ReadaloudSlideAudio> getReadaloudSlideAudios(){
        return readaloudSlideAudios;
    }

    public List<Grade> getGrades() {
        return grades;
    }

    public void setGrades(List<Grade> grades) {
        this.grades = grades;
    }

    public void setExerciseAnswers(List<ExerciseAnswer> exerciseAnswers){
        this.exerciseAnswers = exerciseAnswers;
    }

    public List<ExerciseAnswer> getExerciseAnswers(){
        return exerciseAnswers;
    }

    public void setCurriculumExercises(List<Object> curriculumExercises){
        this.curriculumExercises = curriculumExercises;
    }

    public List<Object> getCurriculumExercises(){
        return curriculumExercises;
    }

    public void setReadAlouds(List<Readaloud> readAlouds){
        this.readAlouds = readAlouds;
    }

    public List<Readaloud> getReadAlouds(){
        return readAlouds;
    }

    public void setReadaloudSlides(List<ReadaloudSlide> readaloudSlides){
        this.readaloudSlides = readaloudSlides;
    }

    public List<ReadaloudSlide> getReadaloudSlides(){
        return readaloudSlides;
    }

    public void setExercises(List<Exercise> exercises){
        this.exercises = exercises;
    }

    public List<Exercise> getExercises(){
        return exercises;
    }

    public void setCurriculumSubjects(List<Object> curriculumSubjects){
        this.curriculumSubjects = curriculumSubjects;
    }

    public List<Object> getCurriculumSubjects(){
        return curriculumSubjects;
    }

    public void setSchoolCurriculums(List<Object> schoolCurriculums){
        this.schoolCurriculums = schoolCurriculums;
    }

    public List<Object> getSchoolCurriculums(){
        return schoolCurriculums;
    }

    public void setCurriculumReadalouds(List<Object> curriculumReadalouds){
        this.curriculumReadalouds = curriculumReadalouds;
    }

    public List<Object> getCurriculumReadalouds(){
        return curriculumReadalouds;
    }

    public void setReadaloudTypes(List<Object> readaloudTypes){
        this.readaloudTypes = readaloudTypes;
    }

    public List<Object> getReadaloudTypes(){
        return readaloudTypes;
    }

    /**
     * exerciseQuestions and exerciseAnswers are separate, unrelated lists here. This class keeps
     * no link between a question and its answers, so any pairing has to be made by callers from
     * the entities' own fields.
     */
    public void setExerciseQuestions(List<ExerciseQuestion> exerciseQuestions){
        this.exerciseQuestions = exerciseQuestions;
    }

    public List<ExerciseQuestion> getExerciseQuestions(){
        return exerciseQuestions;
    }

    public void setCurriculumTopics(List<Object> curriculumTopics){
        this.curriculumTopics = curriculumTopics;
    }

    public List<Object> getCurriculumTopics(){
        return curriculumTopics;
    }

    public void setReadaloudDictionaries(List<ReadaloudDictionary> readaloudDictionaries){
        this.readaloudDictionaries = readaloudDictionaries;
    }

    public List<ReadaloudDictionary> getReadaloudDictionaries(){
        return readaloudDictionaries;
    }

    /**
     * The header accessors are named after the fields, getAppHeader and getAppHeaderContent, not
     * after the JSON keys or the plural element type AppHeaderContents.
     */
    public List<AppHeader> getAppHeader() {
        return appHeader;
    }

    public void setAppHeader(List<AppHeader> appHeader) {
        this.appHeader = appHeader;
    }

    public List<AppHeaderContents> getAppHeaderContent() {
        return appHeaderContent;
    }

    public void setAppHeaderContent(List<AppHeaderContents> appHeaderContent) {
        this.appHeaderContent = appHeaderContent;
    }

    /**
     * Builds the text by concatenation in declaration order from curriculumGrades to
     * readaloudDictionaries, each as name = 'value', separated by commas with no following space.
     * A null list prints as 'null', and a filled one goes through List.toString, which calls each
     * element's toString. For example, with only documents set to an empty list, that part reads
     * ,documents = '[]' and all the others show 'null'. appHeader and appHeaderContent do not
     * appear in the output.
     */
    @Override
    public String toString(){
        return
                "DatabaseViewModel{" +
                        "curriculumGrades = '" + curriculumGrades + '\'' +
                        ",curriculumVideos = '" + curriculumVideos + '\'' +
                        ",documents = '" + documents + '\'' +
                        ",topics = '" + topics + '\'' +
                        ",curriculumDocuments = '" + curriculumDocuments + '\'' +
                        ",subjects = '" + subjects + '\'' +
                        ",videos = '" + videos + '\'' +
                        ",readaloudSlideAudios = '" + readaloudSlideAudios + '\'' +
                        ",grades = '" + grades + '\'' +
                        ",exerciseAnswers = '" + exerciseAnswers + '\'' +
                        ",curriculumExercises = '" + curriculumExercises + '\'' +
                        ",readAlouds = '" + readAlouds + '\'' +
                        ",readaloudSlides = '" + readaloudSlides + '\'' +
                        ",exercises = '" + exercises + '\'' +
                        ",curriculumSubjects = '" + curriculumSubjects + '\'' +
                        ",schoolCurriculums = '" + schoolCurriculums + '\'' +
                        ",curriculumReadalouds = '" + curriculumReadalouds + '\'' +
                        ",readaloudTypes = '" + readaloudTypes + '\'' +
                        ",exerciseQuestions = '" + exerciseQuestions + '\'' +
                        ",curriculumTopics = '" + curriculumTopics + '\'' +
                        ",readaloudDictionaries = '" + readaloudDictionaries + '\'' +
                        "}";
    }
}

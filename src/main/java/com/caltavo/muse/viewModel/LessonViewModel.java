/*
 * Describes one item in a lesson's content list, built by one constructor per database content
 * type (exercise, video, read-aloud, document) that copies title, order and id and stamps the
 * matching ContentType. The constructors turn each source's nullable completion flag into a plain
 * boolean, so null counts as not completed. Topic, subject, date and performance fields are set by
 * no constructor and must be filled through setters.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.Video;

public class LessonViewModel {

    private long TopicId;
    private String SubjectId;
    private String TopicName;
    /**
     * Backs both getDate/setDate and getCreatedDate/setCreatedDate, so writing through one pair
     * changes what the other returns.
     */
    private String Date;
    private Long ExercisePerformanceId;

    private String Title;
    private int Order;
    private ContentType contentType;
    private Long Id;
    public String ExerciseType;
    private String UnityPackageName;
    private String path;

    private boolean isCompleted;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public Long getExercisePerformanceId() {
        return ExercisePerformanceId;
    }

    public void setExercisePerformanceId(Long exercisePerformanceId) {
        ExercisePerformanceId = exercisePerformanceId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getCreatedDate() {
        return Date;
    }

    public void setCreatedDate(String createdDate) {
        this.Date = createdDate;
    }

    public String getUnityPackageName() {
        return UnityPackageName;
    }

    public void setUnityPackageName(String unityPackageName) {
        this.UnityPackageName = unityPackageName;
    }

    public String getExerciseType() {
        return ExerciseType;
    }

    public void setExerciseType(String exerciseType) {
        ExerciseType = exerciseType;
    }

    /**
     * Game has no constructor of its own here; an item gets that type only through setContentType
     * or setUserType.
     */
    public enum ContentType {
        Readaloud, Video, Exercise, Document, Game
    }

    public LessonViewModel() {
    }

    /**
     * Only the exercise source copies ExerciseType, UnityPackageName and path; items built from
     * the other sources leave them null. For example, getIsCompleted() returning null gives
     * isCompleted false, and returning true gives true.
     */
    public LessonViewModel(Exercise exercise) {
        this.Title = exercise.getExerciseTitle();
        this.Order = exercise.getOrder();
        this.contentType = LessonViewModel.ContentType.Exercise;
        this.Id = exercise.getId();
        this.ExerciseType = exercise.getExerciseTypeId();
        this.UnityPackageName = exercise.getUnityPackageName();
        this.path = exercise.getPath();
        this.isCompleted = exercise.getIsCompleted() != null && exercise.getIsCompleted();
    }

    public LessonViewModel(Video video) {
        this.Title = video.getTitle();
        this.Order = video.getOrder();
        this.contentType = LessonViewModel.ContentType.Video;
        this.Id = video.getId();
        this.isCompleted = video.getIsCompleted() != null && video.getIsCompleted();
    }

    public LessonViewModel(Readaloud readaloud) {
        this.Title = readaloud.getTitle();
        this.Order = readaloud.getOrder();
        this.contentType = LessonViewModel.ContentType.Readaloud;
        this.Id = readaloud.getId();
        this.isCompleted = readaloud.getIsCompleted() != null && readaloud.getIsCompleted();
    }

    /**
     * No completion flag is read from a document, so isCompleted stays at its default false.
     */
    public LessonViewModel(Document document) {
        this.Title = document.getTitle();
        this.Order = document.getOrder();
        this.contentType = LessonViewModel.ContentType.Document;
        this.Id = document.getId();
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public enum FileType {
        Readaloud, Video
    }

    /**
     * Writes the same contentType field as setContentType, so the two setters are interchangeable.
     */
    public void setUserType(ContentType userType) {
        this.contentType = userType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }
}

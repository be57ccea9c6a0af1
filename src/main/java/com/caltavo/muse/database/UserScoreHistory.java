/*
 * Mutable holder for one score history record: four audit strings, a Long Id, an Active flag, an
 * application user id, an Integer Value, a PostStatus flag, three separate Long ids and a content
 * type id. All fields are boxed so null means unset, and the methods only store and return values
 * without checks.
 */
package com.caltavo.muse.database;

public class UserScoreHistory {
    /**
     * Null until set through a constructor or setId.
     */
    private Long Id;

    /**
     * Dates are plain Strings; no parsing or format check happens here.
     */
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;

    private Boolean Active;

    private String ApplicationUserId;

    private Integer Value;
    /**
     * Boolean wrapper, so besides true and false it can be null.
     */
    private Boolean PostStatus;
    /**
     * Each of these three ids is a nullable Long on its own; nothing here requires or limits how
     * many of them are set.
     */
    private Long VideoId;
    private Long ReadaloudId;
    private Long ExerciseId;
    private String ContentTypeId;

    public UserScoreHistory() {
    }

    /**
     * Sets only the Id; every other field stays null.
     */
    public UserScoreHistory(Long id) {
        Id = id;
    }

    /**
     * Id is the fifth parameter, after the four audit strings; several neighbouring parameters
     * share a type (String or Long), so a call that passes them out of order still compiles but
     * fills the wrong fields.
     */
    public UserScoreHistory(String CreatedDate, String CreatedBy,
                            String UpdatedDate, String UpdatedBy, Long Id, Boolean Active,
                            String ApplicationUserId, Integer Value, Boolean PostStatus,
                            Long VideoId, Long ReadaloudId, Long ExerciseId,
                            String ContentTypeId) {
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Id = Id;
        this.Active = Active;
        this.ApplicationUserId = ApplicationUserId;
        this.Value = Value;
        this.PostStatus = PostStatus;
        this.VideoId = VideoId;
        this.ReadaloudId = ReadaloudId;
        this.ExerciseId = ExerciseId;
        this.ContentTypeId = ContentTypeId;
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


    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
    }

    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer value) {
        Value = value;
    }

    public Boolean getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(Boolean postStatus) {
        PostStatus = postStatus;
    }

    public Long getVideoId() {
        return VideoId;
    }

    public void setVideoId(Long videoId) {
        VideoId = videoId;
    }

    public Long getReadaloudId() {
        return ReadaloudId;
    }

    public void setReadaloudId(Long readaloudId) {
        ReadaloudId = readaloudId;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        ExerciseId = exerciseId;
    }

    public String getContentTypeId() {
        return ContentTypeId;
    }

    public void setContentTypeId(String contentTypeId) {
        ContentTypeId = contentTypeId;
    }
}

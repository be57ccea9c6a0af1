/*
 * Mutable holder for one score record: four audit strings, a Long Id, an Active flag, an Integer
 * Value, a content type id and an application user id. Every field is boxed, so null stands for an
 * absent value, and no method checks or derives anything.
 */
package com.caltavo.muse.database;

public class UserScore {

    /**
     * Stays null until set by a constructor or setId; UserScoreDao inserts a null Id as NULL so
     * SQLite generates one.
     */
    private Long Id;

    /**
     * Dates are kept as raw Strings; nothing here parses or checks their format.
     */
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;

    private Boolean Active;

    private Integer Value;

    private String ContentTypeId;

    private String ApplicationUserId;

    public UserScore() {
    }

    /**
     * Id is the fifth parameter, after the four audit strings, matching the column order that
     * UserScoreDao.readEntity passes by position; reordering neighbouring String parameters would
     * still compile but mix fields up.
     */
    public UserScore(String CreatedDate, String CreatedBy, String UpdatedDate,
                     String UpdatedBy, Long Id, Boolean Active, Integer Value, String ContentTypeId,
                     String ApplicationUserId) {
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Id = Id;
        this.Active = Active;
        this.Value = Value;
        this.ContentTypeId = ContentTypeId;
        this.ApplicationUserId = ApplicationUserId;
    }

    /**
     * Sets only the Id; every other field stays null.
     */
    public UserScore(Long id) {
        Id = id;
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


    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer value) {
        Value = value;
    }


    public String getContentTypeId() {
        return ContentTypeId;
    }

    public void setContentTypeId(String contentTypeId) {
        ContentTypeId = contentTypeId;
    }


    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
    }

}

/*
 * Holds one row of the StudentNoteImages table as mutable boxed fields, each null until set, so a
 * NULL column can be told apart from false or an empty string. The three constructors give an
 * empty object, one with only the key, or one with every field filled in. StudentNoteDao's deep
 * query attaches one of these to a note whose StudentNoteImageId matches Id.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "StudentNoteImages".
 */
public class StudentNoteImage {

    /**
     * Primary key; StudentNoteDao's deep select joins a note's StudentNoteImageId against this
     * column.
     */
    private Long Id;
    /**
     * Boxed so a missing value stays null rather than defaulting to false.
     */
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String SyncDate;
    private String ApplicationUserId;
    private String Title;
    private String Description;
    private String ImagePath;

    /**
     * Leaves every field null.
     */
    public StudentNoteImage() {
    }

    /**
     * Sets only the key, leaving the other fields null.
     */
    public StudentNoteImage(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets all eleven fields at once, taking the arguments in field declaration order, from Id to
     * ImagePath.
     */
    public StudentNoteImage(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String SyncDate, String ApplicationUserId, String Title, String Description, String ImagePath) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.SyncDate = SyncDate;
        this.ApplicationUserId = ApplicationUserId;
        this.Title = Title;
        this.Description = Description;
        this.ImagePath = ImagePath;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getSyncDate() {
        return SyncDate;
    }

    public void setSyncDate(String SyncDate) {
        this.SyncDate = SyncDate;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

}

/*
 * Holds one row of the StudentNoteTexts table as nullable fields with getters and setters.
 * StudentNoteTextDao fills it from cursors and binds its fields into statements, and its
 * StudentNoteId is the value that DAO's per-note query matches.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "StudentNoteTexts".
 */
public class StudentNoteText {

    /**
     * Null until the row is stored; StudentNoteTextDao.updateKeyAfterInsert writes the assigned
     * row id here after an insert.
     */
    private Long Id;
    /**
     * Stored as INTEGER 1 or 0; null leaves the column NULL and reads back as null.
     */
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String ApplicationUserId;
    private String Description;
    /**
     * Ties the text to a note by id; StudentNoteTextDao._queryStudentNote_StudentNoteTexts returns
     * exactly the rows whose value equals the id it is given.
     */
    private Long StudentNoteId;

    public StudentNoteText() {
    }

    public StudentNoteText(Long Id) {
        this.Id = Id;
    }

    /**
     * Parameters follow the table's column order, which StudentNoteTextDao.readEntity relies on
     * when it builds an object straight from a cursor.
     */
    public StudentNoteText(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String ApplicationUserId, String Description, Long StudentNoteId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ApplicationUserId = ApplicationUserId;
        this.Description = Description;
        this.StudentNoteId = StudentNoteId;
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

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Long getStudentNoteId() {
        return StudentNoteId;
    }

    public void setStudentNoteId(Long StudentNoteId) {
        this.StudentNoteId = StudentNoteId;
    }

}

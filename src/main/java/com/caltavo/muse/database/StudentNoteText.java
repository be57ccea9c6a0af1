package com.caltavo.muse.database;

/**
 * Entity mapped to table "StudentNoteTexts".
 */
public class StudentNoteText {

    private Long Id;
    private Long StudentNoteId;

    public StudentNoteText() {
    }

    public StudentNoteText(Long Id) {
        this.Id = Id;
    }

    public StudentNoteText(Long Id, Long StudentNoteId) {
        this.Id = Id;
        this.StudentNoteId = StudentNoteId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getStudentNoteId() {
        return StudentNoteId;
    }

    public void setStudentNoteId(Long StudentNoteId) {
        this.StudentNoteId = StudentNoteId;
    }

}

/*
 * Holds one chapter image record: a Long key, the Active and IsDownloaded flags, and the GradeId
 * and SubjectId it belongs to, with plain getters and setters and no database session. The key and
 * flags are object types, so each can be null, distinct from zero or false.
 */
package com.caltavo.muse.database;

public class ChapterImage {

    private Long Id;
    private Boolean Active;
    private Boolean IsDownloaded;
    private String GradeId;
    private String SubjectId;

    public ChapterImage() {
    }

    public ChapterImage(Long Id) {
        this.Id = Id;
    }

    /**
     * Arguments are taken in field order: Id, Active, IsDownloaded, GradeId, SubjectId.
     */
    public ChapterImage(Long Id, Boolean Active, Boolean IsDownloaded, String GradeId,
            String SubjectId) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return this.Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public Boolean getIsDownloaded() {
        return this.IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
    }

    public String getGradeId() {
        return this.GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getSubjectId() {
        return this.SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

}

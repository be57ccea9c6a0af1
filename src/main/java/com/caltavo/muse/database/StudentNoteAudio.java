/*
 * Holds one audio entry for a student note: audit fields, a title, a description, an audio path,
 * and the StudentNoteId of its parent note. __setDaoSession supplies the session used to load the
 * parent lazily and the StudentNoteAudioDao behind delete, update and refresh. The parent link
 * uses the same resolved-key cache as the to-one relations of StudentNote, and StudentNote's
 * getStudentNoteAudios queries this DAO with the note's Id.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class StudentNoteAudio {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String SyncDate;
    private String ApplicationUserId;
    private String Title;
    private String Description;
    private String AudioPath;
    /**
     * Foreign key read by getStudentNote. Setting it directly leaves the cached parent in place
     * until the next getStudentNote sees the key change and loads again.
     */
    private Long StudentNoteId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentNoteAudioDao myDao;

    private StudentNote studentNote;
    /**
     * The key the cached parent was loaded or set for. It is transient, so after Java
     * deserialization it is null and the parent is loaded again on next access.
     */
    private transient Long studentNote__resolvedKey;

    public StudentNoteAudio() {
    }

    public StudentNoteAudio(Long Id) {
        this.Id = Id;
    }

    public StudentNoteAudio(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String SyncDate, String ApplicationUserId, String Title, String Description, String AudioPath, Long StudentNoteId) {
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
        this.AudioPath = AudioPath;
        this.StudentNoteId = StudentNoteId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the entity for __throwIfDetached.
        myDao = daoSession != null ? daoSession.getStudentNoteAudioDao() : null;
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

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }

    public Long getStudentNoteId() {
        return StudentNoteId;
    }

    public void setStudentNoteId(Long StudentNoteId) {
        this.StudentNoteId = StudentNoteId;
    }

    /** To-one relationship, resolved on first access. */
    public StudentNote getStudentNote() {
        Long __key = this.StudentNoteId;
        // Example: with StudentNoteId 5 already resolved, the cached note is returned. After
        // setStudentNoteId(6), equals fails and note 6 is loaded. While the key is null, the
        // resolved key stays null and every call loads again.
        if (studentNote__resolvedKey == null || !studentNote__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock. The lock only keeps the parent object and its
            // resolved key changing together with respect to setStudentNote.
            StudentNote studentNoteNew = daoSession.getStudentNoteDao().load(__key);
            synchronized (this) {
                studentNote = studentNoteNew;
            	studentNote__resolvedKey = __key;
            }
        }
        return studentNote;
    }

    public void setStudentNote(StudentNote studentNote) {
        synchronized (this) {
            this.studentNote = studentNote;
            // A parent note whose id is null makes the next getStudentNote load again with a null
            // key. Relinking here does not update a list the parent has already cached until
            // resetStudentNoteAudios is called on it.
            StudentNoteId = studentNote == null ? null : studentNote.getId();
            studentNote__resolvedKey = StudentNoteId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs attachment because myDao is set only through __setDaoSession. Delete, update and
        // refresh each throw DaoException first when the entity is detached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Only myDao is tested. It is null both before __setDaoSession has been called and after a
        // null session has been passed to it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

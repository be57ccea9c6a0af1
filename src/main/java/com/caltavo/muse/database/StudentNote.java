/*
 * Holds one student note row, with its audit fields, its foreign keys to a grade, subject, topic,
 * video, readaloud, exercise, document, session log and image, and lazy accessors for those
 * related rows and for its text and audio children. __setDaoSession attaches the entity. It stores
 * the session that the getters use to load related rows, and the StudentNoteDao behind delete,
 * update and refresh. Each to-one relation keeps its loaded object next to the key it was resolved
 * for, so a getter queries again only when the foreign key no longer matches. Each relation setter
 * writes the object, the key and the resolved key together under the object's lock. The two child
 * lists are queried by this note's Id on first read and kept until the matching reset method
 * clears them.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class StudentNote {

    /**
     * Primary key, and the value the to-many getters pass to the child DAOs when they query the
     * texts and audios of this note.
     */
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String SyncDate;
    private String ApplicationUserId;
    private String ScreenName;
    /**
     * The foreign-key fields from VideoId through StudentNoteImageId drive the to-one getters.
     * Changing one through its plain setter makes the next matching getter load again, while the
     * relation setters keep the key and the cached object in step.
     */
    private Long VideoId;
    private Long ReadaloudId;
    private Long ExerciseId;
    private Long DocumentId;
    private String GradeId;
    private String SubjectId;
    private Long TopicId;
    private String ApplicationSessionLogId;
    private Long StudentNoteImageId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentNoteDao myDao;

    private Grade grade;
    /**
     * The key the cached grade was loaded or set for. Null means nothing is resolved yet. Each
     * __resolvedKey field below plays the same role for its own relation.
     */
    private transient String grade__resolvedKey;

    private Subject subject;
    private transient String subject__resolvedKey;

    private Topic topic;
    private transient Long topic__resolvedKey;

    private Video video;
    private transient Long video__resolvedKey;

    private Readaloud readaloud;
    private transient Long readaloud__resolvedKey;

    private Exercise exercise;
    private transient Long exercise__resolvedKey;

    private Document document;
    private transient Long document__resolvedKey;

    private ApplicationSessionLog applicationSessionLog;
    private transient String applicationSessionLog__resolvedKey;

    private StudentNoteImage studentNoteImage;
    private transient Long studentNoteImage__resolvedKey;

    /**
     * Null until first read. Null is the signal to query, which is why the reset methods clear
     * these lists by setting them to null.
     */
    private List<StudentNoteText> studentNoteTexts;
    private List<StudentNoteAudio> studentNoteAudios;

    public StudentNote() {
    }

    public StudentNote(Long Id) {
        this.Id = Id;
    }

    /**
     * Fills every column but leaves the entity detached with empty relation caches, so each to-one
     * getter loads from the session the first time it is called after attachment.
     */
    public StudentNote(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String SyncDate, String ApplicationUserId, String ScreenName, Long VideoId, Long ReadaloudId, Long ExerciseId, Long DocumentId, String GradeId, String SubjectId, Long TopicId, String ApplicationSessionLogId, Long StudentNoteImageId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.SyncDate = SyncDate;
        this.ApplicationUserId = ApplicationUserId;
        this.ScreenName = ScreenName;
        this.VideoId = VideoId;
        this.ReadaloudId = ReadaloudId;
        this.ExerciseId = ExerciseId;
        this.DocumentId = DocumentId;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.ApplicationSessionLogId = ApplicationSessionLogId;
        this.StudentNoteImageId = StudentNoteImageId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which is the field __throwIfDetached tests, so passing
        // null detaches the entity.
        myDao = daoSession != null ? daoSession.getStudentNoteDao() : null;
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

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String ScreenName) {
        this.ScreenName = ScreenName;
    }

    public Long getVideoId() {
        return VideoId;
    }

    public void setVideoId(Long VideoId) {
        this.VideoId = VideoId;
    }

    public Long getReadaloudId() {
        return ReadaloudId;
    }

    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Long getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(Long DocumentId) {
        this.DocumentId = DocumentId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public Long getTopicId() {
        return TopicId;
    }

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public String getApplicationSessionLogId() {
        return ApplicationSessionLogId;
    }

    public void setApplicationSessionLogId(String ApplicationSessionLogId) {
        this.ApplicationSessionLogId = ApplicationSessionLogId;
    }

    public Long getStudentNoteImageId() {
        return StudentNoteImageId;
    }

    public void setStudentNoteImageId(Long StudentNoteImageId) {
        this.StudentNoteImageId = StudentNoteImageId;
    }

    /** To-one relationship, resolved on first access. */
    public Grade getGrade() {
        String __key = this.GradeId;
        // Reloads when nothing has been resolved yet or when the current key object differs from
        // the one last resolved. While GradeId is null the resolved key stays null, so every call
        // loads again.
        if (grade__resolvedKey == null || grade__resolvedKey != __key) {
            // Attachment is needed only when a reload is due, so a detached entity still returns a
            // grade it has already cached.
            __throwIfDetached();
            // The load runs outside the lock, so the database call does not hold the monitor. The
            // lock only makes the object and its resolved key change together with respect to the
            // relation setters.
            Grade gradeNew = daoSession.getGradeDao().load(__key);
            synchronized (this) {
                grade = gradeNew;
            	grade__resolvedKey = __key;
            }
        }
        return grade;
    }

    public void setGrade(Grade grade) {
        synchronized (this) {
            this.grade = grade;
            // The key and the resolved key come from the same value, so the next getGrade finds a
            // match and returns this object without a query. Passing null clears both, and the
            // next getGrade then calls load again.
            GradeId = grade == null ? null : grade.getId();
            grade__resolvedKey = GradeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Subject getSubject() {
        String __key = this.SubjectId;
        // Same check, attachment rule and locking as getGrade, applied to SubjectId.
        if (subject__resolvedKey == null || subject__resolvedKey != __key) {
            __throwIfDetached();
            Subject subjectNew = daoSession.getSubjectDao().load(__key);
            synchronized (this) {
                subject = subjectNew;
            	subject__resolvedKey = __key;
            }
        }
        return subject;
    }

    public void setSubject(Subject subject) {
        synchronized (this) {
            this.subject = subject;
            SubjectId = subject == null ? null : subject.getId();
            subject__resolvedKey = SubjectId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Topic getTopic() {
        Long __key = this.TopicId;
        // Long keys are compared with equals. For example, after setTopic with a topic whose id is
        // 7, TopicId and the resolved key are both 7 and getTopic returns the cached topic. A
        // later setTopicId(9) makes equals fail, and the next call loads topic 9.
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Topic topicNew = daoSession.getTopicDao().load(__key);
            synchronized (this) {
                topic = topicNew;
            	topic__resolvedKey = __key;
            }
        }
        return topic;
    }

    public void setTopic(Topic topic) {
        synchronized (this) {
            this.topic = topic;
            TopicId = topic == null ? null : topic.getId();
            // If the topic has no id yet, TopicId and the resolved key both become null. The next
            // getTopic then loads again with a null key and replaces this object with whatever
            // that load returns.
            topic__resolvedKey = TopicId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Video getVideo() {
        Long __key = this.VideoId;
        // Same resolve-and-cache steps as getTopic, keyed on VideoId.
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Video videoNew = daoSession.getVideoDao().load(__key);
            synchronized (this) {
                video = videoNew;
            	video__resolvedKey = __key;
            }
        }
        return video;
    }

    public void setVideo(Video video) {
        synchronized (this) {
            this.video = video;
            VideoId = video == null ? null : video.getId();
            video__resolvedKey = VideoId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Readaloud getReadaloud() {
        Long __key = this.ReadaloudId;
        // Same resolve-and-cache steps as getTopic, keyed on ReadaloudId.
        if (readaloud__resolvedKey == null || !readaloud__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Readaloud readaloudNew = daoSession.getReadaloudDao().load(__key);
            synchronized (this) {
                readaloud = readaloudNew;
            	readaloud__resolvedKey = __key;
            }
        }
        return readaloud;
    }

    public void setReadaloud(Readaloud readaloud) {
        synchronized (this) {
            this.readaloud = readaloud;
            ReadaloudId = readaloud == null ? null : readaloud.getId();
            readaloud__resolvedKey = ReadaloudId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Exercise getExercise() {
        Long __key = this.ExerciseId;
        // Same resolve-and-cache steps as getTopic, keyed on ExerciseId.
        if (exercise__resolvedKey == null || !exercise__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Exercise exerciseNew = daoSession.getExerciseDao().load(__key);
            synchronized (this) {
                exercise = exerciseNew;
            	exercise__resolvedKey = __key;
            }
        }
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        synchronized (this) {
            this.exercise = exercise;
            ExerciseId = exercise == null ? null : exercise.getId();
            exercise__resolvedKey = ExerciseId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Document getDocument() {
        Long __key = this.DocumentId;
        // Same resolve-and-cache steps as getTopic, keyed on DocumentId.
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Document documentNew = daoSession.getDocumentDao().load(__key);
            synchronized (this) {
                document = documentNew;
            	document__resolvedKey = __key;
            }
        }
        return document;
    }

    public void setDocument(Document document) {
        synchronized (this) {
            this.document = document;
            DocumentId = document == null ? null : document.getId();
            document__resolvedKey = DocumentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ApplicationSessionLog getApplicationSessionLog() {
        String __key = this.ApplicationSessionLogId;
        // Same check and locking as getGrade, keyed on the String ApplicationSessionLogId.
        if (applicationSessionLog__resolvedKey == null || applicationSessionLog__resolvedKey != __key) {
            __throwIfDetached();
            ApplicationSessionLog applicationSessionLogNew = daoSession.getApplicationSessionLogDao().load(__key);
            synchronized (this) {
                applicationSessionLog = applicationSessionLogNew;
            	applicationSessionLog__resolvedKey = __key;
            }
        }
        return applicationSessionLog;
    }

    public void setApplicationSessionLog(ApplicationSessionLog applicationSessionLog) {
        synchronized (this) {
            this.applicationSessionLog = applicationSessionLog;
            ApplicationSessionLogId = applicationSessionLog == null ? null : applicationSessionLog.getId();
            applicationSessionLog__resolvedKey = ApplicationSessionLogId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public StudentNoteImage getStudentNoteImage() {
        Long __key = this.StudentNoteImageId;
        // Same resolve-and-cache steps as getTopic, keyed on StudentNoteImageId.
        if (studentNoteImage__resolvedKey == null || !studentNoteImage__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StudentNoteImage studentNoteImageNew = daoSession.getStudentNoteImageDao().load(__key);
            synchronized (this) {
                studentNoteImage = studentNoteImageNew;
            	studentNoteImage__resolvedKey = __key;
            }
        }
        return studentNoteImage;
    }

    public void setStudentNoteImage(StudentNoteImage studentNoteImage) {
        synchronized (this) {
            this.studentNoteImage = studentNoteImage;
            StudentNoteImageId = studentNoteImage == null ? null : studentNoteImage.getId();
            studentNoteImage__resolvedKey = StudentNoteImageId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StudentNoteText> getStudentNoteTexts() {
        // The unlocked first check skips both the lock and the query once a list is cached, so a
        // detached entity can still return a list it loaded earlier.
        if (studentNoteTexts == null) {
            __throwIfDetached();
            StudentNoteTextDao targetDao = daoSession.getStudentNoteTextDao();
            // Queries with the Id this note holds at this moment. A later change to Id does not
            // refresh the cached list until resetStudentNoteTexts is called.
            List<StudentNoteText> studentNoteTextsNew = targetDao._queryStudentNote_StudentNoteTexts(Id);
            synchronized (this) {
                // Rechecked under the lock. When two threads query at once, the first list stored
                // wins and the later result is dropped, so every caller sees the same list
                // instance.
                if(studentNoteTexts == null) {
                    studentNoteTexts = studentNoteTextsNew;
                }
            }
        }
        return studentNoteTexts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudentNoteTexts() {
        // Drops only the cached reference. Lists already handed out keep their contents, and the
        // next getStudentNoteTexts runs a new query.
        studentNoteTexts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StudentNoteAudio> getStudentNoteAudios() {
        if (studentNoteAudios == null) {
            __throwIfDetached();
            StudentNoteAudioDao targetDao = daoSession.getStudentNoteAudioDao();
            // Same lazy query and double check as getStudentNoteTexts, using the audio DAO and
            // this note's Id.
            List<StudentNoteAudio> studentNoteAudiosNew = targetDao._queryStudentNote_StudentNoteAudios(Id);
            synchronized (this) {
                if(studentNoteAudios == null) {
                    studentNoteAudios = studentNoteAudiosNew;
                }
            }
        }
        return studentNoteAudios;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudentNoteAudios() {
        // The next getStudentNoteAudios queries again, so audio rows added or relinked since the
        // last read become visible.
        studentNoteAudios = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs attachment because myDao is set only by __setDaoSession. Each of delete, update
        // and refresh throws DaoException before touching the DAO when the entity is detached.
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

    /**
     * Tests myDao rather than daoSession. __setDaoSession sets or clears both together, so either
     * one shows whether the entity is attached.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

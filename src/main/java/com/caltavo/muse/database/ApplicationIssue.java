/*
 * Holds one application issue record: audit fields, user id, description and status, plus nullable
 * foreign ids pointing at a video, readaloud, slide, exercise, question, document, grade, subject,
 * topic and session log. Each to-one getter loads the referenced entity through the DaoSession on
 * demand and caches it together with the key it was loaded for, and the matching setter replaces
 * object, id and cached key in one step. The attachment list is queried by this issue's Id once
 * and kept until reset. Lazy loads and delete, update and refresh need __setDaoSession to have
 * attached a non-null session first; otherwise they throw DaoException.
 */
package com.caltavo.muse.database;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity with lazily resolved relations to the content it refers to.
 */
public class ApplicationIssue {

    /**
     * Primary key of the issue; getApplicationIssueAttachments queries by this value, so it must
     * be set before that list is first read.
     */
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String ApplicationUserId;
    private String Description;
    private String Status;
    /**
     * The lazy getters look up foreign ids such as this one. Changing an id through its plain
     * setter leaves the cached object in place until the matching getter sees that the key
     * differs.
     */
    private Long VideoId;
    private Long ReadaloudId;
    private Long ReadaloudSlideId;
    private Long ExerciseId;
    private Long ExerciseQuestionId;
    private Long DocumentId;
    /**
     * Grade, subject and session log ids are Strings while the content ids are Longs, and their
     * getters compare cached keys in different ways because of it.
     */
    private String GradeId;
    private String SubjectId;
    private Long TopicId;
    private String ApplicationSessionLogId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ApplicationIssueDao myDao;

    /**
     * Cached related object, paired with the key it was loaded for in the field below; getters and
     * setters write both under the object lock.
     */
    private ApplicationSessionLog applicationSessionLog;
    /**
     * Like the other resolved keys and the session fields, this is transient and so skipped by
     * Java serialization. A deserialized issue therefore starts detached, with every resolved key
     * null.
     */
    private transient String applicationSessionLog__resolvedKey;

    private Grade grade;
    private transient String grade__resolvedKey;

    private Subject subject;
    private transient String subject__resolvedKey;

    private Topic topic;
    private transient Long topic__resolvedKey;

    private Video video;
    private transient Long video__resolvedKey;

    private Readaloud readaloud;
    private transient Long readaloud__resolvedKey;

    private ReadaloudSlide readaloudSlide;
    private transient Long readaloudSlide__resolvedKey;

    private Exercise exercise;
    private transient Long exercise__resolvedKey;

    private ExerciseQuestion exerciseQuestion;
    private transient Long exerciseQuestion__resolvedKey;

    private Document document;
    private transient Long document__resolvedKey;

    /**
     * Null means not loaded yet; getApplicationIssueAttachments fills it and
     * resetApplicationIssueAttachments clears it.
     */
    private List<ApplicationIssueAttachment> applicationIssueAttachments;

    /**
     * Leaves every field null, including the session, so the entity starts detached.
     */
    public ApplicationIssue() {
    }

    public ApplicationIssue(Long Id) {
        this.Id = Id;
    }

    /**
     * Arguments follow the field order above. Several neighbours share a type, such as the Long
     * content ids or the String audit fields, so a swapped pair still compiles and stores values
     * in the wrong fields.
     */
    public ApplicationIssue(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String ApplicationUserId, String Description, String Status, Long VideoId, Long ReadaloudId, Long ReadaloudSlideId, Long ExerciseId, Long ExerciseQuestionId, Long DocumentId, String GradeId, String SubjectId, Long TopicId, String ApplicationSessionLogId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.ApplicationUserId = ApplicationUserId;
        this.Description = Description;
        this.Status = Status;
        this.VideoId = VideoId;
        this.ReadaloudId = ReadaloudId;
        this.ReadaloudSlideId = ReadaloudSlideId;
        this.ExerciseId = ExerciseId;
        this.ExerciseQuestionId = ExerciseQuestionId;
        this.DocumentId = DocumentId;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.ApplicationSessionLogId = ApplicationSessionLogId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stores the session that the lazy getters use to reach the other DAOs.
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes __throwIfDetached fail in any getter that
        // needs to load and in delete, update and refresh.
        myDao = daoSession != null ? daoSession.getApplicationIssueDao() : null;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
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

    public Long getReadaloudSlideId() {
        return ReadaloudSlideId;
    }

    public void setReadaloudSlideId(Long ReadaloudSlideId) {
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Long getExerciseQuestionId() {
        return ExerciseQuestionId;
    }

    public void setExerciseQuestionId(Long ExerciseQuestionId) {
        this.ExerciseQuestionId = ExerciseQuestionId;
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

    /** To-one relationship, resolved on first access. */
    public Grade getGrade() {
        // Reads the key once, so the load and the cached key agree even if GradeId is changed
        // during the call.
        String __key = this.GradeId;
        // Reloads when nothing has been resolved yet or when the resolved key is not the same
        // String as GradeId under !=. With a null GradeId the resolved key stays null, so each
        // call loads again.
        if (grade__resolvedKey == null || grade__resolvedKey != __key) {
            __throwIfDetached();
            GradeDao targetDao = daoSession.getGradeDao();
            // The load runs outside the lock, so two threads can both query, and the last one to
            // enter the block below sets the cached value.
            Grade gradeNew = targetDao.load(__key);
            // Writing object and key under one lock keeps them paired with respect to setGrade,
            // which takes the same lock.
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
            // Sets GradeId from the grade and the resolved key to match, so the next getGrade
            // returns this very object without a query. After setGrade(null) both are null, and
            // the next getGrade calls load with a null key.
            GradeId = grade == null ? null : grade.getId();
            grade__resolvedKey = GradeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Subject getSubject() {
        String __key = this.SubjectId;
        if (subject__resolvedKey == null || subject__resolvedKey != __key) {
            __throwIfDetached();
            SubjectDao targetDao = daoSession.getSubjectDao();
            Subject subjectNew = targetDao.load(__key);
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
        // Long keys are compared with equals. Example: after getTopic loads topic 7, setTopicId(8)
        // leaves the cached topic, but the next getTopic finds 7 not equal to 8 and loads topic 8.
        if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TopicDao targetDao = daoSession.getTopicDao();
            Topic topicNew = targetDao.load(__key);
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
            // Keeps TopicId and the resolved key equal so the topic just set is returned as is;
            // the other to-one setters follow the same pattern.
            TopicId = topic == null ? null : topic.getId();
            topic__resolvedKey = TopicId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Video getVideo() {
        Long __key = this.VideoId;
        if (video__resolvedKey == null || !video__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VideoDao targetDao = daoSession.getVideoDao();
            Video videoNew = targetDao.load(__key);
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
        if (readaloud__resolvedKey == null || !readaloud__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudDao targetDao = daoSession.getReadaloudDao();
            Readaloud readaloudNew = targetDao.load(__key);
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
    public ReadaloudSlide getReadaloudSlide() {
        Long __key = this.ReadaloudSlideId;
        if (readaloudSlide__resolvedKey == null || !readaloudSlide__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ReadaloudSlideDao targetDao = daoSession.getReadaloudSlideDao();
            ReadaloudSlide readaloudSlideNew = targetDao.load(__key);
            synchronized (this) {
                readaloudSlide = readaloudSlideNew;
            	readaloudSlide__resolvedKey = __key;
            }
        }
        return readaloudSlide;
    }

    public void setReadaloudSlide(ReadaloudSlide readaloudSlide) {
        synchronized (this) {
            this.readaloudSlide = readaloudSlide;
            ReadaloudSlideId = readaloudSlide == null ? null : readaloudSlide.getId();
            readaloudSlide__resolvedKey = ReadaloudSlideId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Exercise getExercise() {
        Long __key = this.ExerciseId;
        if (exercise__resolvedKey == null || !exercise__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseDao targetDao = daoSession.getExerciseDao();
            Exercise exerciseNew = targetDao.load(__key);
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
    public ExerciseQuestion getExerciseQuestion() {
        Long __key = this.ExerciseQuestionId;
        if (exerciseQuestion__resolvedKey == null || !exerciseQuestion__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseQuestionDao targetDao = daoSession.getExerciseQuestionDao();
            ExerciseQuestion exerciseQuestionNew = targetDao.load(__key);
            synchronized (this) {
                exerciseQuestion = exerciseQuestionNew;
            	exerciseQuestion__resolvedKey = __key;
            }
        }
        return exerciseQuestion;
    }

    public void setExerciseQuestion(ExerciseQuestion exerciseQuestion) {
        synchronized (this) {
            this.exerciseQuestion = exerciseQuestion;
            ExerciseQuestionId = exerciseQuestion == null ? null : exerciseQuestion.getId();
            exerciseQuestion__resolvedKey = ExerciseQuestionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Document getDocument() {
        Long __key = this.DocumentId;
        // Same flow as getTopic. A null DocumentId leaves the resolved key null, so every call
        // repeats the load.
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document documentNew = targetDao.load(__key);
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
        // Uses the same String reference comparison as getGrade and getSubject.
        if (applicationSessionLog__resolvedKey == null || applicationSessionLog__resolvedKey != __key) {
            __throwIfDetached();
            ApplicationSessionLogDao targetDao = daoSession.getApplicationSessionLogDao();
            ApplicationSessionLog applicationSessionLogNew = targetDao.load(__key);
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

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ApplicationIssueAttachment> getApplicationIssueAttachments() {
        // The list is queried only while the field is null, so later changes to the attachment
        // table are seen only after resetApplicationIssueAttachments.
        if (applicationIssueAttachments == null) {
            __throwIfDetached();
            ApplicationIssueAttachmentDao targetDao = daoSession.getApplicationIssueAttachmentDao();
            // Queries with this issue's Id as it is at the moment of the call, so the Id should be
            // set before the list is first read.
            List<ApplicationIssueAttachment> applicationIssueAttachmentsNew = targetDao._queryApplicationIssue_ApplicationIssueAttachments(Id);
            synchronized (this) {
                // Second null check under the lock: if another thread stored a list while this one
                // was querying, that list is kept and this result is dropped.
                if(applicationIssueAttachments == null) {
                    applicationIssueAttachments = applicationIssueAttachmentsNew;
                }
            }
        }
        return applicationIssueAttachments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetApplicationIssueAttachments() {
        // The method is synchronized, so the reset cannot interleave with the locked assignment in
        // getApplicationIssueAttachments; the next get runs a fresh query.
        applicationIssueAttachments = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs an attached session; the issue DAO removes the row identified by this entity's
        // key.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Setters change fields only in memory, and this call is what persists them; a detached
        // entity fails before reaching the DAO.
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Overwrites the in-memory field values with those stored for this key, so unsaved edits
        // are lost.
        myDao.refresh(this);
    }

    /**
     * myDao is non-null only after __setDaoSession with a non-null session, so this check gates
     * every database access the entity makes on its own.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}

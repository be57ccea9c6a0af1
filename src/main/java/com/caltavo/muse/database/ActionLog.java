/*
 * Holds one logged action row: audit fields, text and numeric keys to grade, subject, topic,
 * exercise, read-aloud, slide, video, document, question and answer rows, and a lazily loaded
 * object for each of those ten keys. Each relation keeps a key field, a cached object and a
 * transient resolved key recording which key the cache was loaded for. A getter loads through the
 * attached DaoSession when the resolved key is null or differs from the key, and a setter updates
 * all three together. __setDaoSession must supply a session before a getter has to load or delete,
 * update or refresh is called, otherwise those throw DaoException.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

public class ActionLog {

    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * GradeId and SubjectId are text keys, while the other relation keys below are Long; the
     * getters compare text keys by reference and Long keys with equals.
     */
    private String GradeId;
    private String SubjectId;
    private Long TopicId;
    private Long ExerciseId;
    private Long ReadaloudId;
    private Long VideoId;
    private Long DocumentId;
    /**
     * QuestionId and AnswerId are the keys behind getExerciseQuestion and getExerciseAnswer.
     */
    private Long QuestionId;
    private Long AnswerId;
    private Long ReadaloudSlideId;
    private String ActionType;
    private String Action;
    private String ApplicationUserId;
    private String ApplicationSessionLogId;
    private String ElapsedTime;
    /**
     * A cached relation object is valid only while grade__resolvedKey matches GradeId, and the
     * same pairing holds for each object field and its resolvedKey below.
     */
    private Grade grade;

    private transient String grade__resolvedKey;
    private Subject subject;

    private transient String subject__resolvedKey;
    private Document document;

    private transient Long document__resolvedKey;
    private Readaloud readaloud;

    private transient Long readaloud__resolvedKey;
    private Exercise exercise;

    private transient Long exercise__resolvedKey;
    private Topic topic;

    private transient Long topic__resolvedKey;
    private Video video;

    private transient Long video__resolvedKey;
    private ExerciseQuestion exerciseQuestion;

    private transient Long exerciseQuestion__resolvedKey;
    private ExerciseAnswer exerciseAnswer;

    private transient Long exerciseAnswer__resolvedKey;
    private ReadaloudSlide readaloudSlide;

    private transient Long readaloudSlide__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActionLogDao myDao;

    public ActionLog() {
    }

    public ActionLog(Long Id) {
        this.Id = Id;
    }

    /**
     * Fills only the key and data fields; the relation caches and resolved keys start null, so
     * each relation getter loads on its first call.
     */
    public ActionLog(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String GradeId, String SubjectId, Long TopicId, Long ExerciseId, Long ReadaloudId, Long VideoId, Long DocumentId, Long QuestionId, Long AnswerId, Long ReadaloudSlideId, String ActionType, String Action, String ApplicationUserId, String ApplicationSessionLogId, String ElapsedTime) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.GradeId = GradeId;
        this.SubjectId = SubjectId;
        this.TopicId = TopicId;
        this.ExerciseId = ExerciseId;
        this.ReadaloudId = ReadaloudId;
        this.VideoId = VideoId;
        this.DocumentId = DocumentId;
        this.QuestionId = QuestionId;
        this.AnswerId = AnswerId;
        this.ReadaloudSlideId = ReadaloudSlideId;
        this.ActionType = ActionType;
        this.Action = Action;
        this.ApplicationUserId = ApplicationUserId;
        this.ApplicationSessionLogId = ApplicationSessionLogId;
        this.ElapsedTime = ElapsedTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also sets myDao to null, which leaves the entity detached, so delete,
        // update, refresh and any relation load will throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActionLogDao() : null;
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

    public String getCreatedDate() {
        return this.CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return this.UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return this.UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getGradeId() {
        return this.GradeId;
    }

    /**
     * Changing the key directly leaves the cached grade in place, but getGrade then sees that the
     * key no longer matches grade__resolvedKey and loads the new row.
     */
    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getSubjectId() {
        return this.SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public Long getTopicId() {
        return this.TopicId;
    }

    /**
     * As with GradeId, setting TopicId directly makes the next getTopic reload, because the Long
     * key no longer equals topic__resolvedKey.
     */
    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    public Long getExerciseId() {
        return this.ExerciseId;
    }

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Long getReadaloudId() {
        return this.ReadaloudId;
    }

    public void setReadaloudId(Long ReadaloudId) {
        this.ReadaloudId = ReadaloudId;
    }

    public Long getVideoId() {
        return this.VideoId;
    }

    public void setVideoId(Long VideoId) {
        this.VideoId = VideoId;
    }

    public Long getDocumentId() {
        return this.DocumentId;
    }

    public void setDocumentId(Long DocumentId) {
        this.DocumentId = DocumentId;
    }

    public Long getQuestionId() {
        return this.QuestionId;
    }

    public void setQuestionId(Long QuestionId) {
        this.QuestionId = QuestionId;
    }

    public Long getAnswerId() {
        return this.AnswerId;
    }

    public void setAnswerId(Long AnswerId) {
        this.AnswerId = AnswerId;
    }

    public Long getReadaloudSlideId() {
        return this.ReadaloudSlideId;
    }

    public void setReadaloudSlideId(Long ReadaloudSlideId) {
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

    public String getActionType() {
        return this.ActionType;
    }

    public void setActionType(String ActionType) {
        this.ActionType = ActionType;
    }

    public String getAction() {
        return this.Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public String getApplicationUserId() {
        return this.ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public String getApplicationSessionLogId() {
        return this.ApplicationSessionLogId;
    }

    public void setApplicationSessionLogId(String ApplicationSessionLogId) {
        this.ApplicationSessionLogId = ApplicationSessionLogId;
    }

    public String getElapsedTime() {
        return this.ElapsedTime;
    }

    public void setElapsedTime(String ElapsedTime) {
        this.ElapsedTime = ElapsedTime;
    }

    /** To-one relationship, resolved on first access. */
    public Grade getGrade() {
        // The key is read once, so the load and the resolved key recorded below use the same value
        // even if GradeId changes in the meantime.
        String __key = this.GradeId;
        // Text keys are compared by reference with !=, so an equal id held in a different String
        // object counts as changed and triggers a fresh load. A null key also loads on every call,
        // because the resolved key stays null.
        if (grade__resolvedKey == null || grade__resolvedKey != __key) {
            // The detached check sits only on the load path, so an object already cached through
            // setGrade is still returned after the entity is detached.
            __throwIfDetached();
            GradeDao targetDao = daoSession.getGradeDao();
            Grade gradeNew = targetDao.load(__key);
            // Only the pair assignment is locked, so the cached object and resolved key change
            // together while the database load itself runs outside the lock.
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
            // Keeping GradeId and the resolved key equal to the new object's id lets the next
            // getGrade return this object without a load. Passing null clears both, so the next
            // getGrade takes the load path with a null key.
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
    public Document getDocument() {
        Long __key = this.DocumentId;
        // Long keys use equals. For example, after setDocument with id 42, DocumentId and
        // document__resolvedKey are both 42 and getDocument returns the cached object; after
        // setDocumentId(43) the comparison fails and row 43 is loaded.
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
            // Same three-field update as setGrade, here for the numeric key.
            DocumentId = document == null ? null : document.getId();
            document__resolvedKey = DocumentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Readaloud getReadaloud() {
        Long __key = this.ReadaloudId;
        // As in getDocument, the cache is reused only while ReadaloudId still equals the key it
        // was loaded with.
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
    public Exercise getExercise() {
        Long __key = this.ExerciseId;
        // ExerciseId is read here, while the question and answer relations use their own
        // QuestionId and AnswerId keys, not this one.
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
    public Topic getTopic() {
        Long __key = this.TopicId;
        // A null TopicId leaves topic__resolvedKey null after loading, so each call with no topic
        // set runs the detached check and the load again.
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
            TopicId = topic == null ? null : topic.getId();
            topic__resolvedKey = TopicId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Video getVideo() {
        Long __key = this.VideoId;
        // Same check and load as getTopic, keyed by VideoId.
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
    public ExerciseQuestion getExerciseQuestion() {
        // The key comes from QuestionId, and setExerciseQuestion writes the question's id back
        // into that same field.
        Long __key = this.QuestionId;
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
            QuestionId = exerciseQuestion == null ? null : exerciseQuestion.getId();
            exerciseQuestion__resolvedKey = QuestionId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ExerciseAnswer getExerciseAnswer() {
        Long __key = this.AnswerId;
        // AnswerId feeds this cache, with the same check and load as getDocument.
        if (exerciseAnswer__resolvedKey == null || !exerciseAnswer__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ExerciseAnswerDao targetDao = daoSession.getExerciseAnswerDao();
            ExerciseAnswer exerciseAnswerNew = targetDao.load(__key);
            synchronized (this) {
                exerciseAnswer = exerciseAnswerNew;
            	exerciseAnswer__resolvedKey = __key;
            }
        }
        return exerciseAnswer;
    }

    public void setExerciseAnswer(ExerciseAnswer exerciseAnswer) {
        synchronized (this) {
            this.exerciseAnswer = exerciseAnswer;
            AnswerId = exerciseAnswer == null ? null : exerciseAnswer.getId();
            exerciseAnswer__resolvedKey = AnswerId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ReadaloudSlide getReadaloudSlide() {
        Long __key = this.ReadaloudSlideId;
        // ReadaloudSlideId drives this cache the same way, independent of ReadaloudId and
        // getReadaloud.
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException before myDao is used when no session has been attached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Delegates to the ActionLogDao taken from the attached session, after the same detached
        // check.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Relation caches are not cleared here, but if the refreshed key differs, the next
        // relation getter notices the mismatch and reloads.
        myDao.refresh(this);
    }
    
    private void __throwIfDetached() {
        // myDao stays null until __setDaoSession receives a non-null session, and this single
        // guard is shared by delete, update, refresh and every relation getter's load path.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
    
}

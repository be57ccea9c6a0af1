/*
 * Builds one greenDAO session over a single database and keeps one DAO for each entity type in
 * this package. The constructor clones each DAO's shared config from the caller's map and gives
 * every clone an identity scope of the requested type. It then builds the matching DAO from that
 * clone and this session, and registers each DAO under its entity class. Configs and DAOs sit in
 * paired final fields, so each getter returns the one DAO instance made in the constructor, and
 * clear() empties the scopes of those same configs. Order matters: every config is scoped before
 * any DAO is built, and registration runs only after every DAO field is set.
 */
package com.caltavo.muse.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs, one for each DAO field below. Each copy carries the
     * table details of the shared config plus this session's own identity scope. The same instance
     * is passed to its DAO in the constructor and later emptied by clear(), so the DAO and clear()
     * always work on one cache.
     */
    private final DaoConfig profileDaoConfig;
    private final DaoConfig exerciseDaoConfig;
    private final DaoConfig exerciseQuestionDaoConfig;
    private final DaoConfig exerciseAnswerDaoConfig;
    private final DaoConfig gradeDaoConfig;
    private final DaoConfig subjectDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig chapterImageDaoConfig;
    private final DaoConfig subTopicDaoConfig;
    private final DaoConfig videoDaoConfig;
    private final DaoConfig videoQuestionDaoConfig;
    private final DaoConfig videoExternalLinkDaoConfig;
    private final DaoConfig videoDocumentDaoConfig;
    private final DaoConfig documentDaoConfig;
    private final DaoConfig readaloudDaoConfig;
    private final DaoConfig readaloudSlideDaoConfig;
    private final DaoConfig readaloudSlideAudioDaoConfig;
    private final DaoConfig readaloudDictionaryDaoConfig;
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig applicationSessionLogDaoConfig;
    private final DaoConfig studentNoteDaoConfig;
    private final DaoConfig applicationIssueDaoConfig;
    private final DaoConfig applicationIssueAttachmentDaoConfig;
    private final DaoConfig studentNoteTextDaoConfig;
    private final DaoConfig studentNoteAudioDaoConfig;
    private final DaoConfig studentNoteImageDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final DaoConfig appHeaderDaoConfig;
    private final DaoConfig appHeaderContentsDaoConfig;
    private final DaoConfig contentDirectoryDaoConfig;
    private final DaoConfig voiceRecordingDaoConfig;
    private final DaoConfig favouriteDaoConfig;
    private final DaoConfig videoLogDaoConfig;
    private final DaoConfig videoDetailLogDaoConfig;
    private final DaoConfig exercisePerformanceDaoConfig;
    private final DaoConfig exercisePerformanceLogDaoConfig;
    private final DaoConfig referralHistoryDaoConfig;
    private final DaoConfig readaloudLogDaoConfig;
    private final DaoConfig readaloudSlideLogDaoConfig;
    private final DaoConfig readaloudViewLogDaoConfig;
    private final DaoConfig documentLogDaoConfig;
    private final DaoConfig documentViewLogDaoConfig;
    private final DaoConfig documentPageLogDaoConfig;
    private final DaoConfig userTopicHistoryDaoConfig;
    private final DaoConfig actionLogDaoConfig;
    private final DaoConfig activityDaoConfig;
    private final DaoConfig contentTypeDaoConfig;
    private final DaoConfig conditionTypeDaoConfig;
    private final DaoConfig actionDaoConfig;
    private final DaoConfig rewardTypeDaoConfig;
    private final DaoConfig rewardDaoConfig;
    private final DaoConfig rewardConditionDaoConfig;
    private final DaoConfig userRewardHistoryDaoConfig;
    private final DaoConfig userScoreHistoryDaoConfig;
    private final DaoConfig userScoreDaoConfig;
    private final DaoConfig contentRewardDaoConfig;
    private final DaoConfig rewardTriggerDaoConfig;
    private final DaoConfig generalDictionaryDaoConfig;
    /**
     * Last config field; every field from profileDaoConfig down to here is assigned exactly once
     * in the constructor, as Java requires for final fields, so none is null after construction
     * succeeds.
     */
    private final DaoConfig dictionaryDaoConfig;

    /**
     * One DAO per config above, created once in the constructor and never reassigned. A DAO field
     * and its config field share a name stem; for example, profileDao is built from
     * profileDaoConfig. Keep that pairing when editing, because clear() reaches a DAO's cache only
     * through the matching config field.
     */
    private final ProfileDao profileDao;
    private final ExerciseDao exerciseDao;
    private final ExerciseQuestionDao exerciseQuestionDao;
    private final ExerciseAnswerDao exerciseAnswerDao;
    private final GradeDao gradeDao;
    private final SubjectDao subjectDao;
    private final TopicDao topicDao;
    private final ChapterImageDao chapterImageDao;
    private final SubTopicDao subTopicDao;
    private final VideoDao videoDao;
    private final VideoQuestionDao videoQuestionDao;
    private final VideoExternalLinkDao videoExternalLinkDao;
    private final VideoDocumentDao videoDocumentDao;
    private final DocumentDao documentDao;
    private final ReadaloudDao readaloudDao;
    private final ReadaloudSlideDao readaloudSlideDao;
    private final ReadaloudSlideAudioDao readaloudSlideAudioDao;
    private final ReadaloudDictionaryDao readaloudDictionaryDao;
    private final SchoolDao schoolDao;
    private final ApplicationSessionLogDao applicationSessionLogDao;
    private final StudentNoteDao studentNoteDao;
    private final ApplicationIssueDao applicationIssueDao;
    private final ApplicationIssueAttachmentDao applicationIssueAttachmentDao;
    private final StudentNoteTextDao studentNoteTextDao;
    private final StudentNoteAudioDao studentNoteAudioDao;
    private final StudentNoteImageDao studentNoteImageDao;
    private final StudentDao studentDao;
    private final AppHeaderDao appHeaderDao;
    private final AppHeaderContentsDao appHeaderContentsDao;
    private final ContentDirectoryDao contentDirectoryDao;
    private final VoiceRecordingDao voiceRecordingDao;
    private final FavouriteDao favouriteDao;
    private final VideoLogDao videoLogDao;
    private final VideoDetailLogDao videoDetailLogDao;
    private final ExercisePerformanceDao exercisePerformanceDao;
    private final ExercisePerformanceLogDao exercisePerformanceLogDao;
    private final ReferralHistoryDao referralHistoryDao;
    private final ReadaloudLogDao readaloudLogDao;
    private final ReadaloudSlideLogDao readaloudSlideLogDao;
    private final ReadaloudViewLogDao readaloudViewLogDao;
    private final DocumentLogDao documentLogDao;
    private final DocumentViewLogDao documentViewLogDao;
    private final DocumentPageLogDao documentPageLogDao;
    private final UserTopicHistoryDao userTopicHistoryDao;
    private final ActionLogDao actionLogDao;
    private final ActivityDao activityDao;
    private final ContentTypeDao contentTypeDao;
    private final ConditionTypeDao conditionTypeDao;
    private final ActionDao actionDao;
    private final RewardTypeDao rewardTypeDao;
    private final RewardDao rewardDao;
    private final RewardConditionDao rewardConditionDao;
    private final UserRewardHistoryDao userRewardHistoryDao;
    private final UserScoreHistoryDao userScoreHistoryDao;
    private final UserScoreDao userScoreDao;
    private final ContentRewardDao contentRewardDao;
    private final RewardTriggerDao rewardTriggerDao;
    private final GeneralDictionaryDao generalDictionaryDao;
    private final DictionaryDao dictionaryDao;

    /**
     * Requires daoConfigMap to hold an entry for every DAO class looked up below. A missing key
     * makes get return null, the clone call on it throws NullPointerException, and no session is
     * returned. The type argument is applied to every clone, so all DAOs in one session share the
     * same caching mode. The map's own configs are only read and cloned here; this constructor
     * attaches no scope to them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the greenDAO base session, which keeps it for transactions and
        // sets up the class-to-DAO map that registerDao fills at the end. Java requires this call
        // to come first in any case.
        super(db);

        // Cloning gives this session its own DaoConfig instance. The identity scope attached on
        // the next line therefore belongs to this session alone, and clear() here does not touch
        // the cache of another session built from the same map. Trace: get(ProfileDao.class)
        // yields the shared config, clone() returns a separate DaoConfig with the same table
        // details, and the scope goes onto that copy.
        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache keyed by primary key, so loading
        // the same row twice through profileDao returns the same Java object. With
        // IdentityScopeType.None no cache is attached, and each load builds a new object.
        profileDaoConfig.initIdentityScope(type);

        // Same clone-then-scope step for the next DAO. The pattern repeats unchanged down to
        // dictionaryDaoConfig. The order among these pairs is free, because no pair reads another
        // config.
        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        exerciseQuestionDaoConfig = daoConfigMap.get(ExerciseQuestionDao.class).clone();
        exerciseQuestionDaoConfig.initIdentityScope(type);

        exerciseAnswerDaoConfig = daoConfigMap.get(ExerciseAnswerDao.class).clone();
        exerciseAnswerDaoConfig.initIdentityScope(type);

        gradeDaoConfig = daoConfigMap.get(GradeDao.class).clone();
        gradeDaoConfig.initIdentityScope(type);

        subjectDaoConfig = daoConfigMap.get(SubjectDao.class).clone();
        subjectDaoConfig.initIdentityScope(type);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        chapterImageDaoConfig = daoConfigMap.get(ChapterImageDao.class).clone();
        chapterImageDaoConfig.initIdentityScope(type);

        subTopicDaoConfig = daoConfigMap.get(SubTopicDao.class).clone();
        subTopicDaoConfig.initIdentityScope(type);

        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        videoQuestionDaoConfig = daoConfigMap.get(VideoQuestionDao.class).clone();
        videoQuestionDaoConfig.initIdentityScope(type);

        videoExternalLinkDaoConfig = daoConfigMap.get(VideoExternalLinkDao.class).clone();
        videoExternalLinkDaoConfig.initIdentityScope(type);

        videoDocumentDaoConfig = daoConfigMap.get(VideoDocumentDao.class).clone();
        videoDocumentDaoConfig.initIdentityScope(type);

        documentDaoConfig = daoConfigMap.get(DocumentDao.class).clone();
        documentDaoConfig.initIdentityScope(type);

        readaloudDaoConfig = daoConfigMap.get(ReadaloudDao.class).clone();
        readaloudDaoConfig.initIdentityScope(type);

        readaloudSlideDaoConfig = daoConfigMap.get(ReadaloudSlideDao.class).clone();
        readaloudSlideDaoConfig.initIdentityScope(type);

        readaloudSlideAudioDaoConfig = daoConfigMap.get(ReadaloudSlideAudioDao.class).clone();
        readaloudSlideAudioDaoConfig.initIdentityScope(type);

        readaloudDictionaryDaoConfig = daoConfigMap.get(ReadaloudDictionaryDao.class).clone();
        readaloudDictionaryDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        applicationSessionLogDaoConfig = daoConfigMap.get(ApplicationSessionLogDao.class).clone();
        applicationSessionLogDaoConfig.initIdentityScope(type);

        studentNoteDaoConfig = daoConfigMap.get(StudentNoteDao.class).clone();
        studentNoteDaoConfig.initIdentityScope(type);

        applicationIssueDaoConfig = daoConfigMap.get(ApplicationIssueDao.class).clone();
        applicationIssueDaoConfig.initIdentityScope(type);

        applicationIssueAttachmentDaoConfig = daoConfigMap.get(ApplicationIssueAttachmentDao.class).clone();
        applicationIssueAttachmentDaoConfig.initIdentityScope(type);

        studentNoteTextDaoConfig = daoConfigMap.get(StudentNoteTextDao.class).clone();
        studentNoteTextDaoConfig.initIdentityScope(type);

        studentNoteAudioDaoConfig = daoConfigMap.get(StudentNoteAudioDao.class).clone();
        studentNoteAudioDaoConfig.initIdentityScope(type);

        studentNoteImageDaoConfig = daoConfigMap.get(StudentNoteImageDao.class).clone();
        studentNoteImageDaoConfig.initIdentityScope(type);

        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        appHeaderDaoConfig = daoConfigMap.get(AppHeaderDao.class).clone();
        appHeaderDaoConfig.initIdentityScope(type);

        appHeaderContentsDaoConfig = daoConfigMap.get(AppHeaderContentsDao.class).clone();
        appHeaderContentsDaoConfig.initIdentityScope(type);

        contentDirectoryDaoConfig = daoConfigMap.get(ContentDirectoryDao.class).clone();
        contentDirectoryDaoConfig.initIdentityScope(type);

        voiceRecordingDaoConfig = daoConfigMap.get(VoiceRecordingDao.class).clone();
        voiceRecordingDaoConfig.initIdentityScope(type);

        favouriteDaoConfig = daoConfigMap.get(FavouriteDao.class).clone();
        favouriteDaoConfig.initIdentityScope(type);

        videoLogDaoConfig = daoConfigMap.get(VideoLogDao.class).clone();
        videoLogDaoConfig.initIdentityScope(type);

        videoDetailLogDaoConfig = daoConfigMap.get(VideoDetailLogDao.class).clone();
        videoDetailLogDaoConfig.initIdentityScope(type);

        exercisePerformanceDaoConfig = daoConfigMap.get(ExercisePerformanceDao.class).clone();
        exercisePerformanceDaoConfig.initIdentityScope(type);

        exercisePerformanceLogDaoConfig = daoConfigMap.get(ExercisePerformanceLogDao.class).clone();
        exercisePerformanceLogDaoConfig.initIdentityScope(type);

        referralHistoryDaoConfig = daoConfigMap.get(ReferralHistoryDao.class).clone();
        referralHistoryDaoConfig.initIdentityScope(type);

        readaloudLogDaoConfig = daoConfigMap.get(ReadaloudLogDao.class).clone();
        readaloudLogDaoConfig.initIdentityScope(type);

        readaloudSlideLogDaoConfig = daoConfigMap.get(ReadaloudSlideLogDao.class).clone();
        readaloudSlideLogDaoConfig.initIdentityScope(type);

        readaloudViewLogDaoConfig = daoConfigMap.get(ReadaloudViewLogDao.class).clone();
        readaloudViewLogDaoConfig.initIdentityScope(type);

        documentLogDaoConfig = daoConfigMap.get(DocumentLogDao.class).clone();
        documentLogDaoConfig.initIdentityScope(type);

        documentViewLogDaoConfig = daoConfigMap.get(DocumentViewLogDao.class).clone();
        documentViewLogDaoConfig.initIdentityScope(type);

        documentPageLogDaoConfig = daoConfigMap.get(DocumentPageLogDao.class).clone();
        documentPageLogDaoConfig.initIdentityScope(type);

        userTopicHistoryDaoConfig = daoConfigMap.get(UserTopicHistoryDao.class).clone();
        userTopicHistoryDaoConfig.initIdentityScope(type);

        actionLogDaoConfig = daoConfigMap.get(ActionLogDao.class).clone();
        actionLogDaoConfig.initIdentityScope(type);

        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        activityDaoConfig.initIdentityScope(type);

        contentTypeDaoConfig = daoConfigMap.get(ContentTypeDao.class).clone();
        contentTypeDaoConfig.initIdentityScope(type);

        conditionTypeDaoConfig = daoConfigMap.get(ConditionTypeDao.class).clone();
        conditionTypeDaoConfig.initIdentityScope(type);

        actionDaoConfig = daoConfigMap.get(ActionDao.class).clone();
        actionDaoConfig.initIdentityScope(type);

        rewardTypeDaoConfig = daoConfigMap.get(RewardTypeDao.class).clone();
        rewardTypeDaoConfig.initIdentityScope(type);

        rewardDaoConfig = daoConfigMap.get(RewardDao.class).clone();
        rewardDaoConfig.initIdentityScope(type);

        rewardConditionDaoConfig = daoConfigMap.get(RewardConditionDao.class).clone();
        rewardConditionDaoConfig.initIdentityScope(type);

        userRewardHistoryDaoConfig = daoConfigMap.get(UserRewardHistoryDao.class).clone();
        userRewardHistoryDaoConfig.initIdentityScope(type);

        userScoreHistoryDaoConfig = daoConfigMap.get(UserScoreHistoryDao.class).clone();
        userScoreHistoryDaoConfig.initIdentityScope(type);

        userScoreDaoConfig = daoConfigMap.get(UserScoreDao.class).clone();
        userScoreDaoConfig.initIdentityScope(type);

        contentRewardDaoConfig = daoConfigMap.get(ContentRewardDao.class).clone();
        contentRewardDaoConfig.initIdentityScope(type);

        rewardTriggerDaoConfig = daoConfigMap.get(RewardTriggerDao.class).clone();
        rewardTriggerDaoConfig.initIdentityScope(type);

        generalDictionaryDaoConfig = daoConfigMap.get(GeneralDictionaryDao.class).clone();
        generalDictionaryDaoConfig.initIdentityScope(type);

        // Last clone-and-scope pair. A DAO added to this session needs the same set of pieces: a
        // config field and a DAO field, a pair like this one, a construction line, a registerDao
        // line, a clearIdentityScope line and a getter. Without the registerDao line, the generic
        // session methods cannot find the DAO; without the clearIdentityScope line, clear() leaves
        // its cache in place.
        dictionaryDaoConfig = daoConfigMap.get(DictionaryDao.class).clone();
        dictionaryDaoConfig.initIdentityScope(type);

        // Every config is scoped before this first DAO is built, because a DAO takes its config at
        // construction. Each DAO also receives this session while later fields, such as
        // dictionaryDao, are still null. A DAO constructor that asked the session for another DAO
        // would therefore get null for any DAO assigned after its own line.
        profileDao = new ProfileDao(profileDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        exerciseQuestionDao = new ExerciseQuestionDao(exerciseQuestionDaoConfig, this);
        exerciseAnswerDao = new ExerciseAnswerDao(exerciseAnswerDaoConfig, this);
        gradeDao = new GradeDao(gradeDaoConfig, this);
        subjectDao = new SubjectDao(subjectDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        chapterImageDao = new ChapterImageDao(chapterImageDaoConfig, this);
        subTopicDao = new SubTopicDao(subTopicDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);
        videoQuestionDao = new VideoQuestionDao(videoQuestionDaoConfig, this);
        videoExternalLinkDao = new VideoExternalLinkDao(videoExternalLinkDaoConfig, this);
        videoDocumentDao = new VideoDocumentDao(videoDocumentDaoConfig, this);
        documentDao = new DocumentDao(documentDaoConfig, this);
        readaloudDao = new ReadaloudDao(readaloudDaoConfig, this);
        readaloudSlideDao = new ReadaloudSlideDao(readaloudSlideDaoConfig, this);
        readaloudSlideAudioDao = new ReadaloudSlideAudioDao(readaloudSlideAudioDaoConfig, this);
        readaloudDictionaryDao = new ReadaloudDictionaryDao(readaloudDictionaryDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        applicationSessionLogDao = new ApplicationSessionLogDao(applicationSessionLogDaoConfig, this);
        studentNoteDao = new StudentNoteDao(studentNoteDaoConfig, this);
        applicationIssueDao = new ApplicationIssueDao(applicationIssueDaoConfig, this);
        applicationIssueAttachmentDao = new ApplicationIssueAttachmentDao(applicationIssueAttachmentDaoConfig, this);
        studentNoteTextDao = new StudentNoteTextDao(studentNoteTextDaoConfig, this);
        studentNoteAudioDao = new StudentNoteAudioDao(studentNoteAudioDaoConfig, this);
        studentNoteImageDao = new StudentNoteImageDao(studentNoteImageDaoConfig, this);
        studentDao = new StudentDao(studentDaoConfig, this);
        appHeaderDao = new AppHeaderDao(appHeaderDaoConfig, this);
        appHeaderContentsDao = new AppHeaderContentsDao(appHeaderContentsDaoConfig, this);
        contentDirectoryDao = new ContentDirectoryDao(contentDirectoryDaoConfig, this);
        voiceRecordingDao = new VoiceRecordingDao(voiceRecordingDaoConfig, this);
        favouriteDao = new FavouriteDao(favouriteDaoConfig, this);
        videoLogDao = new VideoLogDao(videoLogDaoConfig, this);
        videoDetailLogDao = new VideoDetailLogDao(videoDetailLogDaoConfig, this);
        exercisePerformanceDao = new ExercisePerformanceDao(exercisePerformanceDaoConfig, this);
        exercisePerformanceLogDao = new ExercisePerformanceLogDao(exercisePerformanceLogDaoConfig, this);
        referralHistoryDao = new ReferralHistoryDao(referralHistoryDaoConfig, this);
        readaloudLogDao = new ReadaloudLogDao(readaloudLogDaoConfig, this);
        readaloudSlideLogDao = new ReadaloudSlideLogDao(readaloudSlideLogDaoConfig, this);
        readaloudViewLogDao = new ReadaloudViewLogDao(readaloudViewLogDaoConfig, this);
        documentLogDao = new DocumentLogDao(documentLogDaoConfig, this);
        documentViewLogDao = new DocumentViewLogDao(documentViewLogDaoConfig, this);
        documentPageLogDao = new DocumentPageLogDao(documentPageLogDaoConfig, this);
        userTopicHistoryDao = new UserTopicHistoryDao(userTopicHistoryDaoConfig, this);
        actionLogDao = new ActionLogDao(actionLogDaoConfig, this);
        activityDao = new ActivityDao(activityDaoConfig, this);
        contentTypeDao = new ContentTypeDao(contentTypeDaoConfig, this);
        conditionTypeDao = new ConditionTypeDao(conditionTypeDaoConfig, this);
        actionDao = new ActionDao(actionDaoConfig, this);
        rewardTypeDao = new RewardTypeDao(rewardTypeDaoConfig, this);
        rewardDao = new RewardDao(rewardDaoConfig, this);
        rewardConditionDao = new RewardConditionDao(rewardConditionDaoConfig, this);
        userRewardHistoryDao = new UserRewardHistoryDao(userRewardHistoryDaoConfig, this);
        userScoreHistoryDao = new UserScoreHistoryDao(userScoreHistoryDaoConfig, this);
        userScoreDao = new UserScoreDao(userScoreDaoConfig, this);
        contentRewardDao = new ContentRewardDao(contentRewardDaoConfig, this);
        rewardTriggerDao = new RewardTriggerDao(rewardTriggerDaoConfig, this);
        generalDictionaryDao = new GeneralDictionaryDao(generalDictionaryDaoConfig, this);
        // Last DAO built. Only from here on are all DAO fields non-null, and the registration
        // below relies on that; a registerDao call placed above the matching construction line
        // would store null for that class.
        dictionaryDao = new DictionaryDao(dictionaryDaoConfig, this);

        // Registers each DAO under its entity class in the base session's map. The generic session
        // methods, such as insert, update, delete and load(Class, key), use that map to find the
        // DAO for an object or class. Example: session.insert(profile) looks up Profile.class,
        // finds profileDao and delegates the insert to it. An entity class left out here makes
        // those generic methods throw for that class, though getProfileDao() still works.
        registerDao(Profile.class, profileDao);
        registerDao(Exercise.class, exerciseDao);
        registerDao(ExerciseQuestion.class, exerciseQuestionDao);
        registerDao(ExerciseAnswer.class, exerciseAnswerDao);
        registerDao(Grade.class, gradeDao);
        registerDao(Subject.class, subjectDao);
        registerDao(Topic.class, topicDao);
        registerDao(ChapterImage.class, chapterImageDao);
        registerDao(SubTopic.class, subTopicDao);
        registerDao(Video.class, videoDao);
        registerDao(VideoQuestion.class, videoQuestionDao);
        registerDao(VideoExternalLink.class, videoExternalLinkDao);
        registerDao(VideoDocument.class, videoDocumentDao);
        registerDao(Document.class, documentDao);
        registerDao(Readaloud.class, readaloudDao);
        registerDao(ReadaloudSlide.class, readaloudSlideDao);
        registerDao(ReadaloudSlideAudio.class, readaloudSlideAudioDao);
        registerDao(ReadaloudDictionary.class, readaloudDictionaryDao);
        registerDao(School.class, schoolDao);
        registerDao(ApplicationSessionLog.class, applicationSessionLogDao);
        registerDao(StudentNote.class, studentNoteDao);
        registerDao(ApplicationIssue.class, applicationIssueDao);
        registerDao(ApplicationIssueAttachment.class, applicationIssueAttachmentDao);
        registerDao(StudentNoteText.class, studentNoteTextDao);
        registerDao(StudentNoteAudio.class, studentNoteAudioDao);
        registerDao(StudentNoteImage.class, studentNoteImageDao);
        registerDao(Student.class, studentDao);
        registerDao(AppHeader.class, appHeaderDao);
        registerDao(AppHeaderContents.class, appHeaderContentsDao);
        registerDao(ContentDirectory.class, contentDirectoryDao);
        registerDao(VoiceRecording.class, voiceRecordingDao);
        registerDao(Favourite.class, favouriteDao);
        registerDao(VideoLog.class, videoLogDao);
        registerDao(VideoDetailLog.class, videoDetailLogDao);
        registerDao(ExercisePerformance.class, exercisePerformanceDao);
        registerDao(ExercisePerformanceLog.class, exercisePerformanceLogDao);
        registerDao(ReferralHistory.class, referralHistoryDao);
        registerDao(ReadaloudLog.class, readaloudLogDao);
        registerDao(ReadaloudSlideLog.class, readaloudSlideLogDao);
        registerDao(ReadaloudViewLog.class, readaloudViewLogDao);
        registerDao(DocumentLog.class, documentLogDao);
        registerDao(DocumentViewLog.class, documentViewLogDao);
        registerDao(DocumentPageLog.class, documentPageLogDao);
        registerDao(UserTopicHistory.class, userTopicHistoryDao);
        registerDao(ActionLog.class, actionLogDao);
        // Activity.class resolves to the Activity type in this package, since no other type named
        // Activity is imported here; the same holds for Action.class three lines below.
        registerDao(Activity.class, activityDao);
        registerDao(ContentType.class, contentTypeDao);
        registerDao(ConditionType.class, conditionTypeDao);
        registerDao(Action.class, actionDao);
        registerDao(RewardType.class, rewardTypeDao);
        registerDao(Reward.class, rewardDao);
        registerDao(RewardCondition.class, rewardConditionDao);
        registerDao(UserRewardHistory.class, userRewardHistoryDao);
        registerDao(UserScoreHistory.class, userScoreHistoryDao);
        registerDao(UserScore.class, userScoreDao);
        registerDao(ContentReward.class, contentRewardDao);
        registerDao(RewardTrigger.class, rewardTriggerDao);
        registerDao(GeneralDictionary.class, generalDictionaryDao);
        // Dictionary.class names this package's Dictionary type, not java.util.Dictionary, because
        // only java.util.Map is imported from that package. Each entity class appears once in this
        // list, so no registration replaces an earlier one in the base session's class-keyed map.
        registerDao(Dictionary.class, dictionaryDao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads through this session's DAOs read
     * rows from the database and build new objects instead of returning cached ones. Nothing is
     * deleted from the database, and the DAOs, configs and registrations all stay in place, so the
     * session is usable right after the call. Configs scoped with IdentityScopeType.None have no
     * cache, so there is nothing to empty for them.
     */
    public void clear() {
        // Example with a Session scope: loading profile key 5 twice returns one object A. After
        // this line runs, loading key 5 again yields a new object B, while A keeps whatever field
        // values it had and is no longer what a load returns.
        profileDaoConfig.clearIdentityScope();
        exerciseDaoConfig.clearIdentityScope();
        exerciseQuestionDaoConfig.clearIdentityScope();
        exerciseAnswerDaoConfig.clearIdentityScope();
        gradeDaoConfig.clearIdentityScope();
        subjectDaoConfig.clearIdentityScope();
        topicDaoConfig.clearIdentityScope();
        chapterImageDaoConfig.clearIdentityScope();
        subTopicDaoConfig.clearIdentityScope();
        videoDaoConfig.clearIdentityScope();
        videoQuestionDaoConfig.clearIdentityScope();
        videoExternalLinkDaoConfig.clearIdentityScope();
        videoDocumentDaoConfig.clearIdentityScope();
        documentDaoConfig.clearIdentityScope();
        readaloudDaoConfig.clearIdentityScope();
        readaloudSlideDaoConfig.clearIdentityScope();
        readaloudSlideAudioDaoConfig.clearIdentityScope();
        readaloudDictionaryDaoConfig.clearIdentityScope();
        schoolDaoConfig.clearIdentityScope();
        applicationSessionLogDaoConfig.clearIdentityScope();
        studentNoteDaoConfig.clearIdentityScope();
        applicationIssueDaoConfig.clearIdentityScope();
        applicationIssueAttachmentDaoConfig.clearIdentityScope();
        studentNoteTextDaoConfig.clearIdentityScope();
        studentNoteAudioDaoConfig.clearIdentityScope();
        studentNoteImageDaoConfig.clearIdentityScope();
        studentDaoConfig.clearIdentityScope();
        appHeaderDaoConfig.clearIdentityScope();
        appHeaderContentsDaoConfig.clearIdentityScope();
        contentDirectoryDaoConfig.clearIdentityScope();
        voiceRecordingDaoConfig.clearIdentityScope();
        favouriteDaoConfig.clearIdentityScope();
        videoLogDaoConfig.clearIdentityScope();
        videoDetailLogDaoConfig.clearIdentityScope();
        exercisePerformanceDaoConfig.clearIdentityScope();
        exercisePerformanceLogDaoConfig.clearIdentityScope();
        referralHistoryDaoConfig.clearIdentityScope();
        readaloudLogDaoConfig.clearIdentityScope();
        readaloudSlideLogDaoConfig.clearIdentityScope();
        readaloudViewLogDaoConfig.clearIdentityScope();
        documentLogDaoConfig.clearIdentityScope();
        documentViewLogDaoConfig.clearIdentityScope();
        documentPageLogDaoConfig.clearIdentityScope();
        userTopicHistoryDaoConfig.clearIdentityScope();
        actionLogDaoConfig.clearIdentityScope();
        activityDaoConfig.clearIdentityScope();
        contentTypeDaoConfig.clearIdentityScope();
        conditionTypeDaoConfig.clearIdentityScope();
        actionDaoConfig.clearIdentityScope();
        rewardTypeDaoConfig.clearIdentityScope();
        rewardDaoConfig.clearIdentityScope();
        rewardConditionDaoConfig.clearIdentityScope();
        userRewardHistoryDaoConfig.clearIdentityScope();
        userScoreHistoryDaoConfig.clearIdentityScope();
        userScoreDaoConfig.clearIdentityScope();
        contentRewardDaoConfig.clearIdentityScope();
        rewardTriggerDaoConfig.clearIdentityScope();
        generalDictionaryDaoConfig.clearIdentityScope();
        // Last scope cleared. The calls do not depend on one another, so their order has no
        // effect. A config left out of this list would keep serving cached objects after clear()
        // returns.
        dictionaryDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor rather than creating one per call, so every
     * caller shares its config and identity scope. The same holds for every getter below.
     */
    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public ExerciseQuestionDao getExerciseQuestionDao() {
        return exerciseQuestionDao;
    }

    public ExerciseAnswerDao getExerciseAnswerDao() {
        return exerciseAnswerDao;
    }

    public GradeDao getGradeDao() {
        return gradeDao;
    }

    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public ChapterImageDao getChapterImageDao() {
        return chapterImageDao;
    }

    public SubTopicDao getSubTopicDao() {
        return subTopicDao;
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }

    public VideoQuestionDao getVideoQuestionDao() {
        return videoQuestionDao;
    }

    public VideoExternalLinkDao getVideoExternalLinkDao() {
        return videoExternalLinkDao;
    }

    public VideoDocumentDao getVideoDocumentDao() {
        return videoDocumentDao;
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }

    public ReadaloudDao getReadaloudDao() {
        return readaloudDao;
    }

    public ReadaloudSlideDao getReadaloudSlideDao() {
        return readaloudSlideDao;
    }

    public ReadaloudSlideAudioDao getReadaloudSlideAudioDao() {
        return readaloudSlideAudioDao;
    }

    public ReadaloudDictionaryDao getReadaloudDictionaryDao() {
        return readaloudDictionaryDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public ApplicationSessionLogDao getApplicationSessionLogDao() {
        return applicationSessionLogDao;
    }

    public StudentNoteDao getStudentNoteDao() {
        return studentNoteDao;
    }

    public ApplicationIssueDao getApplicationIssueDao() {
        return applicationIssueDao;
    }

    public ApplicationIssueAttachmentDao getApplicationIssueAttachmentDao() {
        return applicationIssueAttachmentDao;
    }

    public StudentNoteTextDao getStudentNoteTextDao() {
        return studentNoteTextDao;
    }

    public StudentNoteAudioDao getStudentNoteAudioDao() {
        return studentNoteAudioDao;
    }

    public StudentNoteImageDao getStudentNoteImageDao() {
        return studentNoteImageDao;
    }

    public StudentDao getStudentDao() {
        return studentDao;
    }

    public AppHeaderDao getAppHeaderDao() {
        return appHeaderDao;
    }

    public AppHeaderContentsDao getAppHeaderContentsDao() {
        return appHeaderContentsDao;
    }

    public ContentDirectoryDao getContentDirectoryDao() {
        return contentDirectoryDao;
    }

    public VoiceRecordingDao getVoiceRecordingDao() {
        return voiceRecordingDao;
    }

    public FavouriteDao getFavouriteDao() {
        return favouriteDao;
    }

    public VideoLogDao getVideoLogDao() {
        return videoLogDao;
    }

    public VideoDetailLogDao getVideoDetailLogDao() {
        return videoDetailLogDao;
    }

    public ExercisePerformanceDao getExercisePerformanceDao() {
        return exercisePerformanceDao;
    }

    public ExercisePerformanceLogDao getExercisePerformanceLogDao() {
        return exercisePerformanceLogDao;
    }

    public ReferralHistoryDao getReferralHistoryDao() {
        return referralHistoryDao;
    }

    public ReadaloudLogDao getReadaloudLogDao() {
        return readaloudLogDao;
    }

    public ReadaloudSlideLogDao getReadaloudSlideLogDao() {
        return readaloudSlideLogDao;
    }

    public ReadaloudViewLogDao getReadaloudViewLogDao() {
        return readaloudViewLogDao;
    }

    public DocumentLogDao getDocumentLogDao() {
        return documentLogDao;
    }

    public DocumentViewLogDao getDocumentViewLogDao() {
        return documentViewLogDao;
    }

    public DocumentPageLogDao getDocumentPageLogDao() {
        return documentPageLogDao;
    }

    public UserTopicHistoryDao getUserTopicHistoryDao() {
        return userTopicHistoryDao;
    }

    public ActionLogDao getActionLogDao() {
        return actionLogDao;
    }

    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public ContentTypeDao getContentTypeDao() {
        return contentTypeDao;
    }

    public ConditionTypeDao getConditionTypeDao() {
        return conditionTypeDao;
    }

    public ActionDao getActionDao() {
        return actionDao;
    }

    public RewardTypeDao getRewardTypeDao() {
        return rewardTypeDao;
    }

    public RewardDao getRewardDao() {
        return rewardDao;
    }

    public RewardConditionDao getRewardConditionDao() {
        return rewardConditionDao;
    }

    public UserRewardHistoryDao getUserRewardHistoryDao() {
        return userRewardHistoryDao;
    }

    public UserScoreHistoryDao getUserScoreHistoryDao() {
        return userScoreHistoryDao;
    }

    public UserScoreDao getUserScoreDao() {
        return userScoreDao;
    }

    public ContentRewardDao getContentRewardDao() {
        return contentRewardDao;
    }

    public RewardTriggerDao getRewardTriggerDao() {
        return rewardTriggerDao;
    }

    public GeneralDictionaryDao getGeneralDictionaryDao() {
        return generalDictionaryDao;
    }

    /**
     * Last getter. Each getter returns a final field that the constructor set to a newly built
     * DAO, so none can return null once construction has finished.
     */
    public DictionaryDao getDictionaryDao() {
        return dictionaryDao;
    }

}

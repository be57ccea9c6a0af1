/*
 * Seeds one grade and subject with a small set of content: a video with one 90 s viewing log, an
 * exercise with one question, a passed attempt and one correct 30 s answer log, and a readaloud
 * with no logs. It then checks the progress queries' counts, times and percentages for that
 * learner. Each progress check runs once with a null subject and once with the seeded subject, and
 * since all content shares one subject, both give the same results. The reward test clears the
 * learner's video logs and adds guest-user logs. It expects a reward conditioned on two completed
 * videos to appear only after the second detail log.
 */
package com.caltavo.muse.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.RawQueries;
import com.caltavo.muse.utils.RewardUtils;
import com.caltavo.muse.viewModel.TopicPerformanceViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Runs the raw SQL of the progress screens and rewards against a fresh schema with one learner's logs. */
@RunWith(RobolectricTestRunner.class)
public class RawSqlTest {

    /**
     * Every seeded row uses these same grade, subject and user values, so the queries find them.
     */
    private static final String GRADE = "Grade 1", SUBJECT = "Science", USER = "u1";
    private Context context;
    private DaoSession session;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The session is opened over the Robolectric application, so each test's inserts go into
        // that test's own database.
        session = AppController.getDaoSession(context);
        session.getGradeDao().insert(new Grade(GRADE, true));
        Topic topic = new Topic();
        topic.setId(2L);
        topic.setGradeId(GRADE);
        topic.setSubjectId(SUBJECT);
        topic.setTopicName("Plants");
        session.getTopicDao().insert(topic);

        Video video = new Video();
        video.setId(5L);
        video.setActive(true);
        video.setGradeId(GRADE);
        video.setSubjectId(SUBJECT);
        video.setTopicId(2L);
        session.getVideoDao().insert(video);
        // The log's id is null here, so insert assigns it. The detail log below reads that
        // assigned id to link to it.
        VideoLog videoLog = new VideoLog(null, true, "2020-01-02 10:00:00.000", null, null, null, 5L, USER, "1,2", true);
        session.getVideoLogDao().insert(videoLog);
        // Its elapsed time of 00:01:30.000 is the source of the 00:01:30 total expected for
        // learning time.
        session.getVideoDetailLogDao().insert(new VideoDetailLog(null, true, "2020-01-02 10:00:00.000",
                videoLog.getId(), "s1", "1,2", "00:01:30.000", "90", USER));

        Exercise exercise = new Exercise();
        exercise.setId(6L);
        exercise.setActive(true);
        exercise.setGradeId(GRADE);
        exercise.setSubjectId(SUBJECT);
        exercise.setTopicId(2L);
        exercise.setExerciseTypeId("MCQ");
        session.getExerciseDao().insert(exercise);
        ExerciseQuestion question = new ExerciseQuestion();
        question.setActive(true);
        question.setExerciseId(6L);
        session.getExerciseQuestionDao().insert(question);
        ExercisePerformance performance = new ExercisePerformance();
        performance.setActive(true);
        performance.setExerciseId(6L);
        performance.setStatus(true);
        performance.setApplicationUserId(USER);
        session.getExercisePerformanceDao().insert(performance);
        ExercisePerformanceLog log = new ExercisePerformanceLog();
        // The performance row was inserted above, so its generated id is set by now and links this
        // answer log to it.
        log.setExercisePerformanceId(performance.getId());
        log.setIsCorrect(true);
        log.setElapsedTime("00:00:30.000");
        session.getExercisePerformanceLogDao().insert(log);

        // The readaloud is active in the same grade and subject but has no logs, so it counts as
        // content that has not been started.
        Readaloud readaloud = new Readaloud();
        readaloud.setId(7L);
        readaloud.setActive(true);
        readaloud.setGradeId(GRADE);
        readaloud.setSubjectId(SUBJECT);
        session.getReadaloudDao().insert(readaloud);
    }

    @Test
    public void progressQueriesCountOneLearnersLogs() {
        RawQueries queries = new RawQueries();
        for (String subject : new String[]{null, SUBJECT}) {
            // Two items have activity for this learner: the video and the exercise.
            assertEquals(2, queries.getTotalItems(context, GRADE, USER, subject));
            assertEquals(1, queries.getTotalChallengesCompleted(context, USER, GRADE, subject));
            // This total comes only from the video detail log's 00:01:30.
            assertEquals("00:01:30", queries.getTotalLearningTime(context, GRADE, USER, subject));
            // This total comes only from the exercise answer log's 00:00:30.
            assertEquals("00:00:30", queries.getTotalLearningTimeExercises(context, USER, GRADE, subject));
            // 66 equals 2 × 100 / 3 with the fraction dropped.
            assertEquals(66, queries.getProgressPercentage(context, subject, GRADE, USER));
            // 100 because the one answer logged is correct.
            assertEquals(100, queries.getPerformancePercentage(context, subject, GRADE, USER));
        }
        // 00:02:00 is the video's 1:30 plus the exercise's 0:30. With a null subject this query
        // returns an empty string and not a time.
        assertEquals("00:02:00", queries.getTotalLearningTimeMaths(context, USER, GRADE, SUBJECT));
        assertEquals("", queries.getTotalLearningTimeMaths(context, USER, GRADE, null));
        // A grade with no content gives 0 items.
        assertEquals(0, queries.getTotalItems(context, "Grade 9", USER, null));

        List<TopicPerformanceViewModel> topics = queries.getTopicIds(context, SUBJECT, USER, GRADE);
        assertEquals("Plants", topics.get(0).getTopicName());
        // This fills the topic models passed to it in place, so the list from getTopicIds is read
        // afterwards.
        queries.getTopicPerformance(context, SUBJECT, USER, GRADE, topics);
        assertEquals("1", topics.get(0).getProfileExercisePerformanceViewModels().get(0).getCorrect());
        assertEquals(Long.valueOf(5L), queries.getKeyFocusAreaList(context, USER).get(0).getId());
        // The recent-tests query reads the grade from this static, so it is set before that call.
        Helper.CURRENT_GRADE = GRADE;
        assertEquals(Long.valueOf(6L), queries.getRecentTests(context, USER).get(0).getId());
    }

    @Test
    public void aRewardTriggeredByCompletedVideosIsFound() {
        // The user id from Helper for this context, used as the owner of the logs the reward query
        // counts.
        String guest = Helper.getApplicationUserId(context);
        // Removes the log set up for the seeded user, so only the guest's logs below are counted.
        session.getVideoLogDao().deleteAll();
        VideoLog videoLog = new VideoLog(null, true, null, null, null, null, 5L, guest, "1", true);
        session.getVideoLogDao().insert(videoLog);
        session.getVideoDetailLogDao().insert(new VideoDetailLog(null, true, null, videoLog.getId(), "s1", "1", "00:00:10.000", "10", guest));

        Reward reward = new Reward();
        reward.setId(3L);
        reward.setActive(true);
        reward.setIsRecurring(false);
        session.getRewardDao().insert(reward);
        // Ties reward 3 to the "Completed" event on "All Content".
        session.getRewardTriggerDao().insert(new RewardTrigger(null, null, null, null, null, null, true, "Completed", "All Content", 3L));
        RewardCondition condition = new RewardCondition();
        condition.setRewardId(3L);
        // The condition asks for a count of 2 completed videos.
        condition.setValue(2f);
        condition.setConditionTypeId("CountCompleted");
        condition.setContentTypeId("Video");
        session.getRewardConditionDao().insert(condition);

        // Only one detail log exists so far, which is below the count of 2, so no reward is
        // returned.
        assertEquals(0, RewardUtils.fetchReward(context, "Video", "Completed", "Video").size());
        // A second detail log on the same video log brings the count to 2, which meets the
        // condition.
        session.getVideoDetailLogDao().insert(new VideoDetailLog(null, true, null, videoLog.getId(), "s1", "2", "00:00:10.000", "10", guest));
        List<Reward> rewards = RewardUtils.fetchReward(context, "Video", "Completed", "Video");
        assertEquals(1, rewards.size());
        assertEquals(Long.valueOf(3L), rewards.get(0).getId());
    }
}

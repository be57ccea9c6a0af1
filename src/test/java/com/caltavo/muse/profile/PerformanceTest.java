/*
 * Checks the profile's performance screens against one seeded, finished attempt of exercise 1 with
 * two logged answers. setUp inserts the attempt and its logs. Each test then opens a profile row
 * through ProfileFlow.tapProfileRow, builds the activity from the returned intent, and reads its
 * texts and lists. Later taps are observed through started(), and every call to it takes one
 * intent off the application's queue of started activities, so each tap's intent must be read
 * before the next tap adds another.
 */
package com.caltavo.muse.profile;

import static com.caltavo.muse.profile.ProfileFlow.laidOut;
import static com.caltavo.muse.profile.ProfileFlow.subjectCards;
import static com.caltavo.muse.profile.ProfileFlow.tapProfileRow;
import static com.caltavo.muse.profile.ProfileFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExerciseDetailPerformanceActivity;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.OverallPerformanceActivity;
import com.caltavo.muse.activities.PerformanceSubject;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    private Application app;
    /**
     * The attempt's row id, used by log() to link each answer and by both tests to check the
     * detail intent.
     */
    private long attemptId;

    @Before
    public void setUp() {
        app = ProfileFlow.signedIn();
        // One finished attempt of the Math MCQ exercise: question 1 right in 10 s, question 2 wrong in 20 s.
        DaoSession session = AppController.getDaoSession(app);
        ExercisePerformance attempt = new ExercisePerformance();
        attempt.setExerciseId(1L);
        attempt.setApplicationUserId("user-Amna");
        attempt.setStatus(true);
        attempt.setActive(true);
        attempt.setCreatedDate("2026-01-05 10:30:00.000");
        // greenDAO's insert returns the new row id, so attemptId is set before log() is called
        // below.
        attemptId = session.getExercisePerformanceDao().insert(attempt);
        // One correct answer in 10 s and one unanswered, wrong one in 20 s; the detail screen
        // later shows 1 correct, 1 incorrect and 00:00:30.
        session.getExercisePerformanceLogDao().insert(log(1L, 2L, true, "00:00:10"));
        session.getExercisePerformanceLogDao().insert(log(2L, null, false, "00:00:20"));
    }

    private ExercisePerformanceLog log(Long question, Long answer, boolean correct, String elapsed) {
        ExercisePerformanceLog log = new ExercisePerformanceLog();
        log.setExercisePerformanceId(attemptId);
        log.setExerciseQuestionId(question);
        log.setExerciseAnswerId(answer);
        // The answer text is the same in both logs; only the flag passed in differs.
        log.setAnswer("7");
        log.setIsCorrect(correct);
        log.setElapsedTime(elapsed);
        return log;
    }

    /**
     * Returns the class name of the next started activity, or null if none was started; each call
     * consumes one intent.
     */
    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void overallPerformanceListsRecentTestsToAnalyzeAndRetest() {
        // The stored overall status is what the screen shows as 85.0% with the matching badge.
        new SharedPreference(app).saveValueInSharedPreference(SharedPreference.PREF_GET_OVERALL_STATUS, "85");
        Intent intent = tapProfileRow(app, R.id.recycler_view_performance, "Overall");
        assertEquals(OverallPerformanceActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(OverallPerformanceActivity.class, intent).setup().get();
        assertEquals("MUSE\nDIAMOND", text(activity, R.id.tv_badge_name));
        assertEquals("85.0%", text(activity, R.id.tv_percentage));
        // Math shows 50%, matching one correct answer out of the two logged; the other subjects
        // have no attempts and show 0%.
        assertEquals(Arrays.asList("Math 50%", "Urdu 0%", "Science 0%", "English 0%"), subjectCards(activity));
        // Key focus area: the video of the topic of the weakest exercise.
        assertEquals("Counting to Ten", text(laidOut(activity, R.id.recycler_view_key_focus_areas).getChildAt(0), R.id.tv_content_name));
        RecyclerView tests = laidOut(activity, R.id.recycler_view_recently_taking_test);
        assertEquals(1, tests.getAdapter().getItemCount());
        View row = tests.getChildAt(0);
        assertEquals("How Many?", text(row, R.id.tv_content_name));

        row.findViewById(R.id.tv_analyse).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The attempt id travels under this key; getLongExtra returns 0 when the key is missing,
        // and 0 does not match the inserted id.
        assertEquals(attemptId, detail.getLongExtra("ExercisePerformanceId", 0));
        Activity attempt = Robolectric.buildActivity(ExerciseDetailPerformanceActivity.class, detail).setup().get();
        assertEquals("How Many?", text(attempt, R.id.tv_exercise_name));
        assertEquals("Numbers", text(attempt, R.id.tv_topic_name));
        assertEquals("1", text(attempt, R.id.tv_correct));
        assertEquals("1", text(attempt, R.id.tv_incorrect));
        assertEquals("00:00:30", text(attempt, R.id.tv_overall_time));
        assertEquals(2, laidOut(attempt, R.id.recyler_view_questions).getAdapter().getItemCount());
        // A video of the same topic opens in the player.
        Helper.CURRENT_CONTENTID = null;
        laidOut(attempt, R.id.recyler_view_videos).getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals(ExoPlayer.class.getName(), started());
        assertEquals(Long.valueOf(1L), Helper.CURRENT_CONTENTID);
        // Retry from the attempt detail reopens the exercise.
        attempt.findViewById(R.id.tv_exercise_name).performClick();
        assertEquals(MCQsActivity.class.getName(), started());

        // Cleared so the assertion below proves that the retest tap sets the profile flag.
        Helper.IS_FROM_PROFILE = false;
        row.findViewById(R.id.tv_retest).performClick();
        assertEquals(MCQsActivity.class.getName(), started());
        assertTrue(Helper.IS_FROM_PROFILE);
        assertEquals(Long.valueOf(1L), Helper.CURRENT_CONTENTID);
    }

    @Test
    public void subjectPerformanceGoesTopicByTopicAndSubjectsWithoutChallengesOnlyPrompt() {
        Intent intent = tapProfileRow(app, R.id.recycler_view_performance, "Math");
        assertEquals(PerformanceSubject.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PerformanceSubject.class, intent).setup().get();
        RecyclerView topics = laidOut(activity, R.id.recycler_topic_performance);
        // Math has one topic with attempts, holding the one exercise.
        assertEquals(1, topics.getAdapter().getItemCount());
        View topic = topics.getChildAt(0);
        assertEquals("Numbers", text(topic, R.id.tv_unit_name));
        // The inner list of exercises is laid out together with its topic row, so its first child
        // is already bound.
        View exercise = ((RecyclerView) topic.findViewById(R.id.recycler_unit_list)).getChildAt(0);
        assertEquals("How Many?", text(exercise, R.id.tv_exercise_name));
        assertEquals("1", text(exercise, R.id.tv_correct));
        assertEquals("1", text(exercise, R.id.tv_incorrect));
        exercise.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ExerciseDetailPerformanceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(attemptId, detail.getLongExtra("ExercisePerformanceId", 0));

        // English has no completed challenge: its row only shows a prompt.
        assertNull(tapProfileRow(app, R.id.recycler_view_performance, "English"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

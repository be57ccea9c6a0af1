/*
 * Robolectric tests for the overall and per-subject progress screens that open from the profile's
 * progress list. A private helper writes a completed watch of video 1 with its elapsed time, dated
 * a given number of days back. Each test combines such watches with exercise results or a stored
 * overall percentage. It then builds the screen from the intent that tapProfileRow returns and
 * reads the badge, the percentages, the counts, the learning time and the chart. Whenever the date
 * spinner changes, the main looper is idled so the screen redraws before it is read.
 */
package com.caltavo.muse.profile;

import static com.caltavo.muse.profile.ProfileFlow.laidOut;
import static com.caltavo.muse.profile.ProfileFlow.subjectCards;
import static com.caltavo.muse.profile.ProfileFlow.tapProfileRow;
import static com.caltavo.muse.profile.ProfileFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.OverallProgressActivity;
import com.caltavo.muse.activities.ProgressSubjectDetail;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.VideoDetailLog;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    private Application app;

    @Before
    public void setUp() {
        app = ProfileFlow.signedIn();
    }

    /**
     * Records one completed watch by the signed-in user daysAgo days before now, with elapsed
     * given as hours, minutes and seconds.
     */
    private void watched(DaoSession session, int daysAgo, String elapsed) {
        // The timestamp includes milliseconds, in the same pattern for the log and its detail row.
        String when = LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        VideoLog log = new VideoLog();
        log.setVideoId(1L);
        log.setApplicationUserId("user-Amna");
        log.setActive(true);
        log.setIsCompleted(true);
        log.setCreatedDate(when);
        session.getVideoLogDao().insert(log);
        VideoDetailLog detail = new VideoDetailLog();
        // The detail row points at the log through the id the insert just assigned, so the log
        // must be inserted first.
        detail.setVideoLogId(log.getId());
        detail.setApplicationUserId("user-Amna");
        detail.setActive(true);
        detail.setElapsedTime(elapsed);
        detail.setCreatedDate(when);
        session.getVideoDetailLogDao().insert(detail);
    }

    @Test
    public void overallProgressShowsBadgeMinutesPerDayAndFiltersByDate() {
        DaoSession session = AppController.getDaoSession(app);
        watched(session, 0, "00:05:00");
        watched(session, 10, "00:03:00");
        // Stored as text with two decimals; the screen shows it with one decimal and gives it the
        // silver badge.
        new SharedPreference(app).saveValueInSharedPreference(SharedPreference.PREF_GET_OVERALL_PERCENTAGE, "45.25");

        Intent intent = tapProfileRow(app, R.id.recycler_view_progress, "OVERALL");
        assertEquals(OverallProgressActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(OverallProgressActivity.class, intent).setup().get();
        assertEquals("MUSE\nSILVER", text(activity, R.id.tv_badge_name));
        assertEquals("45.2%", text(activity, R.id.tv_percentage));
        assertEquals(Arrays.asList("Math 25%", "Urdu 0%", "Science 0%", "English 0%"), subjectCards(activity));
        assertEquals("1", text(activity, R.id.tv_topics_learned));
        // The two watches add up: 5 + 3 gives "8 min(s)". Each falls on its own day, so the
        // chart's first data set holds two points.
        assertEquals("8 min(s)", text(activity, R.id.tv_learning_time));
        LineChart chart = activity.findViewById(R.id.chart1);
        assertEquals(2, ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size());
        // The recently completed video opens again from the list.
        Helper.CURRENT_CONTENTID = null;
        // The first card of the recently learned list is the completed video 1.
        laidOut(activity, R.id.recycler_view_recently_learned).getChildAt(0).findViewById(R.id.card_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ExoPlayer.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Long.valueOf(1L), Helper.CURRENT_CONTENTID);

        // Last 7 days: the day ten days ago drops out of the chart and the total.
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(1);
        // Idling runs the spinner's selection callback. Only the watch from today remains, so the
        // time is 5 minutes on one point.
        ShadowLooper.idleMainLooper();
        assertEquals("5 min(s)", text(activity, R.id.tv_learning_time));
        assertEquals(1, ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size());
    }

    @Test
    public void theGraphComesBackWhenTheOverallFilterFollowsAnEmptyWeek() {
        // The only watch is ten days old, so the seven-day filter finds nothing.
        watched(AppController.getDaoSession(app), 10, "00:03:00");
        Intent intent = tapProfileRow(app, R.id.recycler_view_progress, "OVERALL");
        Activity activity = Robolectric.buildActivity(OverallProgressActivity.class, intent).setup().get();
        Spinner filter = activity.findViewById(R.id.spinner1);
        filter.setSelection(1);
        ShadowLooper.idleMainLooper();
        // An empty range hides the graph container.
        assertEquals(View.GONE, activity.findViewById(R.id.container_graph).getVisibility());
        // Switching back to the first filter must show the graph again and keep the new-user
        // layout hidden, because a watch falls in that range.
        filter.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_graph).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_new_user1).getVisibility());
    }

    @Test
    public void subjectProgressCountsTheDoneItemsOfTheSubject() {
        DaoSession session = AppController.getDaoSession(app);
        watched(session, 0, "00:05:00");
        // A completed exercise is added to today's watch, so the subject has one done exercise and
        // one done video.
        ExercisePerformance done = new ExercisePerformance();
        done.setExerciseId(1L);
        done.setApplicationUserId("user-Amna");
        done.setStatus(true);
        session.getExercisePerformanceDao().insert(done);

        Intent intent = tapProfileRow(app, R.id.recycler_view_progress, "Math");
        assertEquals(ProgressSubjectDetail.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ProgressSubjectDetail.class, intent).setup().get();
        assertEquals("Math", text(activity, R.id.tv_subject));
        // One of three exercises, no ebooks and the one video are done, which is 2 of 4 items and
        // matches the 50% shown.
        assertEquals("1/3", text(activity, R.id.tv_exercisescount));
        assertEquals("0/0", text(activity, R.id.tv_ebook_count));
        assertEquals("1/1", text(activity, R.id.tv_videos_count));
        assertEquals("50%", text(activity, R.id.tv_percentage));
    }

    @Test
    public void aSubjectWithNothingToLearnInTheGradeShowsNoProgress() {
        // In Grade 2 the subject has nothing to learn, and with zero items the screen shows 0%.
        TestSupport.signIn(app, "Amna", "Grade 2");
        Intent intent = tapProfileRow(app, R.id.recycler_view_progress, "Math");
        Activity activity = Robolectric.buildActivity(ProgressSubjectDetail.class, intent).setup().get();
        assertEquals("0%", text(activity, R.id.tv_percentage));
    }
}

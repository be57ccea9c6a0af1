/*
 * Robolectric tests of the lesson map screen, run on the seed content that the base class imports
 * before each test. Each test sets the topic, builds the screen through map(), then clicks map
 * items and checks three things: which activity the app asked to start, what the latest dialog
 * shows, and what the screen wrote to the database or preferences. A map item is reached through
 * its view id, which is its 1-based position on the map. Tests change static Helper fields; the
 * base class setup resets grade, subject and access counter, but not the topic.
 */
package com.caltavo.muse.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.DocumentActivity;
import com.caltavo.muse.activities.Ebook;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.utils.Helper;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonMapTest extends HomeFlow {

    /**
     * The topic is set before setup() so the activity builds the map of topic 1. The idle lets
     * work posted to the main looper during setup finish before callers count or click items.
     */
    private LessonMapActivity map() {
        Helper.CURRENT_TOPICID = 1L;
        LessonMapActivity map = Robolectric.buildActivity(LessonMapActivity.class).setup().get();
        idle();
        return map;
    }

    /**
     * Clicks the item with the given id, then checks the class of the next started activity.
     * Passing null for screen asserts that nothing started, as when the tap shows a dialog
     * instead. Each call takes one intent from the started queue, so consecutive taps each check
     * only their own result.
     */
    private void tap(LessonMapActivity map, int item, Class<?> screen) {
        map.findViewById(item).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Reads the instruction text of the most recent dialog. The offline test uses it to compare
     * against the internet error string.
     */
    private String lastPrompt() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ex_instruction)).getText().toString();
    }

    @Test
    public void theRoadShowsTheTopicInOrderWithItsProgressAndEachItemOpensItsScreen() {
        // Signing in and setting the school-login flag gives the map its full item set, which is
        // the 5 counted below.
        TestSupport.signIn(app, "Test2", "Grade 1");
        prefs.saveValueInSharedPreference(prefs.IS_SCHOOL_LOGIN, true);
        // One passed performance for exercise 1, owned by the signed-in user, is the only progress
        // in the database. It accounts for the 25 the progress bar must show.
        ExercisePerformance done = new ExercisePerformance();
        done.setExerciseId(1L);
        done.setStatus(true);
        done.setApplicationUserId(Helper.getApplicationUserId(app));
        session.getExercisePerformanceDao().insert(done);
        LessonMapActivity map = map();
        assertEquals(5, ((ViewGroup) map.findViewById(R.id.container_map_items)).getChildCount());
        assertEquals(25, ((ProgressBar) map.findViewById(R.id.progressBar)).getProgress());
        tap(map, 1, ExoPlayer.class);
        tap(map, 2, MCQsActivity.class);
        tap(map, 5, DocumentActivity.class);
        // Subject Urdu with topic 4 is built as a fresh map, whose first item opens the e-book
        // reader rather than the video player.
        Helper.CURRENT_SUBJECTID = "Urdu";
        Helper.CURRENT_TOPICID = 4L;
        tap(Robolectric.buildActivity(LessonMapActivity.class).setup().get(), 1, Ebook.class);
    }

    /** A failed exercise, or a video left part way, keeps the topic from being completed. */
    @Test
    public void failedOrUnfinishedItemsLeaveTheTopicOpen() {
        TestSupport.signIn(app, "Test2", "Grade 1");
        String user = Helper.getApplicationUserId(app);
        // Every exercise of topic 1 gets a failed result and every video of topic 1 gets an
        // unfinished log, all for the same user. Opening the map must then leave the topic
        // incomplete and add no history row.
        for (Exercise exercise : session.getExerciseDao().queryBuilder().where(ExerciseDao.Properties.TopicId.eq(1L)).list()) {
            ExercisePerformance failed = new ExercisePerformance();
            failed.setExerciseId(exercise.getId());
            failed.setStatus(false);
            failed.setApplicationUserId(user);
            session.getExercisePerformanceDao().insert(failed);
        }
        for (Video video : session.getVideoDao().queryBuilder().where(VideoDao.Properties.TopicId.eq(1L)).list()) {
            VideoLog unfinished = new VideoLog();
            unfinished.setVideoId(video.getId());
            unfinished.setIsCompleted(false);
            unfinished.setApplicationUserId(user);
            session.getVideoLogDao().insert(unfinished);
        }
        map();
        assertFalse(session.getTopicDao().load(1L).getIsCompleted());
        assertEquals(0, session.getUserTopicHistoryDao().count());
    }

    @Test
    public void guestsOpenThreeItemsAndOfflineItemsOpenOnlyOnceDownloaded() {
        // As a guest with access counter 2 the map shows 4 items, against 5 for the signed-in
        // school user in the first test. Item 2 shows a dialog with a continue button instead of
        // opening.
        Helper.ACCESS_COUNTER = 2;
        LessonMapActivity map = map();
        assertEquals(4, ((ViewGroup) map.findViewById(R.id.container_map_items)).getChildCount());
        tap(map, 1, ExoPlayer.class);
        tap(map, 2, null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue) != null);

        // After signing in, a long click on item 1 asks for a download. The service start arrives
        // asynchronously, so the test polls for it.
        TestSupport.signIn(app, "Test2", "Grade 1");
        assertTrue(map.findViewById(1).performLongClick());
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds DownloadService
        // from the captured intent and starts it by hand. It then waits until Helper reports
        // content 55 with id 1 as downloaded.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertTrue(waitFor(() -> Helper.isContentDownloaded(app, 55, 1L)));

        // With no active network, item 2 answers with the internet error prompt. Item 1, now
        // downloaded, still opens the player.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(map, 2, null);
        assertEquals(app.getString(R.string.error_internet_connect), lastPrompt());
        tap(map, 1, ExoPlayer.class);
    }

    @Test
    public void optionsSetTheVideoLanguageAndWifiOnlyDownloads() {
        // The hint icon opens the options dialog, where spinner entry 1 chooses the second
        // language and the switch turns on wifi-only downloads. The 2 s idle gives their listeners
        // time to save both preferences; after dismissal the language-changed flag must be false.
        LessonMapActivity map = map();
        map.findViewById(R.id.iv_hint).performClick();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_language)).setSelection(1);
        ((SwitchButton) ShadowDialog.getLatestDialog().findViewById(R.id.toggle_btn_download_mode)).toggle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Helper.languages[1], prefs.getStringValue(app.getString(R.string.PREF_LANGUAGE)));
        assertTrue(prefs.getBooleanValue(app.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY)));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertFalse(prefs.getBooleanValue(app.getString(R.string.PREF_LANGUAGE_CHANGED)));
    }

    @Test
    public void openingAndClosingTheOptionsKeepsTheDownloadedVideos() {
        // Video 1 is marked downloaded before the map opens. Opening and dismissing the options
        // dialog must not clear that flag.
        Video video = session.getVideoDao().load(1L);
        video.setIsDownloaded(true);
        session.getVideoDao().update(video);
        LessonMapActivity map = map();
        map.findViewById(R.id.iv_hint).performClick();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(session.getVideoDao().load(1L).getIsDownloaded());
    }
}

/*
 * Runs MySyncAdapter.onPerformSync directly for a signed-in user, then polls for up to 30 seconds
 * for the rows and preferences it changes. Tests first seed local rows a sync should post (session
 * logs, exercise performance, score history) and then call sync(). They then check the post flags,
 * pulled tables such as Video and Topic, and the stored scores. The static waitFor here is also
 * used by the other tests of this package.
 */
package com.caltavo.muse.sync;

import android.Manifest;
import android.app.Application;
import android.content.SyncResult;
import android.os.Bundle;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.database.ApplicationSessionLog;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.syncmanager.MySyncAdapter;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncRunTest {
    /**
     * Every seeded row carries this user id, and the assertions that those rows get posted depend
     * on it belonging to the user signIn makes current.
     */
    private static final String USER = "user-Ali";
    private Application app;
    private DaoSession session;

    @Before
    public void signedIn() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(app, "Ali", "Grade 1");
        // Robolectric's shadow application denies permissions until a test grants them, so this
        // one is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        session = AppController.getDaoSession(app);
    }

    @Test
    public void aSyncPostsTheClosedSessionsAndScoresAndPullsTheContentUpdatedSinceTheLastSync() throws Exception {
        session.getApplicationSessionLogDao().insert(sessionLog("s1", "2026-01-01 10:00:00"));
        session.getApplicationSessionLogDao().insert(sessionLog("s2", "2026-01-02 10:00:00"));
        ExercisePerformance performance = new ExercisePerformance();
        performance.setActive(true);
        performance.setApplicationUserId(USER);
        performance.setExerciseId(1L);
        session.getExercisePerformanceDao().insert(performance);
        UserScoreHistory score = videoScore(7);

        sync();

        SharedPreference preferences = new SharedPreference(app);
        // A single condition covers every expected result, including the PRE_SYNC_COMPLETED flag,
        // so the wait ends only when all of them hold.
        waitFor(() -> Boolean.TRUE.equals(session.getApplicationSessionLogDao().load("s1").getPostStatus())
                && Boolean.TRUE.equals(session.getExercisePerformanceDao().load(performance.getId()).getPostStatus())
                && session.getUserScoreDao().count() > 0 && session.getVideoDao().count() > 0
                && preferences.getBooleanValue(app.getString(R.string.PRE_SYNC_COMPLETED)));
        // The newest session is still open and waits for the next run.
        assertEquals(false, session.getApplicationSessionLogDao().load("s2").getPostStatus());
        assertEquals(Boolean.TRUE, session.getUserScoreHistoryDao().load(score.getId()).getPostStatus());
        assertEquals(7, (int) session.getUserScoreDao().loadAll().get(0).getValue());
        assertEquals(7, (int) session.getProfileDao().loadAll().get(0).getScore());
        assertTrue(session.getTopicDao().count() > 0);

        // The next run finds the posted scores on the server and stores the user's rank.
        sync();
        waitFor(() -> preferences.getStringValue(SharedPreference.PREF_GET_OVERALL_STATUS).startsWith("100"));
    }

    /** The server's score for a type that already has a row is saved over the old value. */
    @Test
    public void aSyncSavesTheServersScoreOverTheStoredOne() {
        UserScore old = new UserScore();
        old.setApplicationUserId(USER);
        old.setContentTypeId("Video");
        old.setValue(3);
        session.getUserScoreDao().insert(old);
        UserScoreHistory score = videoScore(7);

        sync();

        waitFor(() -> Boolean.TRUE.equals(session.getUserScoreHistoryDao().load(score.getId()).getPostStatus()));
        // DaoSession.clear() empties greenDAO's identity cache, so the load below reads the row
        // from the database instead of returning the cached object that still holds 3.
        session.clear();
        assertNotEquals(3, (int) session.getUserScoreDao().load(old.getId()).getValue());
    }

    /**
     * Calls onPerformSync on the test thread with the adapter built with true as its second
     * argument. The call uses the app's sync account, an empty Bundle, the authority from
     * resources, a null provider client and a fresh SyncResult.
     */
    private void sync() {
        new MySyncAdapter(app, true).onPerformSync(Helper.CreateSyncAccount(app), new Bundle(),
                app.getString(R.string.sync_content_authority), null, new SyncResult());
    }

    /** A Video score of the user that the next sync posts. */
    private UserScoreHistory videoScore(int value) {
        UserScoreHistory score = new UserScoreHistory();
        score.setApplicationUserId(USER);
        score.setContentTypeId("Video");
        score.setValue(value);
        session.getUserScoreHistoryDao().insert(score);
        return score;
    }

    /**
     * The one timestamp serves as both created date and session start. Post status begins false so
     * the log counts as unposted.
     */
    private static ApplicationSessionLog sessionLog(String id, String created) {
        ApplicationSessionLog log = new ApplicationSessionLog();
        log.setId(id);
        log.setActive(true);
        log.setApplicationUserId(USER);
        log.setCreatedDate(created);
        log.setSessionStartTime(created);
        log.setPostStatus(false);
        return log;
    }

    /**
     * Fails the test when TestSupport.waitFor returns false, that is, when the condition did not
     * hold within 30000 ms.
     */
    static void waitFor(BooleanSupplier done) {
        assertTrue(TestSupport.waitFor(done, 30000));
    }
}

/*
 * Drives the app's two outside entry points under Robolectric and checks where each sends the
 * user. The first entry point is a view intent carrying a link, sent to RedirectActivity. The
 * second is a tap intent with ContentType and ContentId extras, sent to
 * RedirectPushNotificationActivity. Each step builds the entry activity and idles the main looper
 * so posted work runs. It then takes the next started activity from the application shadow.
 * Referral rows are read through the DaoSession to see which links were logged.
 */
package com.caltavo.muse.sync;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.caltavo.muse.TestSupport;
import com.caltavo.muse.PushNotification.RedirectActivity;
import com.caltavo.muse.PushNotification.RedirectPushNotificationActivity;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.DocumentActivity;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.InteractiveReadAloudActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.UnityBridgeActivity;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.ReferralHistory;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.starseed.speechtotext.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entry from outside: a deep link and a notification tap. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private Application app;
    private DaoSession session;

    @Before
    public void importSeed() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // ACCESS_COUNTER is a static, which outlives a single test, so it is reset before each
        // one.
        Helper.ACCESS_COUNTER = 0;
        TestSupport.importContent(app);
        session = AppController.getDaoSession(app);
    }

    /** Downloads live in fetch's one shared store: later tests start without this one's. */
    @After
    public void forgetDownloads() {
        com.tonyodev.fetch2.Fetch.Impl.getInstance(Helper.initFetchConfiguration(app)).removeAll();
    }

    @Test
    public void aDeepLinkLogsTheReferralAndOpensTheLinkedContentElseSignInOrHome() throws Exception {
        open("https://muse.example/open?ContentType=Video&ContentId=1&Campaign=spring&Source=sms");
        assertEquals(ExoPlayer.class.getName(), next());
        ReferralHistory kept = session.getReferralHistoryDao().loadAll().get(0);
        assertEquals("spring", kept.getCampaign());
        assertEquals(Long.valueOf(1), kept.getTopicId());
        // Polls until a log line under the tag getDeepLinkDataDao starts with onSuccess, so that
        // work has reported back before the next link is opened.
        SyncRunTest.waitFor(() -> ShadowLog.getLogsForTag("getDeepLinkDataDao").stream().anyMatch(log -> log.msg.startsWith("onSuccess")));

        open("https://muse.example/open?Source=sms");
        assertEquals(LoginActivity.class.getName(), next());
        open("https://muse.example/open");
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals(1, session.getReferralHistoryDao().count());

        TestSupport.signIn(app, "Ali", "Grade 1");
        open("https://muse.example/open?Username=Ali");
        assertEquals(DiscoveryCenterActivity.class.getName(), next());
        assertEquals(2, session.getReferralHistoryDao().count());
    }

    /** Ids are per table: Exercise 1, Video 1 and Document 1 share topic 1; a school sign-in shows the documents. */
    @Test
    public void aLinkOrANotificationTapOpensTheContentOfItsOwnTypeAndId() {
        TestSupport.signIn(app, "Ali", "Grade 1");
        new SharedPreference(app).saveValueInSharedPreference(SharedPreference.IS_SCHOOL_LOGIN, true);
        Object[][] contents = {{"Exercise", 1L, MCQsActivity.class}, {"Video", 1L, ExoPlayer.class},
                {"Document", 1L, DocumentActivity.class}, {"Readaloud", 2L, InteractiveReadAloudActivity.class}};
        // Each content is opened twice, first by link and then by tap, and both must reach the
        // same screen. Helper.CURRENT_CONTENTID must then equal the Long from the table, e.g. 1L
        // for Video, although the tap passed the id as the string "1".
        for (Object[] content : contents) {
            open("https://muse.example/open?ContentType=" + content[0] + "&ContentId=" + content[1]);
            assertEquals(((Class<?>) content[2]).getName(), next());
            Intent tap = new Intent(app, RedirectPushNotificationActivity.class)
                    .putExtra("ContentType", (String) content[0]).putExtra("ContentId", content[1].toString());
            Robolectric.buildActivity(RedirectPushNotificationActivity.class, tap).setup();
            assertEquals(((Class<?>) content[2]).getName(), next());
            assertEquals(content[1], Helper.CURRENT_CONTENTID);
        }
    }

    /** A decimal id still opens its content; a tap for content that is not here, or of an unknown type, leaves no blank screen. */
    @Test
    public void aTapWithADecimalIdOpensItAndOneForMissingContentGoesHome() {
        TestSupport.signIn(app, "Ali", "Grade 1");
        tap("Video", "1.0");
        assertEquals(ExoPlayer.class.getName(), next());
        // 999 is not a Video in the seed content, so the expected landing is the home screen,
        // DiscoveryCenterActivity.
        tap("Video", "999");
        assertEquals(DiscoveryCenterActivity.class.getName(), next());
        // Only the redirect activity's own finishing is checked for the unknown type; no started
        // activity is read.
        assertTrue(tap("Quiz", "1").isFinishing());
    }

    @Test
    public void aTapOrALinkToAGameDownloadsItThenStartsTheHost() throws Exception {
        Helper.setContentRootPath(app, false);
        // The tap is sent only after the ContentDirectory table has at least one row.
        SyncRunTest.waitFor(() -> session.getContentDirectoryDao().count() > 0);
        Intent tap = new Intent(app, RedirectPushNotificationActivity.class)
                .putExtra("ContentType", "Game").putExtra("ContentId", "11");
        Robolectric.buildActivity(RedirectPushNotificationActivity.class, tap).setup();
        SyncRunTest.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The service gets the intent the tap queued, with flags 0 and start id 1 passed to
        // onStartCommand.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        SyncRunTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Boolean.TRUE, session.getExerciseDao().load(11L).getIsDownloaded());
        assertTrue(new File(Helper.LOCAL_PATH + "/Content/Game/ShapePuzzle/ShapePuzzle.zip").exists());
        Intent bridge = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        Robolectric.buildActivity(UnityBridgeActivity.class, bridge).setup();
        assertEquals(MainActivity.class.getName(), next());

        // With IS_GAME_OPEN saved as false, a link to the now downloaded Game 11 is expected to go
        // straight to UnityBridgeActivity.
        new SharedPreference(app).saveValueInSharedPreference("IS_GAME_OPEN", false);
        open("https://muse.example/open?ContentType=Game&ContentId=11");
        assertEquals(UnityBridgeActivity.class.getName(), next());
    }

    /**
     * Returns the built activity so callers can inspect its state, such as isFinishing().
     */
    private RedirectPushNotificationActivity tap(String type, String id) {
        Intent tap = new Intent(app, RedirectPushNotificationActivity.class).putExtra("ContentType", type).putExtra("ContentId", id);
        return Robolectric.buildActivity(RedirectPushNotificationActivity.class, tap).setup().get();
    }

    /**
     * Idles the main looper after setup so work the redirect posts has run before the caller reads
     * the next started activity.
     */
    private void open(String link) {
        Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes and removes the next started activity from the shadow's queue. If nothing was started,
     * getNextStartedActivity gives null and getComponent throws a NullPointerException.
     */
    private String next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}

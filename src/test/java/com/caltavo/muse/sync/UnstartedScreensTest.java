/*
 * Starts by hand screens, a requester and a download service that no app code launches, and checks
 * each still works against the seed content. One test walks two older home screens from their
 * subject buttons to ChapterActivity and on to the chapter-image download. One checks that two
 * sync test screens and SyncRequester reach the app's sync account and authority. One checks only
 * that three download screens open and that the AWS download service returns START_STICKY.
 */
package com.caltavo.muse.sync;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.Services.DownloadServiceAws;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.DownloadManagerActivity;
import com.caltavo.muse.activities.DownloadProgressActivity;
import com.caltavo.muse.activities.SplashChapImgDownloadsActivity;
import com.caltavo.muse.activities.SubjectsActivity;
import com.caltavo.muse.animation.SubjectAnimation;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.syncmanager.PeriodicSync;
import com.caltavo.muse.syncmanager.SyncRequester;
import com.caltavo.muse.syncmanager.perodicSync2;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens and classes that no class of the app starts (jobs 50-52). */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetDownloads() {
        com.tonyodev.fetch2.Fetch.Impl.getInstance(Helper.initFetchConfiguration(app)).removeAll();
    }

    @Test
    public void theOlderHomeScreensOpenTheChaptersOfATappedSubject() throws Exception {
        TestSupport.importContent(app);
        TestSupport.signIn(app, "Ali", "Grade 1");
        // Waits until exactly four RewardTrigger rows exist before the profile row is added.
        SyncRunTest.waitFor(() -> AppController.getDaoSession(app).getRewardTriggerDao().count() == 4);
        // The first day of sign-ins is a streak of one day.
        AppController.getDaoSession(app).getProfileDao().insert(new Profile(null, null, "user-Ali", 0));
        Helper.mapApplicationSessionLogData(app);
        // Both home screens get the same checks. The second subject button must read Urdu, and a
        // click on the first must open ChapterActivity with an AreChapterImagesDownloaded extra
        // and set CURRENT_SUBJECTID to Math. Only SubjectsActivity is expected to show the Daily
        // Streak dialog.
        for (Class<? extends Activity> home : new Class[]{SubjectsActivity.class, SubjectAnimation.class}) {
            Activity screen = Robolectric.buildActivity(home).setup().get();
            ShadowLooper.idleMainLooper();
            if (home == SubjectsActivity.class) {
                assertEquals("Daily Streak", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
            }
            ViewGroup buttons = screen.findViewById(R.id.containerbtnSubjects);
            assertEquals("Urdu", ((TextView) buttons.getChildAt(1).findViewById(R.id.tv_subject_game)).getText().toString());
            // Earlier started activities and the previous pass's subject are cleared so the checks
            // below see only this click's effects.
            shadowOf(app).clearNextStartedActivities();
            Helper.CURRENT_SUBJECTID = null;
            buttons.getChildAt(0).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ChapterActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.hasExtra("AreChapterImagesDownloaded"));
            assertEquals("Math", Helper.CURRENT_SUBJECTID);
        }
        // The chapter images that the tap queued are downloaded by the AWS twin of the download service as well.
        SharedPreference preferences = new SharedPreference(app);
        // Drains started services until a DownloadService intent appears. Any other service
        // intents met on the way are consumed and ignored.
        SyncRunTest.waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(DownloadService.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        assertFalse(preferences.getContentDirList(preferences.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST).isEmpty());
        // The AWS service is started without an intent of its own, after the saved download list
        // was shown to be non-empty.
        Robolectric.buildService(DownloadServiceAws.class).create().startCommand(0, 1);
        SyncRunTest.waitFor(() -> {
            // Any regular file under Content/Math/Numbers counts as a finished download. An
            // IOException, such as NoSuchFileException while the folder is not yet made, means
            // keep waiting.
            try (Stream<Path> files = Files.walk(Paths.get(Helper.LOCAL_PATH, "Content", "Math", "Numbers"))) {
                return files.anyMatch(Files::isRegularFile);
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void theSyncTestScreensAndTheRequesterReachTheAppsSyncAdapter() {
        // The account is rebuilt from the resource name and type rather than taken from
        // Helper.CreateSyncAccount, so the counts match only if the screens use those same values.
        Account account = new Account(app.getString(R.string.sync_account_name), app.getString(R.string.sync_account_type));
        String authority = app.getString(R.string.sync_content_authority);
        Robolectric.buildActivity(PeriodicSync.class).setup().get().findViewById(R.id.btnRequestSync).performClick();
        assertEquals(1, ShadowContentResolver.getStatus(account, authority, true).syncRequests);
        Robolectric.buildActivity(perodicSync2.class).setup();
        assertEquals(300, ContentResolver.getPeriodicSyncs(account, authority).get(0).period);
        new SyncRequester().requestSync(app);
        assertEquals(2, ShadowContentResolver.getStatus(account, authority, true).syncRequests);
    }

    @Test
    public void theDownloadScreensAndTheAwsDownloadServiceStart() {
        for (Class<? extends Activity> screen : new Class[]{SplashChapImgDownloadsActivity.class, DownloadManagerActivity.class,
                DownloadProgressActivity.class}) {
            assertFalse(Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
        assertEquals(Service.START_STICKY, Robolectric.buildService(DownloadServiceAws.class).create().get()
                .onStartCommand(new Intent(app, DownloadServiceAws.class), 0, 1));
    }
}

/*
 * Checks the chapter list for one subject at a time. It covers opening a chapter's lesson map, the
 * sign-in dialog guests get on a game, and downloading, cancelling from the row and from the
 * notification, and downloading again a school chapter. It also covers reporting a problem online
 * and offline, and a signed-in learner downloading and starting a game. Downloads need
 * DownloadService to be run by hand and the waitFor helper to wait for background work.
 */
package com.caltavo.muse.home;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.Services.DownloadFetch;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.activities.UnityBridgeActivity;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentDirectoryDao;
import com.caltavo.muse.utils.DownloadNotification;
import com.caltavo.muse.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest extends HomeFlow {

    /**
     * Sets the static subject, opens the chapter list and idles so the list fills. It expects
     * exactly one chapter and returns that chapter's row view.
     */
    private View chapter(String subject) {
        Helper.CURRENT_SUBJECTID = subject;
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class).setup().get();
        idle();
        RecyclerView list = chapters.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    @Test
    public void goOpensTheLessonMapOfTheChapterAndGuestsMayOpenOnlyAFewGames() {
        View numbers = chapter("Math");
        assertEquals("Numbers", ((TextView) numbers.findViewById(R.id.tvChapterTitle)).getText().toString());
        // Tapping the row's icon opens the lesson map and sets the current topic to 1.
        numbers.findViewById(R.id.downloadIcon).performClick();
        follow(LessonMapActivity.class);
        assertEquals(Long.valueOf(1), Helper.CURRENT_TOPICID);

        // With ACCESS_COUNTER at 3 and no one signed in, tapping the game row shows a dialog with
        // fl_continue and starts no activity.
        Helper.ACCESS_COUNTER = 3;
        View game = chapter("Game");
        assertEquals("Shape Puzzle", ((TextView) game.findViewById(R.id.tvChapterTitle)).getText().toString());
        game.findViewById(R.id.downloadIcon).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void download(View row) {
        // The long press must be handled, so the row's action buttons, including download, can be
        // clicked.
        assertTrue(row.findViewById(R.id.downloadIcon).performLongClick());
        row.findViewById(R.id.fb_download).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service, so DownloadService is built from the
        // recorded intent and its start command is run directly.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void aSchoolLoginDownloadsCancelsAndDownloadsAgainAWholeChapter() throws PendingIntent.CanceledException {
        TestSupport.signIn(app, "Test2", "Grade 1");
        // A school login downloads whole chapters; the Wi-Fi-only preference is on for the first
        // two downloads.
        prefs.saveValueInSharedPreference(prefs.IS_SCHOOL_LOGIN, true);
        prefs.saveValueInSharedPreference(app.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY), true);
        View numbers = chapter("Math");
        download(numbers);
        // Handed to fetch once the pending list is cleared; till then the request ids may be an earlier test's.
        assertTrue(waitFor(() -> prefs.getContentDirList(prefs.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST) == null && !DownloadFetch.getRequestList().isEmpty()));
        // Cancelling from the row marks the topic CANCELLED and not downloaded, and leaves no
        // content file marked downloaded.
        numbers.findViewById(R.id.btnCross).performClick();
        assertEquals("CANCELLED", session.getTopicDao().load(1L).getDownloadStatus());
        assertEquals(Boolean.FALSE, session.getTopicDao().load(1L).getIsDownloaded());
        assertEquals(0, session.getContentDirectoryDao().queryBuilder().where(ContentDirectoryDao.Properties.IsDownloaded.eq(true)).count());

        // queued again, then cancelled from the download notification
        download(numbers);
        // The second download is cancelled only after the topic reaches "Progress".
        assertTrue(waitFor(() -> "Progress".equals(session.getTopicDao().load(1L).getDownloadStatus())));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts the download notification, then fires its first action's PendingIntent. After
        // idling, the notification under id 1010 must be gone and the topic CANCELLED.
        new DownloadNotification(app).CallNotification(0, 2);
        shadowOf(notifications).getNotification(1010).actions[0].actionIntent.send();
        idle();
        assertNull(shadowOf(notifications).getNotification(1010));
        assertEquals("CANCELLED", session.getTopicDao().load(1L).getDownloadStatus());

        // With Wi-Fi-only off, the third download must finish.
        prefs.saveValueInSharedPreference(app.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY), false);
        download(numbers);
        assertTrue(waitFor(() -> Boolean.TRUE.equals(session.getTopicDao().load(1L).getIsDownloaded())));
        // Two downloaded content rows under "/Numbers/" are expected, and each must exist as a
        // non-empty file under Helper.LOCAL_PATH.
        List<ContentDirectory> files = session.getContentDirectoryDao().queryBuilder().where(ContentDirectoryDao.Properties.Path.like("%/Numbers/%"), ContentDirectoryDao.Properties.IsDownloaded.eq(true)).list();
        assertEquals(2, files.size());
        for (ContentDirectory file : files) {
            assertTrue(file.getPath(), new File(Helper.LOCAL_PATH + file.getPath()).length() > 0);
        }
    }

    @Test
    public void aProblemIsReportedToTheServerOnlineAndKeptForLaterOffline() {
        TestSupport.signIn(app, "Test2", "Grade 1");
        prefs.saveValueInSharedPreference(prefs.IS_SCHOOL_LOGIN, true);
        View numbers = chapter("Math");
        assertTrue(numbers.findViewById(R.id.downloadIcon).performLongClick());
        numbers.findViewById(R.id.fb_report_issue).performClick();
        // Online, the report reaches the server: the topic is flagged as reported and no issue is
        // kept locally.
        assertTrue(waitFor(() -> Boolean.TRUE.equals(session.getTopicDao().load(1L).getIsReported())));
        assertEquals(0, session.getApplicationIssueDao().count());

        // Removing the active network makes the next report offline. It is stored as an issue row
        // for topic 2, and the topic's reported flag stays null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View animals = chapter("English");
        assertTrue(animals.findViewById(R.id.downloadIcon).performLongClick());
        animals.findViewById(R.id.fb_report_issue).performClick();
        assertEquals(Long.valueOf(2), session.getApplicationIssueDao().loadAll().get(0).getTopicId());
        assertNull(session.getTopicDao().load(2L).getIsReported());
    }

    @Test
    public void aSignedInGameIsDownloadedThenStarted() {
        TestSupport.signIn(app, "Ali", "Grade 1");
        // For a signed-in learner, tapping the game starts DownloadService. Once the service has
        // run, UnityBridgeActivity starts and exercise 11 is marked downloaded.
        chapter("Game").findViewById(R.id.downloadIcon).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(UnityBridgeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Boolean.TRUE, session.getExerciseDao().load(11L).getIsDownloaded());
    }
}

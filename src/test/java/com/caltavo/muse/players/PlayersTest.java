/*
 * Robolectric tests that open each content player the way the app does and follow it to its logs
 * and its end. The players covered are the video, the interactive and older read-alouds, the
 * e-book, the document, the game bridge and the web page. Most tests go through tapMapItemIntent:
 * it builds the lesson map for a subject and topic, finds the first item of the wanted type,
 * clicks it and returns the intent the app started; build() turns that intent into the target
 * activity. Tests then drive the screen through clicks, looper idling, the shadow media player and
 * speech recognizer, or the WebView client. Finally they check the log rows in the shared
 * DaoSession.
 */
package com.caltavo.muse.players;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.DocumentActivity;
import com.caltavo.muse.activities.Ebook;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.InteractiveReadAloudActivity;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.activities.ReadAloudActivity;
import com.caltavo.muse.activities.UnityBridgeActivity;
import com.caltavo.muse.activities.WebViewActivity;
import com.caltavo.muse.database.ContentDirectoryDao;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.DocumentLog;
import com.caltavo.muse.database.ReadaloudLog;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDetailLog;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.utils.VideoLogTracking;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.starseed.speechtotext.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens each player from the lesson item the user taps and follows it to its logs and end. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Set afresh in setUp for each test. session is the DAO session that every log assertion
     * reads.
     */
    private Application app;
    private DaoSession session;

    @Before
    public void setUp() {
        // TestSupport.imported() gives the application with the seed content in place. The static
        // Helper fields below are the ones the screens read, so each test starts with grade 1,
        // access counter 0 and no deep link.
        app = TestSupport.imported();
        session = AppController.getDaoSession(app);
        Helper.CURRENT_GRADE = "Grade 1";
        Helper.ACCESS_COUNTER = 0;
        Helper.IS_DEEP_LINK = false;
        Helper.setContentRootPath(app, false); // as SplashActivity does first
        // Every clip the app streams plays for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Opens the lesson map of the topic and taps its item of the given type; returns the started screen. */
    private Activity tapMapItem(String subject, long topicId, LessonViewModel.ContentType type) {
        return build(tapMapItemIntent(subject, topicId, type));
    }

    /**
     * Subject and topic are static fields the map reads while it is built, so they must be set
     * first.
     */
    private Intent tapMapItemIntent(String subject, long topicId, LessonViewModel.ContentType type) {
        Helper.CURRENT_SUBJECTID = subject;
        Helper.CURRENT_TOPICID = topicId;
        Activity map = Robolectric.buildActivity(LessonMapActivity.class).setup().get();
        // lessonViewModels is a static list filled by the map just built, in map order. The search
        // below runs past the end and throws if the topic has no item of the requested type.
        List<LessonViewModel> items = LessonMapActivity.lessonViewModels;
        int pos = 0;
        while (items.get(pos).getContentType() != type) pos++;
        // A map item's view id is its index plus one; for example, a video at index 0 is clicked
        // through view id 1.
        assertTrue(map.findViewById(pos + 1).performClick());
        ShadowLooper.idleMainLooper();
        // Returns null when the tap started nothing, such as when the app shows an offline dialog
        // instead.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Idles first so a startActivity call still queued on the main looper has run before the
     * started intent is taken.
     */
    private Activity follow() {
        ShadowLooper.idleMainLooper();
        return build(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Loads the class named in the intent's component so the activity built is the real target
     * type, not a class the caller guessed. A null intent or an unknown class fails the test.
     */
    private Activity build(Intent next) {
        assertNotNull(next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (background threads answer meanwhile). */
    private static void await(BooleanSupplier condition) {
        // Polls for at most 20 s while the main looper idles, and fails with "timed out"
        // otherwise.
        assertTrue("timed out", TestSupport.waitFor(condition, 20000));
    }

    @Test
    public void theVideoStreamsInTheChosenLanguageLogsTheWatchedTimeAndRewardsAtTheEnd() {
        TestSupport.signIn(app, "Ali", "Grade 1");
        // The player opens with its language button on Urdu. Child 1 of the language dialog's
        // container switches it to English.
        ExoPlayer player = (ExoPlayer) tapMapItem("Math", 1L, LessonViewModel.ContentType.Video);
        Button language = player.findViewById(R.id.btn_language);
        assertEquals("Urdu", language.getText().toString());

        language.performClick();
        View english = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container)).getChildAt(1);
        english.performClick();
        assertEquals("English", language.getText().toString());

        // Each clip lasts 500 ms, so playback soon ends. The end is either the player finishing or
        // the reward dialog showing.
        await(() -> player.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The first video log belongs to video 1 and is complete. Its detail row points back to it
        // through VideoLogId.
        VideoLog log = session.getVideoLogDao().loadAll().get(0);
        assertEquals(Long.valueOf(1), log.getVideoId());
        assertTrue(log.getIsCompleted());
        VideoDetailLog detail = session.getVideoDetailLogDao().loadAll().get(0);
        assertEquals(log.getId(), detail.getVideoLogId());
        // Dismissing the reward dialog is what finishes the player.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theSecondsWatchedOnTwoVisitsCompleteTheVideoForItsOwnUserOnly() {
        // saveVideoLogInDb returns the id of the log it saved, which the test loads directly.
        VideoLogTracking.totalVideoTime = 20000; // 20 s: 12 seconds watched complete it
        // Another user's 13 seconds on the same video must not be merged into this user's log.
        VideoLogTracking.saveVideoLogInDb(app, 1L, "user-Other", "0,1,2,3,4,5,6,7,8,9,10,11,12");
        VideoLogTracking.saveVideoLogInDb(app, 1L, "user-Ali", "0,1,2,3,4,5,6");
        // The second save for the same user merges with the first: "0..6" plus "6..11" gives
        // "0,1,...,11", with 6 kept once. That is 12 distinct seconds, enough to complete the 20 s
        // video.
        VideoLog log = session.getVideoLogDao().load(VideoLogTracking.saveVideoLogInDb(app, 1L, "user-Ali", "6,7,8,9,10,11"));
        assertEquals("0,1,2,3,4,5,6,7,8,9,10,11", log.getSecondsWatch());
        assertTrue(log.getIsCompleted());
    }

    @Test
    public void offlineTheVideoOpensOnlyWhenDownloadedAndThenPlaysTheLocalFileToItsEndAcrossAPause() throws IOException {
        // With no active network the undownloaded video opens nothing and a dialog shows instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(tapMapItemIntent("Math", 1L, LessonViewModel.ContentType.Video));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Video 1 is marked downloaded and the sample mp4 is copied to each of its three language
        // paths under Helper.LOCAL_PATH. Parent directories are created first because Files.copy
        // does not create them.
        Video video = session.getVideoDao().load(1L);
        video.setIsDownloaded(true);
        session.getVideoDao().update(video);
        for (String path : new String[]{video.getUrduPath(), video.getPath(), video.getSindhiPath()}) {
            File local = new File(Helper.LOCAL_PATH + path);
            local.getParentFile().mkdirs();
            Files.copy(new File("stubs/server/seed/media/video.mp4").toPath(), local.toPath());
        }
        // Tapping again now opens the player on the local file, even though the network is still
        // off.
        ActivityController<? extends Activity> player = Robolectric.buildActivity(ExoPlayer.class,
                tapMapItemIntent("Math", 1L, LessonViewModel.ContentType.Video)).setup();
        // Leaving the screen pauses the video; back on it, it plays on to its end.
        player.pause();
        // The clip lasts only 0.5 s, so 5 s of idling while paused would have let it end if
        // playback had gone on. The player not finishing shows the pause held.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(player.get().isFinishing());
        player.resume();
        await(player.get()::isFinishing);
        assertTrue(session.getVideoLogDao().loadAll().get(0).getIsCompleted());
        // Seconds watched are stored as a comma-separated list of integers.
        assertTrue(session.getVideoDetailLogDao().loadAll().get(0).getSecondsWatch().matches("[0-9]+(,[0-9]+)*"));
    }

    @Test
    public void theInteractiveReadAloudExplainsATappedWordPagesLogsRewardsAndNextOpensTheFollowingItem() throws IOException {
        // The meaning dialog and word audio need the dictionary and slide-audio rows, so the test
        // waits for the content update to fill both tables.
        TestSupport.signIn(app, "Ali", "Grade 1");
        // The dictionary comes with the first sync's content update.
        new DataFetcher(app).GetContentTotalPages("2019-7-17", DateUtils.getCurrentDate());
        await(() -> session.getReadaloudDictionaryDao().count() > 0 && session.getReadaloudSlideAudioDao().count() > 0);
        // The Science topic 3 read-aloud opens the interactive screen. The 1 s idle lets its pages
        // lay out so their words can be searched.
        Activity readAloud = tapMapItem("Science", 3L, LessonViewModel.ContentType.Readaloud);
        assertTrue(readAloud instanceof InteractiveReadAloudActivity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Tapping a word in the page's view tree opens a dialog with its meaning in the
        // instruction text.
        findText(readAloud.findViewById(R.id.viewPager), "roots").performClick();
        TextView meaning = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ex_instruction);
        assertEquals("The part of a plant under the ground. Roots drink water.", meaning.getText().toString());
        // The word's audio streams by its file's id, which the server answers.
        String audio = Helper.FILE_DOWNLOAD_URL + session.getContentDirectoryDao().queryBuilder().where(ContentDirectoryDao.Properties.Path.eq("/Content/Words/roots.wav")).unique().getId();
        // The private multiSoundPlayer field is read by reflection. Its data source must be
        // FILE_DOWNLOAD_URL followed by the content directory id of the word's wav file.
        assertEquals(DataSource.toDataSource(audio), shadowOf((MediaPlayer) ReflectionHelpers.getField(readAloud, "multiSoundPlayer")).getDataSource());
        assertEquals(200, ((HttpURLConnection) new URL(audio).openConnection()).getResponseCode());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Moving to the next page writes a slide log, awaited because it is saved off the main
        // thread. After that come read-aloud log 2, exactly one view log and the reward dialog.
        readAloud.findViewById(R.id.btnRightNav).performClick();
        await(() -> session.getReadaloudSlideLogDao().count() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ReadaloudLog log = session.getReadaloudLogDao().loadAll().get(0);
        assertEquals(Long.valueOf(2), log.getReadaloudId());
        assertEquals(1, session.getReadaloudViewLogDao().count());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Read before the forward click, because that click changes the current position fields.
        int next = Helper.CURRENT_MAP_ITEM_POSITION + 1;
        ((ViewGroup) readAloud.findViewById(R.id.viewPager)).findViewWithTag("myview1").findViewById(R.id.circle_forward).performClick();
        // The forward button on the end page (tag myview1) sets CURRENT_CONTENTID to the next map
        // item's id, and follow() builds the screen it started.
        assertEquals(LessonMapActivity.lessonViewModels.get(next).getId(), Helper.CURRENT_CONTENTID);
        assertNotNull(follow());
    }

    @Test
    public void afterAnotherReadAloudTheEbookHighlightsTheWordsSaidOnItsPageReachesItsEndAndOpensAgain() {
        // Opening the interactive read-aloud first makes the e-book's read-aloud log the second
        // row, index 1.
        assertTrue(tapMapItem("Science", 3L, LessonViewModel.ContentType.Readaloud) instanceof InteractiveReadAloudActivity);
        Activity ebook = tapMapItem("Urdu", 4L, LessonViewModel.ContentType.Readaloud);
        assertTrue(ebook instanceof Ebook);
        // The mic requests RECORD_AUDIO. The test grants it and delivers the result by hand with
        // request code 1, then feeds recognized speech through say().
        ebook.findViewById(R.id.mic).performClick();
        // The child allows recording when Android asks.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(ebook).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ebook.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        say("بکری ب");

        ViewPager page = ebook.findViewById(R.id.viewPager);
        // Words the recognizer heard turn green and the page's other words turn red.
        int green = ebook.getResources().getColor(R.color.color_green), red = ebook.getResources().getColor(R.color.color_red);
        // Urdu slides come last first: page 0 is "ب سے بکری".
        assertEquals(green, findText(page, "ب").getCurrentTextColor());
        assertEquals(red, findText(page, "سے").getCurrentTextColor());
        assertEquals(green, findText(page, "بکری").getCurrentTextColor());
        assertEquals(Long.valueOf(3), session.getReadaloudLogDao().loadAll().get(1).getReadaloudId()); // after the interactive one's

        // The one-page book reaches its end page (for Urdu the left arrow goes on).
        ebook.findViewById(R.id.btnLeftNav).performClick();
        // After the page change settles, the one-page book shows its end page at index 1.
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.getCurrentItem());
        // With a third slide the book has two text pages; "Again" opens it anew.
        session.getDatabase().execSQL("INSERT INTO ReadaloudSlides (Id, ReadaloudId, \"Order\", Text, ImagePath, Active) VALUES (7, 3, 0, 'پ سے پتنگ', '/Content/Urdu/AlifBay/alif.png', 1)");
        page.findViewWithTag("myview1").findViewById(R.id.circle_restart).performClick();
        ebook = follow();
        page = ebook.findViewById(R.id.viewPager);
        // With the permission already granted, the mic listens straight away on the second text
        // page. There the heard word is green and the unheard one red. The first page's word keeps
        // the default e-book color because matching touches only the current page.
        ebook.findViewById(R.id.btnLeftNav).performClick();
        ShadowLooper.idleMainLooper();
        ebook.findViewById(R.id.mic).performClick();
        say("انار الف");
        View second = page.findViewWithTag("myview1");
        assertEquals(green, findText(second, "الف").getCurrentTextColor());
        assertEquals(red, findText(second, "سے").getCurrentTextColor());
        assertEquals(ebook.getResources().getColor(R.color.ebookColor), findText(page.findViewWithTag("myview0"), "ب").getCurrentTextColor());

        // From the end page, tag myview2, the home button starts ChapterActivity.
        ebook.findViewById(R.id.btnLeftNav).performClick();
        ShadowLooper.idleMainLooper();
        page.findViewWithTag("myview2").findViewById(R.id.circle_home).performClick();
        assertEquals(ChapterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, session.getReadaloudViewLogDao().count()); // one a screen opened
    }

    @Test
    public void anEbookPageShowsEveryWordOfALongLineOfShortWords() {
        // Every slide of read-aloud 3 gets one long line of single letters. session.clear() drops
        // cached entities so the next load reads the rows changed by raw SQL.
        session.getDatabase().execSQL("UPDATE ReadaloudSlides SET Text = 'ا ب پ ت ٹ ث ج چ ح خ د ڈ ذ ر ڑ ز ژ س ش ص ض ط ظ ع غ ف' WHERE ReadaloudId = 3");
        session.clear();
        Activity ebook = tapMapItem("Urdu", 4L, LessonViewModel.ContentType.Readaloud);
        // findText proves that a TextView holding the last letter exists in the page's view tree.
        assertNotNull(findText(ebook.findViewById(R.id.viewPager), "ف"));
    }

    @Test
    public void anEbookReadToItsEndPageHidesItsArrowsAndNextOpensTheVeryNextItem() {
        // The two-page e-book is followed on its map by the interactive read-aloud and the video.
        session.getDatabase().execSQL("INSERT INTO ReadaloudSlides (Id, ReadaloudId, \"Order\", Text, ImagePath, Active) VALUES (7, 3, 0, 'پ سے پتنگ', '/Content/Urdu/AlifBay/alif.png', 1)");
        session.getDatabase().execSQL("UPDATE Readalouds SET TopicId = 4, \"Order\" = 2 WHERE Id = 2");
        session.getDatabase().execSQL("UPDATE Videos SET TopicId = 4, \"Order\" = 3 WHERE Id = 1");
        session.clear();
        Activity ebook = tapMapItem("Urdu", 4L, LessonViewModel.ContentType.Readaloud);
        assertTrue(ebook instanceof Ebook);
        // Captured before paging, for comparison with the id the forward button sets.
        int next = Helper.CURRENT_MAP_ITEM_POSITION + 1;
        ViewPager page = ebook.findViewById(R.id.viewPager);
        // Two left clicks move from page 0 to the end page, 2, where both arrows are hidden.
        for (int i = 0; i < 2; i++) {
            ebook.findViewById(R.id.btnLeftNav).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, page.getCurrentItem());
        assertEquals(View.INVISIBLE, ebook.findViewById(R.id.btnLeftNav).getVisibility());
        assertEquals(View.INVISIBLE, ebook.findViewById(R.id.btnRightNav).getVisibility());

        // The end page's forward button is visible. It opens the item right after the e-book, the
        // interactive read-aloud.
        View forward = page.findViewWithTag("myview2").findViewById(R.id.circle_forward);
        assertEquals(View.VISIBLE, forward.getVisibility());
        forward.performClick();
        assertEquals(LessonMapActivity.lessonViewModels.get(next).getId(), Helper.CURRENT_CONTENTID);
        assertTrue(follow() instanceof InteractiveReadAloudActivity);
    }

    /** The recognizer hears the child say the words. */
    private static void say(String words) {
        // Puts one recognition string under RESULTS_RECOGNITION. It asserts that the latest
        // recognizer was started with ACTION_RECOGNIZE_SPEECH, delivers the results, and idles so
        // the color updates run.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer).getLastRecognizerIntent().getAction());
        shadowOf(recognizer).triggerOnResults(results);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSchoolLoginOpensTheDocumentFetchedFromTheServerAndLogsTheView() throws IOException {
        // With a school login the document is fetched from the server into the cache as
        // document_1.pdf. The test waits until the file holds more than 1000 bytes.
        TestSupport.signIn(app, "Ali", "Grade 1");
        new SharedPreference(app).saveValueInSharedPreference(SharedPreference.IS_SCHOOL_LOGIN, true);
        ActivityController<DocumentActivity> controller = Robolectric.buildActivity(DocumentActivity.class,
                tapMapItemIntent("Math", 1L, LessonViewModel.ContentType.Document)).setup();
        File fetched = new File(app.getCacheDir(), "document_1.pdf");
        await(() -> fetched.length() > 1000);
        ShadowLooper.idleMainLooper();
        // ISO-8859-1 maps each byte to one char, so the first four chars are the file's first four
        // bytes.
        assertEquals("%PDF", new String(Files.readAllBytes(fetched.toPath()), StandardCharsets.ISO_8859_1).substring(0, 4));
        // PdfRenderer cannot open it here: its PdfProcessor needs Android's FileDescriptor.getOwnerId$ and pdfium.
        controller.pause();
        DocumentLog log = session.getDocumentLogDao().loadAll().get(0);
        assertEquals(Long.valueOf(1), log.getDocumentId());
        assertEquals(log.getId(), session.getDocumentViewLogDao().loadAll().get(0).getDocumentLogId());
        // Five minutes in the background are not counted as viewing time.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        // Resuming and pausing again updates the view log. An elapsed time starting "00:00:" is
        // under a minute, so the 5 minutes spent paused were not added.
        controller.resume().pause();
        assertTrue(session.getDocumentViewLogDao().loadAll().get(0).getElapsedTime().startsWith("00:00:"));
    }

    @Test
    public void aGameTapDownloadsItsPackageThenTheBridgeSavesTheStateAndStartsTheHost() {
        // The game list and its download both rely on content directory rows, so the test waits
        // for them.
        await(() -> session.getContentDirectoryDao().count() > 0);
        Helper.CURRENT_SUBJECTID = "Game";
        Activity chapters = Robolectric.buildActivity(ChapterActivity.class).setup().get();
        RecyclerView list = chapters.findViewById(R.id.recycler_view);
        // Measuring and laying the list out creates its view holders. Without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadIcon).performClick();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        // The download service is run by hand, as in the lesson map test. When it finishes, the
        // app starts the bridge activity.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Activity bridge = follow();
        assertTrue(bridge instanceof UnityBridgeActivity);
        // The bridge leaves the package at its local path, the game-open flag and the subject in
        // preferences. It then starts the host MainActivity, whose extras carry the game name,
        // unity id, full path and database name.
        assertTrue(new File(Helper.LOCAL_PATH + "/Content/Game/ShapePuzzle/ShapePuzzle.zip").exists());
        assertTrue(new SharedPreference(app).getBooleanValue("IS_GAME_OPEN"));
        assertEquals("Game", new SharedPreference(app).getStringValue("CURRENT_SUBJECTID"));
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), host.getComponent().getClassName());
        assertEquals("ShapePuzzle", host.getStringExtra(app.getString(R.string.gameName)));
        assertEquals("11", host.getStringExtra(app.getString(R.string.unityId)));
        assertEquals(Helper.LOCAL_PATH + "/Content/Game/ShapePuzzle/ShapePuzzle.zip", host.getStringExtra(app.getString(R.string.gamePath)));
        assertEquals("MUSE-Db9.db", host.getStringExtra("databaseName"));
    }

    /** A bridge that the system recreates starts its game again from the same path. */
    @Test
    public void aRecreatedBridgeStartsTheSameGame() {
        // The intent carries the game extras the way the app passes them.
        Intent start = new Intent(app, UnityBridgeActivity.class).putExtra(app.getString(R.string.gameName), "ShapePuzzle")
                .putExtra(app.getString(R.string.unityId), "11").putExtra(app.getString(R.string.gamePath), "/Content/Game/ShapePuzzle/ShapePuzzle.zip");
        ActivityController<UnityBridgeActivity> bridge = Robolectric.buildActivity(UnityBridgeActivity.class, start).setup();
        // Clearing the queue drops the host start from the first creation, so the intent read
        // after recreate() comes from the new instance.
        shadowOf(app).clearNextStartedActivities();
        bridge.recreate();
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals("ShapePuzzle", host.getStringExtra(app.getString(R.string.gameName)));
        assertEquals(Helper.LOCAL_PATH + "/Content/Game/ShapePuzzle/ShapePuzzle.zip", host.getStringExtra(app.getString(R.string.gamePath)));
    }

    @Test
    public void theOlderReadAloudScreenShowsTheChosenReadAloudAndLogsItWhenStarted() {
        // The older screen takes its subject, content id and content type from static Helper
        // fields. The 1 s idle lets it save read-aloud log 1.
        Helper.CURRENT_SUBJECTID = "English";
        Helper.CURRENT_CONTENTID = 1L;
        Helper.CURRENT_CONTENT_TYPE = 44; // a read-aloud, as the content router sets it
        Activity readAloud = Robolectric.buildActivity(ReadAloudActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ReadaloudLog log = session.getReadaloudLogDao().loadAll().get(0);
        assertEquals(Long.valueOf(1), log.getReadaloudId());

        // Paging right to slide 1 completes the read-aloud, awaited because the save is
        // asynchronous. Slides watched become "0,1", with one view log.
        readAloud.findViewById(R.id.btnRightNav).performClick();
        assertEquals(1, ((ViewPager) readAloud.findViewById(R.id.viewPager)).getCurrentItem());
        await(() -> Boolean.TRUE.equals(session.getReadaloudLogDao().load(log.getId()).getIsCompleted()));
        assertEquals("0,1", session.getReadaloudLogDao().load(log.getId()).getSlidesWatched());
        assertEquals(1, session.getReadaloudViewLogDao().count());
    }

    @Test
    public void theWebPageLoadsTheSiteExtraAndHidesTheSpinnerWhenLoaded() {
        // The page is served by the test server. The screen loads the "site" extra as given, with
        // JavaScript enabled.
        String site = TestSupport.server().url() + "/Content/Headers/Counting/";
        Activity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("site", site)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(site, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        View spinner = page.findViewById(R.id.progressBar1);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Calling onPageFinished on the screen's own client stands in for the page finishing, and
        // it must hide the spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, site);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /**
     * Depth-first search returning the first TextView whose trimmed text equals the argument, or
     * null if none matches. Views that are not groups have no children to search.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

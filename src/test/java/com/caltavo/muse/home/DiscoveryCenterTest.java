/*
 * Checks the home screen. It covers subject buttons and header text, opening a subject's chapters,
 * header tiles, downloading and starting the Shape Puzzle game, the guest sign-in dialog, the
 * parent age gate before Settings, and the screen's lifecycle after a sign-in made elsewhere. Each
 * test opens the screen and idles so its loaded content is in place before views are read.
 */
package com.caltavo.muse.home;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.activities.InteractiveReadAloudActivity;
import com.caltavo.muse.activities.SettingActivity;
import com.caltavo.muse.activities.UnityBridgeActivity;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.utils.Helper;
import com.starseed.speechtotext.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryCenterTest extends HomeFlow {

    private DiscoveryCenterActivity open() {
        // The screen is built and set up, then the looper is idled so content loaded after setup
        // is shown before the views are read.
        DiscoveryCenterActivity home = Robolectric.buildActivity(DiscoveryCenterActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void homeShowsSubjectsAndHeaderAndOpensTheChaptersOfATappedSubject() {
        DiscoveryCenterActivity home = open();
        ViewGroup subjects = home.findViewById(R.id.containerbtnSubjects);
        // Five subject buttons are expected, with Math first and Urdu second. The third button
        // opens the chapter list with the subject set to "Science".
        assertEquals(5, subjects.getChildCount());
        assertEquals("Math", ((TextView) subjects.getChildAt(0).findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Urdu", ((TextView) subjects.getChildAt(1).findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Grade 1", ((TextView) home.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("Most Recent", ((TextView) home.findViewById(R.id.tv_most_recent)).getText().toString());
        subjects.getChildAt(2).performClick();
        follow(ChapterActivity.class);
        assertEquals("Science", Helper.CURRENT_SUBJECTID);
    }

    @Test
    public void headerTilesOpenTheirContent() {
        RecyclerView header = open().findViewById(R.id.rv_app_header);
        assertEquals(2, header.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            header.getChildAt(i).findViewById(R.id.tv_topic_image).performClick();
            // The expected screen is chosen from the ids the click sets: content 1 in topic 1
            // opens ExoPlayer, and any other tile opens the read-aloud screen.
            Class<?> screen = Helper.CURRENT_CONTENTID == 1L && Helper.CURRENT_TOPICID == 1L ? ExoPlayer.class : InteractiveReadAloudActivity.class;
            idle();
            assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theShapePuzzleTileDownloadsTheGameThenStartsIt() {
        RecyclerView rows = open().findViewById(R.id.rv_bottom_content);
        RecyclerView tiles = rows.getChildAt(0).findViewById(R.id.rv_child_item);
        assertEquals("Shape Puzzle", ((TextView) tiles.getChildAt(1).findViewById(R.id.tv_topic_name)).getText().toString());
        // Clears the services started so far, so the next recorded service is the game's download.
        shadowOf(app).clearStartedServices();
        tiles.getChildAt(1).findViewById(R.id.tv_topic_image).performClick();
        // These waits are not asserted, so a failure shows up later, at the started-service or
        // activity checks.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        follow(UnityBridgeActivity.class);
        // UnityBridgeActivity, once followed, must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestsGetTheSignInDialogAndOnlyParentsPassTheGateToSettings() {
        DiscoveryCenterActivity home = open();
        home.findViewById(R.id.iv_profile).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue));
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.iv_settings).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        ((TextView) gate.findViewById(R.id.otp_view_age)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 5));
        idle();
        assertEquals(home.getString(R.string.parent_confirmation_error_setting),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        TestSupport.signIn(app, "Ali", "Grade 1");
        // A profile with 120 points for "user-Ali" is inserted so the reopened home shows the name
        // and points. Entering 1980 then passes the gate into Settings.
        session.getProfileDao().insert(new Profile(null, null, "user-Ali", 120));
        home = open();
        assertEquals("Ali", ((TextView) home.findViewById(R.id.tv_student_name)).getText().toString());
        assertEquals("120", ((TextView) home.findViewById(R.id.tv_points_number)).getText().toString());
        home.findViewById(R.id.iv_settings).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.otp_view_age)).setText("1980");
        follow(SettingActivity.class);
    }

    @Test
    public void aGuestWhoSignsInElsewhereCanLeaveTheHomeScreen() {
        // The screen is opened as a guest, and a sign-in then happens while it is open. Pause,
        // stop and destroy must still complete, leaving the activity destroyed.
        ActivityController<DiscoveryCenterActivity> home = Robolectric.buildActivity(DiscoveryCenterActivity.class).setup();
        TestSupport.signIn(app, "Ali", "Grade 1");
        home.pause().stop().destroy();
        assertTrue(home.get().isDestroyed());
    }
}

/*
 * Robolectric tests drive the profile screen of a signed-in account from end to end. They build
 * ProfileActivity, read its progress and performance lists and its account fields, then click the
 * grade, avatar, list links and logout. After each click they check what was written to
 * preferences, to the static Helper fields and to the database. Both tests start from the
 * application that ProfileFlow.signedIn returns. The second test saves a school response with one
 * student and a stored student before it builds the screen, so the screen opens as that student.
 */
package com.caltavo.muse.profile;

import static com.caltavo.muse.profile.ProfileFlow.rows;
import static com.caltavo.muse.profile.ProfileFlow.row;
import static com.caltavo.muse.profile.ProfileFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.FavouriteListActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.NotesListActivity;
import com.caltavo.muse.activities.ProfileActivity;
import com.caltavo.muse.activities.RecordingList;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.StudentViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The application from ProfileFlow.signedIn; every database session and preference object
     * below is reached through it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test, so both tests start from the same signed-in state.
        app = ProfileFlow.signedIn();
    }

    @Test
    public void profileShowsTheAccountAndItsRowsChangesGradeAndAvatarOpensListsAndLogsOut() {
        // A completed exercise for the signed-in user. It is what makes both Math rows read "1"
        // below, and what gives topic 1 a positive progress after logout.
        ExercisePerformance done = new ExercisePerformance();
        done.setExerciseId(1L);
        done.setApplicationUserId("user-Amna");
        done.setStatus(true);
        // Inserted before the activity is built, because the counts are read straight after setup.
        AppController.getDaoSession(app).getExercisePerformanceDao().insert(done);
        // Opened before any grade was chosen in this run: both lists use the stored grade.
        Helper.CURRENT_GRADE = null;

        // setup() takes the activity through create, start and resume, so the lists are filled
        // from the database as it stands now.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Overall row plus Math, Urdu, Science and English; Game has no row.
        assertEquals(5, rows(activity, R.id.recycler_view_progress, 5).getAdapter().getItemCount());
        assertEquals(5, rows(activity, R.id.recycler_view_performance, 5).getAdapter().getItemCount());
        // Both lists count the one exercise inserted above in the Math row's second result.
        assertEquals("1", ((TextView) row(activity, R.id.recycler_view_performance, "Math").findViewById(R.id.tv_second_result)).getText().toString());
        assertEquals("1", ((TextView) row(activity, R.id.recycler_view_progress, "Math").findViewById(R.id.tv_second_result)).getText().toString());
        assertEquals("Amna", ((TextView) activity.findViewById(R.id.tvStudentName)).getText().toString());
        assertEquals("amna@example.com", ((TextView) activity.findViewById(R.id.tvId)).getText().toString());
        assertEquals("Email", ((TextView) activity.findViewById(R.id.tvIdTitle)).getText().toString());
        assertEquals("Grade 1", ((TextView) activity.findViewById(R.id.tvGrade)).getText().toString());
        // Kept for the logout checks at the end, which read the login flags through it.
        SharedPreference prefs = new SharedPreference(app);
        // The avatar is read only to check that one is stored; the loop further down replaces it.
        String avatar = Helper.getSchoolCodeResponse(app).getAvatar();
        assertNotNull(avatar);

        // Change grade: the account has no students, so the grade list opens.
        activity.findViewById(R.id.tvGrade).performClick();
        ShadowLooper.idleMainLooper();
        // Idling the looper lets the click open the grade picker, which is then the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView grades = dialog.findViewById(R.id.lv_grade);
        // The last entry is used. The assertions below need it to be a grade other than Grade 1,
        // whose Math exercise would still count.
        int last = grades.getAdapter().getCount() - 1;
        String chosen = (String) grades.getAdapter().getItem(last);
        // The reload runs at once on this thread, so it reads the grade the moment it starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Selecting the row saves the grade and starts the reload; the looper idle then delivers
        // its results to both lists.
        shadowOf(grades).performItemClick(last);
        ShadowLooper.idleMainLooper();
        // The reloaded lists show the new grade's figures: the Math exercise done in Grade 1 no longer counts.
        assertEquals("0", ((TextView) row(activity, R.id.recycler_view_performance, "Math").findViewById(R.id.tv_second_result)).getText().toString());
        assertEquals("0", ((TextView) row(activity, R.id.recycler_view_progress, "Math").findViewById(R.id.tv_second_result)).getText().toString());
        // The picked grade is saved both in preferences and in the static CURRENT_GRADE,
        // IS_GRADE_CHANGED is raised, and the picker is dismissed.
        assertEquals(chosen, Helper.getGradeId(app));
        assertEquals(chosen, Helper.CURRENT_GRADE);
        assertTrue(Helper.IS_GRADE_CHANGED);
        assertFalse(dialog.isShowing());

        // New avatar: a random drawable name that the app can show. The home screen shows the same
        // avatar; one other than the first tells it from the fallback.
        do {
            // Each click stores a new random avatar name. The loop has no bound, so it relies on
            // the random choice landing on a name that does not end in "_1".
            activity.findViewById(R.id.iv_profile_avatar).performClick();
            avatar = Helper.getSchoolCodeResponse(app).getAvatar();
        } while (avatar.endsWith("_1"));
        // getIdentifier returns 0 when no drawable has the name, so a nonzero id shows that the
        // stored name can be displayed; the name is the failure message.
        assertTrue(avatar, app.getResources().getIdentifier(avatar, "drawable", app.getPackageName()) != 0);
        Activity home = Robolectric.buildActivity(DiscoveryCenterActivity.class).setup().get();
        // The home screen's picture is matched by the number after the last underscore. For
        // example, a stored name ending "_4" is expected to show new_avatar_4.
        String shown = "new_avatar_" + avatar.substring(avatar.lastIndexOf('_') + 1);
        assertEquals(app.getResources().getIdentifier(shown, "drawable", app.getPackageName()),
                shadowOf(home.findViewById(R.id.iv_profile).getBackground()).getCreatedFromResId());
        // Clears the queue of started activities, so each getNextStartedActivity below returns the
        // one started by the click just before it.
        shadowOf(app).clearNextStartedActivities();

        // The three links are found by their visible text under the content root.
        View root = activity.findViewById(android.R.id.content);
        withText(root, "My Notes").performClick();
        assertEquals(NotesListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        withText(root, "My Voice Notes").performClick();
        assertEquals(RecordingList.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        withText(root, "My Favourites").performClick();
        assertEquals(FavouriteListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Log out on the grade the exercise belongs to: its topic's progress is written first.
        TestSupport.signIn(app, "Amna", "Grade 1");
        activity.findViewById(R.id.tvLogout).performClick();
        // Topic 1's progress is read back from the database, so the logout must have written it
        // before it cleared the session.
        assertTrue(AppController.getDaoSession(app).getTopicDao().load(1L).getProgress() > 0);
        // Logout clears both login flags, starts LoginActivity and finishes the profile screen.
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_SCHOOL_LOGIN));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSchoolStudentSeesTheirNameAndCodeAndCannotChangeTheGrade() {
        // The school code and the one-student list set below make this a school account.
        SchoolCodeResponse school = TestSupport.signIn(app, "Sunrise Primary School", "Grade 1");
        school.setSchoolCode("Test1");
        school.setStudents(java.util.Collections.singletonList(new StudentViewModel()));
        SharedPreference prefs = new SharedPreference(app);
        // The edited response is saved back under the same key, so the screen reads the code and
        // the student list.
        prefs.saveSchoolResponseInSharedPreferences(app.getString(R.string.PREF_SCHOOL_CODE_RESPONSE), school);
        Student ali = new Student();
        ali.setUserId("student-1");
        ali.setFirstName("Ali");
        ali.setStudentCode(1234);
        ali.setAvatar("new_avatar_1");
        // The student is stored on its own; its first name and student code are what the profile
        // fields show.
        prefs.saveStudentInSharedPreferences(app.getString(R.string.PREF_STUDENT), ali);

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The progress rows are read first, so the screen's loading is over before its fields are
        // checked.
        rows(activity, R.id.recycler_view_progress, 5);
        assertEquals("Ali", ((TextView) activity.findViewById(R.id.tvStudentName)).getText().toString());
        assertEquals("1234", ((TextView) activity.findViewById(R.id.tvId)).getText().toString());
        activity.findViewById(R.id.tvGrade).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // only the loading dialog
        // The grade stays Grade 1 because no grade list was offered.
        assertEquals("Grade 1", Helper.getGradeId(app));
    }
}

package com.caltavo.muse.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.FavouriteListActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.NotesListActivity;
import com.caltavo.muse.activities.ProfileActivity;
import com.caltavo.muse.activities.RecordingList;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.importContent(app);
        TestSupport.signIn(app, "Amna", "Grade 1");
        Helper.CURRENT_GRADE = "Grade 1"; // as the home screen leaves it before opening the profile
    }

    /** Idles the main looper until the view shows at least n rows (the profile loads them in an AsyncTask). */
    static RecyclerView rows(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 2000, 2000);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() > 0) return list;
        }
        throw new AssertionError("rows not shown");
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheAccountAndItsRowsChangesGradeAndAvatarOpensListsAndLogsOut() {
        ExercisePerformance done = new ExercisePerformance();
        done.setExerciseId(1L);
        done.setApplicationUserId("user-Amna");
        done.setStatus(true);
        AppController.getDaoSession(app).getExercisePerformanceDao().insert(done);

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Overall row plus Math, Urdu, Science and English; Game has no row.
        assertEquals(5, rows(activity, R.id.recycler_view_progress, 5).getAdapter().getItemCount());
        assertEquals(5, rows(activity, R.id.recycler_view_performance, 5).getAdapter().getItemCount());
        assertEquals("Amna", ((TextView) activity.findViewById(R.id.tvSchoolname)).getText().toString());
        assertEquals("amna@example.com", ((TextView) activity.findViewById(R.id.tvId)).getText().toString());
        assertEquals("Email", ((TextView) activity.findViewById(R.id.tvIdTitle)).getText().toString());
        assertEquals("Grade 1", ((TextView) activity.findViewById(R.id.tvGrade)).getText().toString());
        SharedPreference prefs = new SharedPreference(app);
        String avatar = Helper.getSchoolCodeResponse(app).getAvatar();
        assertNotNull(avatar);

        // Change grade: the account has no students, so the grade list opens.
        activity.findViewById(R.id.tvGrade).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView grades = dialog.findViewById(R.id.lv_grade);
        int last = grades.getAdapter().getCount() - 1;
        String chosen = (String) grades.getAdapter().getItem(last);
        shadowOf(grades).performItemClick(last);
        ShadowLooper.idleMainLooper();
        assertEquals(chosen, Helper.getGradeId(app));
        assertEquals(chosen, Helper.CURRENT_GRADE);
        assertTrue(Helper.IS_GRADE_CHANGED);
        assertFalse(dialog.isShowing());

        // New avatar: a random drawable name that the app can show.
        activity.findViewById(R.id.iv_profile_avatar).performClick();
        avatar = Helper.getSchoolCodeResponse(app).getAvatar();
        assertTrue(avatar, app.getResources().getIdentifier(avatar, "drawable", app.getPackageName()) != 0);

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
        assertTrue(AppController.getDaoSession(app).getTopicDao().load(1L).getProgress() > 0);
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_SCHOOL_LOGIN));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the guest grade screen and the school's student code keypad through their activities and
 * the flags they leave. The guest test checks the static Helper state and the grade that home
 * shows. The next test follows how the "isFirsTime" preference and IS_LOGIN decide where sign-up,
 * the guest button and the grade screen lead. The keypad test first signs a school in with a code,
 * then makes the licence valid so that LoginActivity forwards to LoginStudentCodeActivity. press
 * walks the view tree to click buttons by their label.
 */
package com.caltavo.muse.signin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.GuestGradeSelection;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.LoginStudentCodeActivity;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestAndStudentCodeTest extends SignInFlow {

    @Test
    public void aGuestsGradeCardOpensHomeWithThatGrade() {
        TestSupport.importContent(app);
        GuestGradeSelection guest = Robolectric.buildActivity(GuestGradeSelection.class).setup().get();
        // Opening the grade screen starts nothing by itself, so every later activity comes from a
        // click.
        assertNull(shadowOf(app).getNextStartedActivity());
        guest.findViewById(R.id.cv_grades_one).performClick();
        assertTrue(guest.isFinishing());
        // Choosing a grade as a guest counts one access and marks the user as a first-time guest
        // in static Helper fields.
        assertEquals(1, Helper.ACCESS_COUNTER);
        assertTrue(Helper.IS_FIRST_TIME_GUEST);
        DiscoveryCenterActivity home = follow(DiscoveryCenterActivity.class);
        assertEquals("Grade 1", ((TextView) home.findViewById(R.id.tv_grade)).getText().toString());
    }

    @Test
    public void guestSignUpOpensSignInAndASignedInUserSkipsTheGrades() {
        GuestGradeSelection guest = Robolectric.buildActivity(GuestGradeSelection.class).setup().get();
        guest.findViewById(R.id.cv_grades_three).performClick();
        assertEquals("Grade 3", Helper.CURRENT_GRADE);
        started(DiscoveryCenterActivity.class);
        guest = Robolectric.buildActivity(GuestGradeSelection.class).setup().get();
        // Sign up clears this flag before opening sign-in, and the guest button later reads it to
        // choose where to go.
        prefs.saveValueInSharedPreference("isFirsTime", true);
        press(guest.findViewById(android.R.id.content), "Sign up");
        assertFalse(prefs.getBooleanValue("isFirsTime"));
        started(LoginActivity.class);
        // With the flag cleared, the guest button leads back to grade selection.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_guest).performClick();
        started(GuestGradeSelection.class);
        // a guest whom home sent to sign in goes back there
        prefs.saveValueInSharedPreference("isFirsTime", true);
        // With the flag set, the guest button leads straight home instead of to the grades.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_guest).performClick();
        started(DiscoveryCenterActivity.class);
        // behind the licence check: a signed-in user with no licence dates stored
        prefs.saveValueInSharedPreference(SharedPreference.IS_LOGIN, true);
        // A signed-in user's grade screen finishes as soon as it is created and forwards to home.
        assertTrue(Robolectric.buildActivity(GuestGradeSelection.class).setup().get().isFinishing());
        started(DiscoveryCenterActivity.class);
    }

    @Test
    public void theStudentCodeScreenSignsInTheStudentOfTheCodeTypedOnItsKeypad() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_school_code)).setText("Test1");
        login.findViewById(R.id.btn_school_code).performClick();
        await(() -> prefs.getBooleanValue(SharedPreference.IS_SCHOOL_LOGIN));
        // behind the licence check, the sign-in screen sends a school without a student yet to the student code
        licenceHolds();
        Robolectric.buildActivity(LoginActivity.class).setup();
        LoginStudentCodeActivity screen = follow(LoginStudentCodeActivity.class);
        assertEquals("Welcome to the Sunrise Primary School", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View keypad = screen.findViewById(R.id.keyboard);
        // the code of a pupil of the other school is no code here
        db().getStudentDao().insert(new Student(null, "Omar", "Aziz", 7, "new_avatar_2", "student-9", "Grade 1", 0, 9999, 2L));
        // In Java 8 and later, splitting on the empty string gives one string per character, with
        // no empty first element, so each digit is pressed once.
        for (String key : "9999".split("")) press(keypad, key);
        assertEquals(screen.getString(R.string.login_failed), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ex_instruction)).getText().toString());
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        // A long click on clear wipes the whole code entered so far, so the next four digits start
        // a new code.
        screen.findViewById(R.id.btn_clear).performLongClick();
        // 5678 belongs to Sara, a pupil of this school, so the screen signs her in, goes home and
        // finishes.
        for (String key : "5678".split("")) press(keypad, key);
        started(DiscoveryCenterActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        assertEquals("Sara", prefs.getStudentFromSharedPreferences(screen.getString(R.string.PREF_STUDENT)).getFirstName());
    }

    /** Clicks the button under root that shows this text. */
    static void press(View root, String text) {
        // The search is depth first and does not stop at the first match, so every button under
        // root with exactly this text is clicked. A view that is neither a matching Button nor a
        // ViewGroup is passed over.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) press(((ViewGroup) root).getChildAt(i), text);
        }
    }
}

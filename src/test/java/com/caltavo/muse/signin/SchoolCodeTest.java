/*
 * Tests the school code path on LoginActivity: a school code, then either a student code or a
 * grade, with an offline variant. schoolCode opens a fresh screen, types the code and clicks, and
 * most tests then await the server's school message before typing into the code field. Assertions
 * read the screen, the latest dialog, shared preferences and the local database. Most tests reach
 * home, and the offline test relies on its first online sign-in having stored the school code and
 * licence dates.
 */
package com.caltavo.muse.signin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.utils.SharedPreference;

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
public class SchoolCodeTest extends SignInFlow {

    private LoginActivity schoolCode(String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_school_code)).setText(code);
        login.findViewById(R.id.btn_school_code).performClick();
        return login;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads from whichever dialog was shown last in the process, so it must be called right after
     * the step expected to raise that dialog.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aSchoolCodeThenAStudentCodeSignsTheStudentIn() {
        LoginActivity login = schoolCode("Test1");
        // The school sign-in fills the local student table, and this school's code brings two
        // students.
        await(() -> db().getStudentDao().count() == 2);
        await(() -> text(login, R.id.tv_school_message).endsWith("Sunrise Primary School"));
        assertEquals(login.getString(R.string.title_message_student_code), text(login, R.id.tv_title_code));
        assertEquals("Sunrise Primary School", db().getSchoolDao().load(1L).getName());
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_SCHOOL_LOGIN));
        assertEquals("2021-01-01", prefs.getStringValue(SharedPreference.PREF_LICENSE_EXPIRY_DATE));
        // the code of a pupil of the other school is no code here
        db().getStudentDao().insert(new Student(null, "Omar", "Aziz", 7, "new_avatar_2", "student-9", "Grade 1", 0, 4321, 2L));
        ((EditText) login.findViewById(R.id.otp_view)).setText("4321");
        // No await is needed: the code is checked as soon as it is typed, against local students
        // of the signed-in school, and a mismatch opens the dialog at once.
        assertEquals(login.getString(R.string.student_code_incorrect), dialogText(R.id.tv_title));
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        ((EditText) login.findViewById(R.id.otp_view)).setText("1234");
        // 1234 belongs to student-1, so typing it alone is enough to start home.
        started(DiscoveryCenterActivity.class);
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        assertEquals("student-1", prefs.getStudentFromSharedPreferences(login.getString(R.string.PREF_STUDENT)).getUserId());
        // behind the licence check, the signed-in pupil who opens the sign-in screen again gets no grade step
        licenceHolds();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen opens on the main dialog again instead of the grade step, because a pupil is
        // already stored.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_main_dialog).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.layout_select_grade).getVisibility());
    }

    @Test
    public void anEmptySchoolCodeGetsItsErrorOnTheEntryScreen() {
        LoginActivity login = schoolCode("");
        // The empty code is refused on the spot with a dialog, and the code step is never shown.
        assertEquals(login.getString(R.string.incorrect_school_code), dialogText(R.id.tv_ex_instruction));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_main_dialog).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.layout_verification_code).getVisibility());
    }

    @Test
    public void aStudentWithoutAnAvatarPicksOneFirst() {
        LoginActivity login = schoolCode("Test1");
        await(() -> db().getStudentDao().count() == 2);
        await(() -> text(login, R.id.tv_school_message).endsWith("Sunrise Primary School"));
        ((EditText) login.findViewById(R.id.otp_view)).setText("5678");
        // Student 5678 has no avatar yet, so the avatar picker appears instead of home.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_select_age_and_avatar).getVisibility());
        avatar(login.findViewById(R.id.rv_view_avatar), 1).performClick();
        started(DiscoveryCenterActivity.class);
        Student sara = prefs.getStudentFromSharedPreferences(login.getString(R.string.PREF_STUDENT));
        assertEquals("student-2", sara.getUserId());
        // The avatar chosen is written both to the stored student and to that student's database
        // row.
        assertEquals(sara.getAvatar(), db().getStudentDao().load(sara.getId()).getAvatar());
    }

    @Test
    public void aSchoolWithoutStudentsPicksAGradeAndEnters() {
        LoginActivity login = schoolCode("Test2");
        await(() -> login.findViewById(R.id.layout_select_grade).getVisibility() == View.VISIBLE);
        assertEquals("Hilltop Learning Centre", text(login, R.id.tv_name));
        // Entering without a grade raises the grade_select dialog and stays on the screen.
        login.findViewById(R.id.btn_enter).performClick();
        assertEquals(login.getString(R.string.grade_select), dialogText(R.id.tv_ex_instruction));
        Spinner grades = login.findViewById(R.id.sp_grade);
        // The grade is found by its label rather than by position, so the test does not depend on
        // the spinner's order.
        for (int i = 0; i < grades.getCount(); i++) if ("Grade 2".equals(grades.getItemAtPosition(i))) grades.setSelection(i);
        await(() -> true);
        login.findViewById(R.id.btn_enter).performClick();
        started(DiscoveryCenterActivity.class);
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        assertEquals("Grade 2", prefs.getUserDataFromSharedPreferences(login.getString(R.string.PREF_SCHOOL_CODE_RESPONSE)).getGradeId());
    }

    @Test
    public void offlineASchoolCodeNeedsAValidLicenceAndTheStoredCode() {
        LoginActivity online = schoolCode("Test1");
        await(() -> text(online, R.id.tv_school_message).endsWith("Sunrise Primary School"));
        ((EditText) online.findViewById(R.id.otp_view)).setText("1234");
        started(DiscoveryCenterActivity.class);
        // Clearing the active network makes the app treat the device as offline, so the school
        // code is checked against what the online sign-in stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = schoolCode("Test1");
        // Offline, the stored licence dates are checked first, and the expiry date the server gave
        // has passed.
        assertEquals(login.getString(R.string.msg_license_expired), dialogText(R.id.tv_ex_instruction));
        licenceHolds();
        login = schoolCode("Test2");
        // With the licence valid, a code other than the one stored offline fails.
        assertEquals(login.getString(R.string.login_failed), dialogText(R.id.tv_ex_instruction));
        // The stored code matches even in lower case, so the offline comparison ignores case.
        login = schoolCode("test1");
        assertTrue(text(login, R.id.tv_school_message).endsWith("Sunrise Primary School"));
        ((EditText) login.findViewById(R.id.otp_view)).setText("1234");
        started(DiscoveryCenterActivity.class);
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
    }
}

/*
 * Tests the sign-in screen's email or phone code flow from the UI, reading back what it stores in
 * shared preferences and the local database. sendCode opens LoginActivity and requests a code,
 * typeCode enters it, and await runs the main looper until the server's answer shows the next
 * layout. The first test runs three sign-ins in order on one account: a sign-up that adds a kid, a
 * return that restores server data after local history is wiped, and a third sign-in that adds a
 * second kid. The remaining tests cover input errors, the age-check entry and an account that has
 * no grade.
 */
package com.caltavo.muse.signin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.UserDataViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.caltavo.muse.signin.SchoolCodeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeSignInTest extends SignInFlow {

    /**
     * The signed-in account as the screen last saved it under the school code response key, so it
     * reflects the latest sign-in.
     */
    private SchoolCodeResponse account() {
        return prefs.getUserDataFromSharedPreferences(app.getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
    }

    private static boolean shown(LoginActivity login, int id) {
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Sends a code to this email or phone from the sign-in screen and waits for the code step. */
    private LoginActivity sendCode(String emailOrPhone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email_phone)).setText(emailOrPhone);
        login.findViewById(R.id.btn_send_code).performClick();
        // When the entry is rejected, the error shows straight after the click and no request is
        // sent, so the code step is awaited only when no error is visible. Otherwise the 20 s
        // timeout would be hit.
        if (!shown(login, R.id.tv_email_error)) await(() -> shown(login, R.id.layout_verification_code));
        return login;
    }

    private static void typeCode(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.otp_view)).setText(code);
    }

    @Test
    public void aNewParentSignsUpAndAddsAKidThenSignsInAgainAndPicksIt() {
        TestSupport.importContent(app);
        LoginActivity login = sendCode("mum@example.com");
        // The server hands back the code it issued for this address, so the test types exactly
        // what a user would receive.
        typeCode(login, TestSupport.server().verificationCode("mum@example.com"));
        await(() -> shown(login, R.id.add_kid_profile));
        ((EditText) login.findViewById(R.id.et_kid_name)).setText("Zara");
        ((Spinner) login.findViewById(R.id.sp_grade_kid)).setSelection(2);
        // This condition holds at once, so the call just runs the looper. The spinner's selection
        // is delivered to its listener through a posted message, so the screen must see the grade
        // before the add click below.
        await(() -> true);
        login.findViewById(R.id.iv_add_kid_profile).performClick();
        assertTrue(shown(login, R.id.layout_select_age_and_avatar));
        avatar(login.findViewById(R.id.rv_view_avatar), 0).performClick();
        // Picking an avatar finishes the kid step and starts home, which shows the grade chosen at
        // spinner position 2.
        assertEquals("Grade 1", text(follow(DiscoveryCenterActivity.class), R.id.tv_grade));
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        SchoolCodeResponse zara = account();
        assertEquals("Zara", zara.getName());
        assertEquals("Grade 1", zara.getGradeId());
        assertEquals(1, zara.getKids().size());

        // the kid's finished chapter and score are on the server; signing in again restores them
        UserTopicHistory history = new UserTopicHistory();
        history.setId(7L);
        history.setApplicationUserId(zara.getApplicationUserId());
        history.setTopicId(1L);
        history.setIsCompleted(true);
        UserScoreHistory score = new UserScoreHistory();
        score.setApplicationUserId(zara.getApplicationUserId());
        score.setValue(5);
        UserDataViewModel data = new UserDataViewModel();
        data.setUserTopicHistories(Collections.singletonList(history));
        data.setUserScoreHistories(Collections.singletonList(score));
        AtomicReference<Boolean> posted = new AtomicReference<>();
        // The history is posted to the server directly, as the app would have after a session, and
        // the test waits until either callback answers.
        new DataFetcher(app).PostUserData(data, new GetCallBack<List<UserScore>>() {
            public void onSuccess(List<UserScore> model) { posted.set(true); }
            public void onError(List<UserScore> model) { posted.set(false); }
        });
        await(() -> posted.get() != null);
        // Local history is cleared so that any rows found after the next sign-in can only have
        // come back from the server.
        db().getUserScoreHistoryDao().deleteAll();
        db().getUserTopicHistoryDao().deleteAll();
        LoginActivity again = sendCode("mum@example.com");
        typeCode(again, TestSupport.server().verificationCode("mum@example.com"));
        await(() -> shown(again, R.id.layout_add_or_continue_kid_profile));
        RecyclerView kids = again.findViewById(R.id.rv_kid);
        // The kid list fills after the server answers, so the test waits for its one row before
        // tapping it.
        await(() -> kids.getChildCount() == 1);
        kids.getChildAt(0).findViewById(R.id.iv_avator).performClick();
        started(DiscoveryCenterActivity.class);
        assertEquals(zara.getApplicationUserId(), account().getApplicationUserId());
        await(() -> db().getUserTopicHistoryDao().count() == 1);
        await(() -> db().getTopicDao().load(1L).getIsCompleted() && db().getUserScoreHistoryDao().count() == 1);
        assertEquals(5, (int) db().getUserScoreHistoryDao().loadAll().get(0).getValue());

        // a third sign-in adds a second kid, whose name must be new
        LoginActivity third = sendCode("mum@example.com");
        typeCode(third, TestSupport.server().verificationCode("mum@example.com"));
        await(() -> shown(third, R.id.layout_add_or_continue_kid_profile));
        third.findViewById(R.id.iv_add_kid).performClick();
        ((Spinner) third.findViewById(R.id.sp_grade_kid)).setSelection(2);
        ((EditText) third.findViewById(R.id.et_kid_name)).setText("Zara");
        await(() -> true);
        third.findViewById(R.id.iv_add_kid_profile).performClick();
        // The name "Zara" is already taken by the first kid, so adding it again shows the name
        // error and no avatar step. Renaming to "Omar" gets past it.
        assertTrue(shown(third, R.id.tv_name_error));
        ((EditText) third.findViewById(R.id.et_kid_name)).setText("Omar");
        third.findViewById(R.id.iv_add_kid_profile).performClick();
        avatar(third.findViewById(R.id.rv_view_avatar), 0).performClick();
        started(DiscoveryCenterActivity.class);
        assertEquals("Omar", account().getName());
        assertEquals(2, account().getKids().size());
    }

    @Test
    public void emptyOrMalformedEntriesAndAWrongCodeGetTheirMessages() {
        // An empty entry, an email without a domain dot and a short dashed number are all refused
        // before any request is sent. The error shows and the main dialog stays up.
        for (String entry : new String[]{"", "mum@example", "0300-12345"}) {
            LoginActivity login = sendCode(entry);
            assertTrue(entry, shown(login, R.id.tv_email_error));
            assertTrue(entry, shown(login, R.id.layout_main_dialog));
        }
        LoginActivity login = sendCode("0300 1234567");
        // The screen sends the phone number without its space, so the server holds the code under
        // the digits only.
        String code = TestSupport.server().verificationCode("03001234567");
        // Adding one modulo 10000 and padding to four digits always gives a different four-digit
        // code, for example 1234 becomes 1235 and 9999 becomes 0000.
        typeCode(login, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        await(() -> shown(login, R.id.tv_verification_error));
        assertTrue(shown(login, R.id.layout_verification_code));
        // Going back from the code step hides it and shows the main dialog again.
        login.findViewById(R.id.iv_back_login_check).performClick();
        assertTrue(shown(login, R.id.layout_main_dialog));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.layout_verification_code).getVisibility());
    }

    @Test
    public void aParentSentFromTheAgeCheckGetsTheCodeSignInFirst() {
        // The isAgeCheck extra makes the screen open on the seld layout instead of the main one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("isAgeCheck", true)).setup().get();
        assertTrue(shown(login, R.id.login_seld));
        login.findViewById(R.id.btn_send_code_seld).performClick();
        // A send with an empty field shows the seld error without leaving the layout.
        assertTrue(shown(login, R.id.tv_email_error_seld));
        ((EditText) login.findViewById(R.id.et_email_phone_seld)).setText("dad@example.com");
        login.findViewById(R.id.btn_send_code_seld).performClick();
        await(() -> shown(login, R.id.layout_verification_code));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_seld).getVisibility());
        // Codes are four digits long, which the wrong-code arithmetic above relies on.
        assertEquals(4, TestSupport.server().verificationCode("dad@example.com").length());
    }

    @Test
    public void anAccountWithoutAGradePicksOne() {
        AtomicReference<SchoolCodeResponse> google = new AtomicReference<>();
        // A Google login with a null grade gives an account whose grade is not set. Errors are
        // ignored here, so a failure shows up as a timeout.
        new DataFetcher(app).GoogleLogin("google-token", null, new GetCallBack<SchoolCodeResponse>() {
            public void onSuccess(SchoolCodeResponse model) { google.set(model); }
            public void onError(SchoolCodeResponse model) { }
        });
        await(() -> google.get() != null);
        // behind the licence check: what a valid sign-in of this account would have left
        prefs.saveSchoolResponseInSharedPreferences(app.getString(R.string.PREF_SCHOOL_CODE_RESPONSE), google.get());
        // The IS_LOGIN flag together with the stored account makes LoginActivity open on the grade
        // step instead of the entry dialog.
        prefs.saveValueInSharedPreference(SharedPreference.IS_LOGIN, true);
        licenceHolds();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The grade step greets the account by the name the server returned.
        assertTrue(shown(login, R.id.layout_select_grade));
        assertEquals(google.get().getName(), text(login, R.id.tv_name));
        ((Spinner) login.findViewById(R.id.sp_grade)).setSelection(3);
        await(() -> true);
        login.findViewById(R.id.btn_enter).performClick();
        started(DiscoveryCenterActivity.class);
        assertEquals("Grade 2", account().getGradeId());
    }
}

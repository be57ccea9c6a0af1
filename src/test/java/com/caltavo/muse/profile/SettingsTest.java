/*
 * Robolectric tests for a parent account's settings screen, which lists the parent's kid profiles,
 * and for adding a kid through the test server from TestSupport.server(). setUp saves a parent
 * response with two kids, Amna signed in and Bilal not. The first test covers language, Wi-Fi,
 * editing, switching and deleting kids, leaving the screen and adding a profile. It rebuilds
 * SettingActivity after each step that leaves it. The second test registers a parent over HTTP as
 * a code sign-in would, then adds a kid and waits for the screen that follows. stored() reads the
 * saved response back after each change.
 */
package com.caltavo.muse.profile;

import static com.caltavo.muse.profile.ProfileFlow.laidOut;
import static com.caltavo.muse.profile.ProfileFlow.text;
import static com.caltavo.muse.profile.ProfileFlow.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.AddKidProfileActivity;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.SettingActivity;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private SharedPreference prefs;

    @Before
    public void setUp() {
        // Called first; the second test reads its URL and codes from the same server.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPreference(app);
        // A parent account with two kid profiles, Amna signed in.
        SchoolCodeResponse parent = TestSupport.signIn(app, "Amna", "Grade 1");
        List<KidViewModel> kids = new ArrayList<>();
        kids.add(kid("Amna", "user-Amna", true));
        kids.add(kid("Bilal", "user-Bilal", false));
        parent.setKids(kids);
        prefs.saveSchoolResponseInSharedPreferences(app.getString(R.string.PREF_SCHOOL_CODE_RESPONSE), parent);
    }

    /**
     * Builds a Grade 1 kid profile; current marks the one that is signed in.
     */
    private static KidViewModel kid(String name, String userId, boolean current) {
        KidViewModel kid = new KidViewModel();
        kid.setName(name);
        kid.setApplicationUserId(userId);
        kid.setGradeId("Grade 1");
        kid.setCurrentLogin(current);
        return kid;
    }

    /**
     * Reads the response as currently saved, so each call sees the latest write.
     */
    private SchoolCodeResponse stored() {
        return prefs.getUserDataFromSharedPreferences(app.getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
    }

    @Test
    public void settingsSetLanguageAndWifiAndSwitchEditDeleteKidsAndAddOneByLoggingOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("amna@example.com", text(settings, R.id.tv_email));
        // Idling runs any pending startup callbacks before the flag is checked, so the check
        // covers them.
        ShadowLooper.idleMainLooper();
        // opening the settings changes no language
        assertFalse(prefs.getBooleanValue(app.getString(R.string.PREF_LANGUAGE_CHANGED)));
        ((Spinner) settings.findViewById(R.id.fl_language1)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Index 1 stores the second entry of Helper.languages and raises the changed flag, which
        // leaving the screen later clears.
        assertEquals(Helper.languages[1], prefs.getStringValue(app.getString(R.string.PREF_LANGUAGE)));
        assertTrue(prefs.getBooleanValue(app.getString(R.string.PREF_LANGUAGE_CHANGED)));
        ((SwitchCompat) settings.findViewById(R.id.sw_Wifi)).performClick();
        // One click turns on download over Wi-Fi only.
        assertTrue(prefs.getBooleanValue(app.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY)));

        // Rows follow the stored kid list: Amna at 0, Bilal at 1.
        RecyclerView kids = laidOut(settings, R.id.recyler_view_profile);
        assertEquals(2, kids.getAdapter().getItemCount());
        View bilal = kids.getChildAt(1);
        assertEquals("Bilal", text(bilal, R.id.tv_profile_name));
        // The signed-in kid cannot be deleted.
        assertEquals(View.INVISIBLE, kids.getChildAt(0).findViewById(R.id.fl_delete).getVisibility());

        // Edit: Bilal's profile opens, renamed it goes back to the settings.
        bilal.findViewById(R.id.fl_Edit).performClick();
        AddKidProfileActivity edit = follow(app, AddKidProfileActivity.class);
        // The edit screen's title carries the kid's name.
        assertEquals("Edit Bilal's Profile", text(edit, R.id.edit_profile));
        ((EditText) edit.findViewById(R.id.et_kid_name)).setText("Bilal Khan");
        ((Spinner) edit.findViewById(R.id.sp_grade_kid)).setSelection(1);
        // Idling lets the grade spinner's selection callback run before the save click.
        ShadowLooper.idleMainLooper();
        // Saving writes the new name to Bilal's place in the kid list and returns to settings; the
        // parent's own name stays "Amna".
        edit.findViewById(R.id.iv_add_kid_profile).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bilal Khan", stored().getKids().get(1).getName());
        assertEquals("Amna", stored().getName());

        // Switch: the chosen kid becomes the signed-in account.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        kids = laidOut(settings, R.id.recyler_view_profile);
        kids.getChildAt(1).findViewById(R.id.mainConstraint).performClick();
        assertEquals(DiscoveryCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("user-Bilal", Helper.getApplicationUserId(app));
        assertEquals("Bilal Khan", stored().getName());
        // The switch takes Bilal's user id and name but keeps the parent's email.
        assertEquals("amna@example.com", stored().getEmail());

        // Delete Amna, now not signed in: only local.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        kids = laidOut(settings, R.id.recyler_view_profile);
        kids.getChildAt(0).findViewById(R.id.fl_delete).performClick();
        // Only Bilal remains in the stored list.
        assertEquals(1, stored().getKids().size());

        // Leaving after the language change: downloaded videos of other languages count as not downloaded.
        Video video = new Video();
        video.setId(9L);
        video.setSubjectId("Math");
        video.setIsDownloaded(true);
        AppController.getDaoSession(app).getVideoDao().insert(video);
        // The back button finishes the screen, marks the video as not downloaded because the
        // language changed, and clears the language-changed flag.
        settings.findViewById(R.id.iv_back_login_check).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(AppController.getDaoSession(app).getVideoDao().load(9L).getIsDownloaded());
        assertFalse(prefs.getBooleanValue(app.getString(R.string.PREF_LANGUAGE_CHANGED)));

        // Add new profile signs the parent out to the login screen.
        settings.findViewById(R.id.fl_add_new).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Adding a profile clears the login flag and starts LoginActivity.
        assertFalse(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
    }

    @Test
    public void addingAKidPostsItToTheServerAndListsItInTheSettings() throws Exception {
        // The state a parent's sign-in with an emailed code leaves: the account on the server, its response and code stored.
        String email = "parent@example.com", base = TestSupport.server().url() + "/api/Account/";
        OkHttpClient http = new OkHttpClient();
        // Asks the server to send a code to the email; the response is closed unread, because only
        // its effect on the server matters.
        http.newCall(new Request.Builder().url(base + "VerifyUsingEmailOrPhone?emailOrPhone=" + email).build()).execute().close();
        // The code is read straight from the test server.
        String code = TestSupport.server().verificationCode(email);
        // The code doubles as the password in the registration body.
        String body = "{\"Email\":\"" + email + "\",\"Password\":\"" + code + "\",\"Name\":\"Parent\",\"GradeId\":\"Grade 1\"}";
        SchoolCodeResponse parent;
        // try-with-resources closes the response after its body is parsed into the parent
        // response.
        try (Response response = http.newCall(new Request.Builder().url(base + "CustomRegisterVerificationCode")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute()) {
            parent = new Gson().fromJson(response.body().string(), SchoolCodeResponse.class);
        }
        // The password is set on the parsed response before it is stored as the signed-in parent.
        parent.setPassword(code);
        prefs.saveSchoolResponseInSharedPreferences(app.getString(R.string.PREF_SCHOOL_CODE_RESPONSE), parent);
        TestSupport.importContent(app);

        AddKidProfileActivity add = Robolectric.buildActivity(AddKidProfileActivity.class, new Intent().putExtra("position", 0)).setup().get();
        ((EditText) add.findViewById(R.id.et_kid_name)).setText("Zara");
        ((Spinner) add.findViewById(R.id.sp_grade_kid)).setSelection(1);
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.iv_add_kid_profile).performClick();
        // The first save click shows the age-and-avatar step instead of submitting.
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_select_age_and_avatar).getVisibility());
        RecyclerView avatars = laidOut(add, R.id.rv_view_avatar);
        // Picking the first avatar submits the new kid.
        avatars.getChildAt(0).findViewById(R.id.iv_avatar).performClick();

        Intent next = null;
        // The submit finishes on another thread. The loop therefore idles the main looper every 50
        // ms for up to 20 seconds until an activity starts; if none starts, next stays null and
        // the assertion below fails.
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SchoolCodeResponse stored = stored();
        // The parent keeps the same user id and stays logged in, and Zara is first in its kid
        // list.
        assertEquals(parent.getApplicationUserId(), stored.getApplicationUserId());
        assertEquals("Zara", stored.getKids().get(0).getName());
        assertTrue(prefs.getBooleanValue(SharedPreference.IS_LOGIN));
        // The settings screen is built with the intent that was just started, and its first row
        // shows Zara.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals("Zara", text(laidOut(settings, R.id.recyler_view_profile).getChildAt(0), R.id.tv_profile_name));
    }
}

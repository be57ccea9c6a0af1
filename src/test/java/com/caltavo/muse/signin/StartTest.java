/*
 * Tests the start-up screens: the content splash, the chapter image splash and the entry screen.
 * Permission requests are driven by hand through Robolectric's shadows, and the test then checks
 * which activity starts next and what lands in the database. The splash test waits for the
 * asynchronous content import to reach fixed row counts for each table. The entry screen tests
 * cover seeding the dictionary once, the enter button, and skipping straight home only for a
 * signed-in user whose stored licence dates are valid.
 */
package com.caltavo.muse.signin;

import android.content.pm.PackageManager;
import android.widget.Button;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.LoginSplashActivity;
import com.caltavo.muse.activities.SplashActivity;
import com.caltavo.muse.activities.SplashChapImgDownloadsActivity;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SignInFlow {

    @Test
    public void splashAsksForStorageImportsTheContentAndLeadsOnToTheEntryScreen() {
        // The permissions are denied so that the splash has to ask for storage on creation.
        shadowOf(app).denyPermissions(permissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Drops any activity started during creation, so that started() below sees only the one
        // that follows the grant.
        shadowOf(app).getNextStartedActivity();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // There are two grant results, one per permission in the request this test saw.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        started(LoginSplashActivity.class);
        assertTrue(splash.isFinishing());
        DaoSession db = db();
        // These tables fill asynchronously after the splash moves on, so the test polls until all
        // of them reach their counts.
        await(() -> db.getExerciseAnswerDao().count() == 33 && db.getRewardDao().count() == 4 && db.getStudentDao().count() == 2
                && db.getReadaloudSlideAudioDao().count() == 15 && db.getAppHeaderContentsDao().count() == 4 && db.getContentRewardDao().count() == 3);
        assertEquals(1, db.getGradeDao().count());
        assertEquals(5, db.getSubjectDao().count());
        assertEquals(4, db.getTopicDao().count());
        assertEquals(1, db.getSubTopicDao().count());
        assertEquals(12, db.getExerciseDao().count());
        assertEquals(16, db.getExerciseQuestionDao().count());
        assertEquals(3, db.getReadaloudDao().count());
        assertEquals(1, db.getVideoDao().count());
        assertEquals(1, db.getDocumentDao().count());
        assertTrue(db.getContentDirectoryDao().count() > 0);
        assertTrue(prefs.getBooleanValue(app.getString(R.string.PREF_IS_ALL_CONTENT_DIRECTORIES_LOADED)));
    }

    @Test
    public void aCancelledStorageRequestCrashesNeitherSplashAndTheFirstLeadsOn() {
        shadowOf(app).denyPermissions(permissions);
        SplashChapImgDownloadsActivity images = Robolectric.buildActivity(SplashChapImgDownloadsActivity.class).setup().get();
        // A cancelled request arrives with empty arrays, and both splashes must handle it without
        // indexing into them.
        images.onRequestPermissionsResult(1, new String[0], new int[0]);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clears whatever was started on creation, so the check below proves the result itself
        // leads on.
        shadowOf(app).clearNextStartedActivities();
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        started(LoginSplashActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theChapterImageSplashLeadsOnOnceTheImagesAreSaved() {
        prefs.saveValueInSharedPreference(SharedPreference.PREF_SAVED_CHAPTER_IMAGES, true);
        // With the saved-images flag set, the splash finishes during creation without downloading
        // anything.
        assertTrue(Robolectric.buildActivity(SplashChapImgDownloadsActivity.class).setup().get().isFinishing());
        started(LoginSplashActivity.class);
    }

    @Test
    public void entryScreenSeedsTheDictionaryOnceAndEnterOpensSignIn() {
        LoginSplashActivity entry = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        assertEquals(52, db().getGeneralDictionaryDao().count());
        assertEquals("Apple", db().getGeneralDictionaryDao().loadAll().get(0).getWord());
        Robolectric.buildActivity(LoginSplashActivity.class).setup();
        // A second entry screen does not seed the dictionary again, so the count stays at 52.
        assertEquals(52, db().getGeneralDictionaryDao().count());
        assertNull(shadowOf(app).getNextStartedActivity());
        ((Button) entry.findViewById(R.id.btn_enter)).performClick();
        started(LoginActivity.class);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aSignedInUserGoesStraightHomeOnlyWhileTheLicenceHolds() {
        prefs.saveValueInSharedPreference(SharedPreference.IS_LOGIN, true);
        // the server's licence dates, long expired: the entry screen stays
        prefs.saveValueInSharedPreference(SharedPreference.PREF_LICENSE_ACTIVATION_DATE, "2020-01-01");
        prefs.saveValueInSharedPreference(SharedPreference.PREF_LICENSE_EXPIRY_DATE, "2021-01-01");
        // The expiry date has passed, so even a signed-in user stays on the entry screen and
        // nothing is started.
        Robolectric.buildActivity(LoginSplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        licenceHolds();
        assertTrue(Robolectric.buildActivity(LoginSplashActivity.class).setup().get().isFinishing());
        started(DiscoveryCenterActivity.class);
    }
}

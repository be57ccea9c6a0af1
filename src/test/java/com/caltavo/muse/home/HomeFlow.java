package com.caltavo.muse.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Imports the seed content as the splash screen does, as a Grade 1 guest who has seen the tours. */
abstract class HomeFlow {

    Application app;
    DaoSession session;
    SharedPreference prefs;

    @Before
    public void importSeed() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.importContent(app);
        session = AppController.getDaoSession(app);
        waitFor(() -> session.getContentDirectoryDao().count() > 0 && session.getAppHeaderContentsDao().count() > 0);
        prefs = new SharedPreference(app);
        for (int key : new int[]{R.string.PREF_IS_SUBJECT_ON_BOARDING, R.string.PREF_IS_CHAPTER_ON_BOARDING, R.string.PREF_IS_GAME_ON_BOARDING, R.string.PREF_IS_LESSON_ON_BOARDING}) {
            prefs.saveValueInSharedPreference(app.getString(key), true);
        }
        prefs.saveValueInSharedPreference(app.getString(R.string.PREF_LANGUAGE), Helper.languages[0]);
        Helper.setContentRootPath(app, false);
        Helper.CURRENT_GRADE = "Grade 1";
        prefs.saveValueInSharedPreference("CURRENT_GRADE", "Grade 1");
        Helper.CURRENT_SUBJECTID = "Math";
        Helper.ACCESS_COUNTER = 1;
    }

    /** Downloads live in fetch's one shared store: each test starts without the last one's. */
    @After
    public void forgetDownloads() {
        com.tonyodev.fetch2.Fetch.Impl.getInstance(Helper.initFetchConfiguration(app)).removeAll();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper while background threads work, until the condition holds or 30 s pass. */
    static boolean waitFor(java.util.function.BooleanSupplier done) {
        return TestSupport.waitFor(done, 30000);
    }

    /** Builds the activity that was started last. */
    <T extends Activity> T follow(Class<T> expected) {
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}

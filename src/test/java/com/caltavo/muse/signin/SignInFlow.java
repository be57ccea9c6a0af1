package com.caltavo.muse.signin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.SharedPreference;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points the app at the stand-in server and grants what the app asks; steps run the main looper until the server has answered. */
abstract class SignInFlow {

    Application app;
    SharedPreference prefs;
    String[] permissions;

    @Before
    public void startServer() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPreference(app);
        try {
            permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions(permissions);
    }

    /** Behind the licence check, in test code only: the dates a valid licence would have left. */
    void licenceHolds() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        prefs.saveValueInSharedPreference(SharedPreference.PREF_LICENSE_ACTIVATION_DATE, "2020-01-01");
        prefs.saveValueInSharedPreference(SharedPreference.PREF_LICENSE_EXPIRY_DATE, day.format(new Date(System.currentTimeMillis() + 30 * 86400000L)));
    }

    DaoSession db() {
        return AppController.getDaoSession(app);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    static void await(BooleanSupplier condition) {
        if (!TestSupport.waitFor(condition, 20000)) throw new AssertionError("timed out");
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the next started activity, checks its class and returns its intent. */
    Intent started(Class<? extends Activity> expected) {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the avatar list's rows and returns the avatar at this position, checking that the user can see it. */
    static View avatar(RecyclerView avatars, int position) {
        await(() -> avatars.getChildCount() > position);
        View avatar = avatars.getChildAt(position).findViewById(R.id.iv_avatar);
        assertTrue("avatar " + position + " is shown", avatar.getGlobalVisibleRect(new Rect()));
        return avatar;
    }

    <T extends Activity> T follow(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }
}

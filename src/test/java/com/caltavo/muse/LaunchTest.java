/*
 * Checks under Robolectric that the manifest's launcher activity is SplashActivity.
 */
package com.caltavo.muse;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLauncherIsTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks MAIN/LAUNCHER. If none is marked, launch
        // is null and the next line throws instead of failing the assertion.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.caltavo.muse.activities.SplashActivity", launch.getComponent().getClassName());
    }
}

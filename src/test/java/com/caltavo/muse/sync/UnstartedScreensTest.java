package com.caltavo.muse.sync;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.caltavo.muse.TestSupport;
import com.caltavo.muse.Services.DownloadServiceAws;
import com.caltavo.muse.activities.DownloadManagerActivity;
import com.caltavo.muse.activities.DownloadProgressActivity;
import com.caltavo.muse.activities.SplashChapImgDownloadsActivity;
import com.caltavo.muse.activities.SubjectsActivity;
import com.caltavo.muse.animation.SubjectAnimation;
import com.caltavo.muse.syncmanager.PeriodicSync;
import com.caltavo.muse.syncmanager.perodicSync2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The screens (jobs 50-52) and the service that no class of the app starts. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    private Application app;

    @Before
    public void importSeed() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.importContent(app);
        TestSupport.signIn(app, "Ali", "Grade 1");
    }

    @Test
    public void theyStart() {
        for (Class<? extends Activity> screen : new Class[]{SplashChapImgDownloadsActivity.class, SubjectsActivity.class,
                SubjectAnimation.class, DownloadManagerActivity.class, DownloadProgressActivity.class, PeriodicSync.class, perodicSync2.class}) {
            try {
                Robolectric.buildActivity(screen).setup();
                ShadowLooper.idleMainLooper();
                System.out.println("STARTED " + screen.getSimpleName());
            } catch (Throwable e) {
                System.out.println("FAILED " + screen.getSimpleName());
                e.printStackTrace(System.out);
            }
        }
        try {
            Robolectric.buildService(DownloadServiceAws.class, new Intent(app, DownloadServiceAws.class)).create().startCommand(0, 1);
            System.out.println("STARTED service");
        } catch (Throwable e) {
            System.out.println("FAILED service");
            e.printStackTrace(System.out);
        }
    }
}

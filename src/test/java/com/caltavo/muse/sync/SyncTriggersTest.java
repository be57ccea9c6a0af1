/*
 * Checks each path that asks for a sync, reading results from Robolectric's job scheduler, alarm
 * manager and content-resolver shadows. Sync requests are counted per account and authority, so
 * each step asserts a running total. The network receiver's request makes it 1, and the daily
 * alarm adds one more on weekdays only. The boot test checks that the manifest routes the boot
 * broadcast to its receiver and that only the plain boot action schedules job 0.
 */
package com.caltavo.muse.sync;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.Receivers.BootCompletedIntentReceiver;
import com.caltavo.muse.Services.NetworkSchedulerService;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sync scheduling: the home screen's job and alarm, the boot, network and alarm receivers. */
@RunWith(RobolectricTestRunner.class)
public class SyncTriggersTest {
    private Application app;
    private Account account;
    private String authority;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        account = Helper.CreateSyncAccount(app);
        authority = app.getString(R.string.sync_content_authority);
    }

    @Test
    public void theHomeScreenOfASignedInUserSchedulesTheSyncJobWhoseNetworkWatchAndDailyAlarmRequestSyncs() {
        TestSupport.importContent(app);
        TestSupport.signIn(app, "Ali", "Grade 1");
        Robolectric.buildActivity(DiscoveryCenterActivity.class).setup();
        JobInfo job = pendingJob(1);
        assertEquals(NetworkSchedulerService.class.getName(), job.getService().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // onStartJob is called with null parameters. The connectivity receiver fired below is
        // found among every receiver registered on the application so far.
        Robolectric.setupService(NetworkSchedulerService.class).onStartJob(null);
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                registered.broadcastReceiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        assertEquals(1, syncRequests());

        new AlarmReceiver().onReceive(app, fired);
        // The expected total depends on the real day of the week: 1 on Saturday or Sunday, 2 on
        // any other day, so the test holds on any date.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        assertEquals(weekend ? 1 : 2, syncRequests());
    }

    @Test
    public void onlyTheBootBroadcastSchedulesTheSyncJob() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(BootCompletedIntentReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        new BootCompletedIntentReceiver().onReceive(app, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(0));
        new BootCompletedIntentReceiver().onReceive(app, boot);
        assertEquals(NetworkSchedulerService.class.getName(), pendingJob(0).getService().getClassName());
    }

    /**
     * Fails with an assertion message rather than a later NullPointerException when the job id is
     * not pending.
     */
    private JobInfo pendingJob(int id) {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(id);
        assertNotNull(job);
        return job;
    }

    /**
     * Passing true creates the status entry when none exists, so a count of 0 is read instead of a
     * null status.
     */
    private int syncRequests() {
        return ShadowContentResolver.getStatus(account, authority, true).syncRequests;
    }
}

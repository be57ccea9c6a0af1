/*
 * Reacts only to the boot-completed broadcast by scheduling one JobScheduler job for
 * NetworkSchedulerService, and ignores any other action. Below API 21, where JobScheduler does not
 * exist, nothing is scheduled.
 */
package com.caltavo.muse.Receivers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.caltavo.muse.Services.NetworkSchedulerService;

public class BootCompletedIntentReceiver extends BroadcastReceiver {

    public static final String TAG = "MUSEDM";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            Log.d(TAG, "onReceive: Boot Completed");
            // Schedule the network job here.
            if(Build.VERSION.SDK_INT >= 21) {
                scheduleJob(context);
            }
        }
    }

    private void scheduleJob(Context context) {
        // Job id 0 means any later schedule call with id 0 replaces this job. The job becomes
        // eligible after 1000 ms and runs by 2000 ms even if no network is up. Persisting it
        // across reboots requires the RECEIVE_BOOT_COMPLETED permission.
        JobInfo network = new JobInfo.Builder(0, new ComponentName(context, NetworkSchedulerService.class))
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(network);
    }
}

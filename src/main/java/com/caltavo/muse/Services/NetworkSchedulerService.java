/*
 * Runs as a JobScheduler job that keeps a NetworkChangeReceiver registered for connectivity
 * broadcasts while it runs, and sets the daily repeating sync alarm that fires AlarmReceiver.
 * onCreate builds the receiver once, onStartJob registers it and sets the alarm, and onStopJob
 * unregisters it. The receiver is therefore registered only between those two calls. setSyncAlarm
 * is static so another service can set the same alarm from its own Context.
 */
package com.caltavo.muse.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.Receivers.ConnectivityReceiver;
import com.caltavo.muse.Receivers.NetworkChangeReceiver;
import com.caltavo.muse.utils.Helper;

import java.util.Calendar;

/**
 * JobScheduler twin of NetworkSchedulerSdkService: while the job runs it listens to network
 * changes, and it sets the daily sync alarm.
 */
public class NetworkSchedulerService extends JobService implements
        ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = NetworkSchedulerService.class.getSimpleName();

    private NetworkChangeReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        mConnectivityReceiver = new NetworkChangeReceiver();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob" + mConnectivityReceiver);
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setSyncAlarm(this);
        // Returning true tells JobScheduler the work goes on after this method, so the job, and
        // with it the registered receiver, stays alive until onStopJob.
        return true;
    }

    /** The daily sync alarm, also set by NetworkSchedulerSdkService. */
    static void setSyncAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // Request code 0 gives the same PendingIntent on every call, so setRepeating
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Only hour and minute are set, so the date stays today and the seconds and milliseconds
        // keep the current clock values.
        calendar.set(Calendar.HOUR_OF_DAY, Helper.SYNC_HOUR_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, Helper.SYNC_MINUTES);

        // RTC_WAKEUP fires at wall-clock time even while the device sleeps, and INTERVAL_DAY
        // repeats it every 24 hours. A first trigger time earlier today is already past, and
        // AlarmManager then delivers it at once.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        // onStopJob only comes for a running job, so onStartJob has registered the receiver.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(mConnectivityReceiver);
        // Returning true asks JobScheduler to reschedule the job after it was stopped.
        return true;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shown as a toast on the application context, because a service has no window of its own.
        String message = isConnected ? "Good! Connected to Internet" : "Sorry! Not connected to internet";
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}

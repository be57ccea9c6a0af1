/*
 * On each job start, registers a NetworkChangeReceiver for connectivity broadcasts and hands alarm
 * setup to NetworkSchedulerService.setSyncAlarm; onStopJob unregisters the same receiver.
 */
package com.caltavo.muse.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.Receivers.ConnectivityReceiver;
import com.caltavo.muse.Receivers.NetworkChangeReceiver;
import com.caltavo.muse.utils.Helper;

import java.util.Calendar;

/**
 * Job service that listens to network changes and schedules the daily sync alarm
 */
public class NetworkSchedulerSdkService extends JobService implements
        ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = NetworkSchedulerSdkService.class.getSimpleName();

    private NetworkChangeReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        // Initialise network receiver

        mConnectivityReceiver = new NetworkChangeReceiver();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("JOBSERVICE", "SERVICE0.2");
        Log.i(TAG, "onStartJob" + mConnectivityReceiver);

        // Register the receiver so that your app can listen to network changes
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION broadcasts reach the receiver only while it stays registered,
        // between this call and onStopJob.
        registerReceiver(mConnectivityReceiver, filter);

        setSyncAlarm();
        // Returning true tells the dispatcher the job still has work running after this method
        // returns.
        return true;
    }

    private void setSyncAlarm() {
        Log.d("JOBSERVICE", "SERVICE0.3");
        NetworkSchedulerService.setSyncAlarm(this);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        // Android throws IllegalArgumentException if this receiver is not registered, so this
        // depends on onStartJob having run first.
        unregisterReceiver(mConnectivityReceiver);

        // Returning true asks the dispatcher to retry the job after it is stopped.
        return true;
    }

    /**
     * Callback to get the network status in real-time.
     *
     * @param isConnected true if network available
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        String message;
        if (isConnected) {
            message = "Good! Connected to Internet";

        } else {
            message = "Sorry! Not connected to internet";
        }
        // Uses the application context, so the toast does not depend on any activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Requests an expedited manual sync through AlarmReceiver.requestSync whenever InternetDetector
 * reports a connection. Unlike the alarm path, it does not skip weekends.
 */
package com.caltavo.muse.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caltavo.muse.utils.InternetDetector;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("", "onReceive: Network Change");
        if (InternetDetector.checkIntern(context)) {

            Log.d("", "SERVICE IS CONNECTED");
            AlarmReceiver.requestSync(context);

        }
    }
}

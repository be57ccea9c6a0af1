package com.caltavo.muse.Receivers;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Receives the alarm broadcast and requests a sync through the sync adapter,
 * except on Sundays and Saturdays.
 */

public class AlarmReceiver extends BroadcastReceiver {

    // Trigger a sync request when this receiver is called due to a broadcast intent.
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("JOBSERVICE", "SERVICE1");
        Log.d("AlarmReceiver : ", "Start service");
        Calendar cal = GregorianCalendar.getInstance();
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        Log.d("onReceive: ", "first");
        // Calendar.DAY_OF_WEEK is 1 for Sunday and 7 for Saturday, so weekends request no sync.
        // The day is taken in the device's default time zone.
        if (day_of_week == 1 || day_of_week == 7) {
        } else {
            Log.d("JOBSERVICE", "SERVICE2");
            requestSync(context);
        }
    }


    // Send a manual sync request.
    public static void requestSync(Context context) {
        Log.d("JOBSERVICE", "SERVICE3");
        Log.d("requestSync", "requestSync:IN method");
        Account mAccount = Helper.CreateSyncAccount(context);
        // Manually request a sync with the sync adapter.
        Bundle extras = new Bundle();
        // MANUAL makes the sync ignore backoff and the auto-sync settings, and EXPEDITED puts it
        // ahead of other pending syncs.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        String authority = context.getResources().getString(R.string.sync_content_authority);
        ContentResolver.setSyncAutomatically(mAccount, authority, true);
        if (mAccount == null) {
            mAccount = Helper.CreateSyncAccount(context);
        }

        // With no connection nothing is queued, so the next alarm or network-change broadcast has
        // to ask again.
        if (InternetDetector.checkIntern(context)) {
            ContentResolver.requestSync(mAccount, authority, extras);
        }
    }

}

/*
 * Sets up the sync account and turns on automatic syncing for the app's content authority. A
 * button lets the user request an expedited manual sync when online, and a daily alarm reopens
 * this activity. The account name, account type and authority come from string resources loaded in
 * synSetup.
 */
package com.caltavo.muse.syncmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.InternetDetector;

import java.util.Calendar;

public class PeriodicSync extends AppCompatActivity {

    Button createAccount;
    Button RequestSync;
    Account mAccount;
    ContentResolver mResolver;

    public String AUTHORITY = "";
    public String ACCOUNT_TYPE = "";
    public String ACCOUNT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periodic_sync);
        // The account fields are empty strings until synSetup runs, so it must come before any
        // Account is built.
        synSetup();
        handleNotification();
        createAccount = findViewById(R.id.btnCreateAccount);
        RequestSync = findViewById(R.id.btnRequestSync);
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAccount = CreateSyncAccount(this);
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // Uses the same name and type as the account CreateSyncAccount returned, so both refer to
        // one account.
        mAccount = new Account(ACCOUNT, ACCOUNT_TYPE);
        /*
         * Turn on automatic syncing
         */
        ContentResolver.setSyncAutomatically(mAccount, AUTHORITY, true);
        // Connectivity is checked only once, here; if the device is offline when the activity is
        // created, the sync button gets no listener.
        if (InternetDetector.checkIntern(PeriodicSync.this)) {

            RequestSync.setOnClickListener(v -> ContentResolver.requestSync(mAccount, AUTHORITY, settingsBundle));
        } else {

            Toast.makeText(PeriodicSync.this, "Please Connect with internet", Toast.LENGTH_LONG).show();
        }
        mResolver = getContentResolver();
    }

    private void synSetup() {
        AUTHORITY = getResources().getString(R.string.sync_content_authority);
        ACCOUNT_TYPE = getResources().getString(R.string.sync_account_type);
        ACCOUNT = getResources().getString(R.string.sync_account_name);
    }

    /**
     * addAccountExplicitly returns false when the account already exists or cannot be added.
     */
    public Account CreateSyncAccount(Context context) {
        // Create the account type and default account
        Account newAccount = new Account(
                ACCOUNT, ACCOUNT_TYPE);
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        /*
         * Add the account and account type, no password or user data,
         * and log whether it was added. The account is returned either way.
         */

        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            Log.i("5:", "Add Account");
        } else {
            Log.i("Error", "Add Account");
        }


        return newAccount;
    }

    private void handleNotification() {

        Calendar calendar = Calendar.getInstance();
        // The trigger is set to the given hour and minute today; if that time has already passed,
        // the alarm fires right away and then repeats every day.
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 38);
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(PeriodicSync.this, PeriodicSync.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent each time, so
        // each onCreate replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(PeriodicSync.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}

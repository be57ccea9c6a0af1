package com.caltavo.muse.syncmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavo.muse.R;

public class perodicSync2 extends AppCompatActivity {
    // Constants
    // The authority for the sync adapter's content provider
    public static final String AUTHORITY = "com.caltavo.muse.syncmanager5";
    // An account type, in the form of a domain name
    public static final String ACCOUNT_TYPE = "musesPeriodicsyn";
    // The account name
    public static final String ACCOUNT = "muse";
    // Instance fields
    Account mAccount;

    ContentResolver mResolver;

    Button createAccount;
    Button RequestSync;

    // Sync interval constants
    public static final long SECONDS_PER_MINUTE = 60L;
    public static final long SYNC_INTERVAL_IN_MINUTES = 5L;
    /**
     * addPeriodicSync takes seconds: 5 * 60 = 300.
     */
    public static final long SYNC_INTERVAL = SYNC_INTERVAL_IN_MINUTES * SECONDS_PER_MINUTE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periodic_sync);

        createAccount = findViewById(R.id.btnCreateAccount);
        RequestSync = findViewById(R.id.btnRequestSync);
        createAccount.setOnClickListener(view -> {
            mAccount = CreateSyncAccount(perodicSync2.this);

        });

        // These extras apply to the button-driven one-off sync. The periodic sync below is
        // registered with Bundle.EMPTY.
        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL,
                true);

        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED,
                true);

        // ContentResolver identifies the account by name and type alone. This object therefore
        // matches the one CreateSyncAccount adds, and the settings below can be written without
        // going through AccountManager.
        mAccount = new Account(ACCOUNT, ACCOUNT_TYPE);

        // Lets the framework sync this account and authority on its own. The periodic sync then
        // runs about every SYNC_INTERVAL seconds.
        ContentResolver.setSyncAutomatically(
                mAccount,AUTHORITY,true);
        /*
         * Turn on periodic syncing
         */
        ContentResolver.addPeriodicSync(
                mAccount,
                AUTHORITY,
                Bundle.EMPTY,
                SYNC_INTERVAL);


        Log.d("Syc", "set");

        // mAccount is read at click time, so the sync uses whichever account object was assigned
        // last.
        RequestSync.setOnClickListener(view -> {

            ContentResolver.requestSync(
                    mAccount,            // Sync the account.
                    AUTHORITY,      // With the provider.
                    settingsBundle);
        });

        // Get the content resolver for your app
        mResolver = getContentResolver();
    }

    /**
     * Method to create dummy account for sync adapater
     *
     * @param mContext Current context.
     */
    public static Account CreateSyncAccount(Context mContext) {

        // Create the account type and main account
        Account newAccount = new Account(
                ACCOUNT, ACCOUNT_TYPE);

        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) mContext.getSystemService(
                        ACCOUNT_SERVICE);

        /*
         * Add the account and account type, no password or main data
         * If successful, return the Account object, otherwise report an error.
         */
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {

            Log.i("Successful:", "Add Account");
            Toast.makeText(mContext, "Successful", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("Error", "Add Account");

            Toast.makeText(mContext, "The account exists or some other error occurred", Toast.LENGTH_SHORT).show();
        }
        // Returned whether or not the add succeeded, so the caller always gets the fixed name and
        // type.
        return newAccount;

    }
}

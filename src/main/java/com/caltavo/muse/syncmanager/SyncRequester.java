/*
 * Requests an immediate, manual sync of the app's sync account through ContentResolver, reusing
 * the account name, account type and content authority declared in perodicSync2. requestSync calls
 * initAccount first, which builds the manual-and-expedited extras bundle and gets the Account from
 * CreateSyncAccount, so both fields are set before ContentResolver.requestSync reads them.
 */
package com.caltavo.muse.syncmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class SyncRequester {
    // Constants
    public static final String ACCOUNT_TYPE = perodicSync2.ACCOUNT_TYPE;

    // The account name
    public static final String ACCOUNT = perodicSync2.ACCOUNT;

    public static final String AUTHORITY = perodicSync2.AUTHORITY;

    // Instance fields
    Account mAccount;

    public void requestSync(Context mContext) {
        Log.d("Muse", "requestSync: ");
        initAccount(mContext);
        ContentResolver.requestSync(
                mAccount,            // Sync the account.
                AUTHORITY,      // With the provider.
                settingsBundle);
    }

    Bundle settingsBundle;

    public void initAccount(Context mContext) {
        settingsBundle = new Bundle();
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        mAccount = CreateSyncAccount(mContext);
    }

    /**
     * Adds the account with no password and no user data. addAccountExplicitly returns false when
     * the account can't be added, for example when it already exists, and the same Account is
     * returned either way, so repeated calls still give requestSync a usable account.
     */
    public Account CreateSyncAccount(Context context) {

        // Create the account type and default account
        Account newAccount = new Account(ACCOUNT,ACCOUNT_TYPE);

        // Get an instance of the Android account manager
        AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

        if (accountManager.addAccountExplicitly(newAccount,null,null)) {
            Log.i("Successful:","Add Account");

        } else {
            Log.i("Error","Add Account");

        }
        return newAccount;

    }
}

/*
 * Creates one MySyncAdapter per process on the first service creation and returns its binder on
 * every bind.
 */
package com.caltavo.muse.syncmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service through which the framework runs MySyncAdapter (res/xml/syncadapter.xml).
 */
public class SyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static MySyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        // The static field and lock make later service instances reuse that adapter instead of
        // building another.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new MySyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}

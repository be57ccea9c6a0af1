package com.caltavo.muse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. It does no I/O, so the UI thread may call it. */
public class InternetDetector {

    public static boolean checkIntern(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean detectInternet(Context context) {
        return checkIntern(context);
    }
}

package com.caltavo.muse.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Texts for the download screen: time left and download speed. A negative value, which the
 * download library reports while it does not know yet, gives an empty text.
 */
public class DownlaodUtils {

    public static String getETAString(Context context, long etaInMilliSeconds) {
        if (etaInMilliSeconds < 0) {
            return "";
        }
        long seconds = etaInMilliSeconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d h %d min %d s left", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format(Locale.US, "%d min %d s left", minutes, seconds);
        }
        return String.format(Locale.US, "%d s left", seconds);
    }

    public static String getDownloadSpeedString(Context context, long downloadedBytesPerSecond) {
        if (downloadedBytesPerSecond < 0) {
            return "";
        }
        double kb = downloadedBytesPerSecond / 1000.0;
        double mb = kb / 1000.0;
        if (mb >= 1) {
            return String.format(Locale.US, "%.2f MB/s", mb);
        } else if (kb >= 1) {
            return String.format(Locale.US, "%.2f KB/s", kb);
        }
        return String.format(Locale.US, "%d B/s", downloadedBytesPerSecond);
    }
}

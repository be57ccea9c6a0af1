package com.caltavo.muse.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Reads the activity's display size in pixels and logs it with its density.
 */
public class DeviceScreeResolution {

    public void getDeviceScreenResolution(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Log.d("ScreenResolution", width + "x" + height + " at density " + displayMetrics.density);
    }
}

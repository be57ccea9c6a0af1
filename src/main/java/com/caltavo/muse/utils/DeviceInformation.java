/*
 * Wraps android.os.Build so callers read device facts through an instance: each getter returns one
 * platform build field unchanged, read at the moment of the call.
 */
package com.caltavo.muse.utils;

import android.os.Build;

/**
 * The device facts recorded with a referral.
 */
public class DeviceInformation {

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Silences the deprecation warning that reading Build.SERIAL raises.
     */
    @SuppressWarnings("deprecation")
    public String getSerial() {
        return Build.SERIAL;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDisplay() {
        return Build.DISPLAY;
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}

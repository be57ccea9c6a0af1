/*
 * Gets a rough device position from Android's LocationManager when the tracker is constructed.
 * getLocation checks the network and GPS providers, keeps the last known fix of each enabled one
 * and asks each for updates on the main looper. The first update replaces the stored fix and stops
 * all updates. The getters read that single stored Location, so a value is only as fresh as the
 * last call or update.
 */
package com.caltavo.muse.Services;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.Settings;

/**
 * Last known position from the GPS or network provider. Without location permission, or with
 * both providers off, canGetLocation() is false.
 */
public class GPSTracker extends Service implements LocationListener {

    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        getLocation();
    }

    public Location getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        try {
            // Network is checked before GPS, so when both have a last known fix the GPS one
            // overwrites the network one.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, mContext.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    // A provider with no last known fix leaves any earlier value in place.
                    if (last != null) location = last;
                }
            }
        } catch (SecurityException e) {
            canGetLocation = false;
        }
        return location;
    }

    public double getLatitude() {
        // Returns 0 when no fix was ever obtained, the same value as a real position on the
        // equator or prime meridian.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Offers to open the location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any single update from either provider replaces the fix and removes this listener from
        // every provider, so each getLocation call yields at most one update.
        this.location = location;
        ((LocationManager) mContext.getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

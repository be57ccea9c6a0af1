package com.caltavo.muse.utils;

import android.os.SystemClock;

/**
 * Measures the time between start and stop, or until now while it runs. The getters split the
 * elapsed time into hours, the minutes of the hour and the seconds of the minute.
 */
public class Stopwatch {
    private long startTime = 0;
    private long stopTime = 0;
    private boolean running = false;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    private long getElapsedTime() {
        return (running ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }

    public long getElapsedTimeSecs() {
        return (getElapsedTime() / 1000) % 60;
    }

    public long getElapsedTimeMin() {
        return (getElapsedTime() / (60 * 1000)) % 60;
    }

    public long getElapsedTimeHour() {
        return getElapsedTime() / (60 * 60 * 1000);
    }
}

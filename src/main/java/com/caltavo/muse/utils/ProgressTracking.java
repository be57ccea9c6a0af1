package com.caltavo.muse.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shared static timing state, so any caller can overwrite START_DATE and END_DATE.
 */
public class ProgressTracking {
    public static String START_DATE=null;
    public static String END_DATE=null;
    public static String ELAPSED_TIME=null;
    public static int DRAG_N_DROP_IGNORANCE_TIME =2;

    /**
     * This method is used to get the current system time every time.
     *  @param index Pass 0 for start and 1 for end
     */
    public static String getCurrentTimeUsingCalendar(int index) {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
        String formattedDate = dateFormat.format(date);
        System.out.println("Current time of the day using Calendar - 24 hour format: " + formattedDate);
        if(index==0)
            START_DATE =formattedDate;
        else
            END_DATE=formattedDate;

        Log.d("READALOUD", "GET READALOUD START DATE:" + START_DATE);
        Log.d("READALOUD", "GET READALOUD END DATE:" + END_DATE);
        return formattedDate;
    }

    /**
     * Stores the time between START_DATE and END_DATE in ELAPSED_TIME.
     */
    public static void calculateElapsedTime()
    {
        long difference = DateUtils.getTimeDifference(START_DATE, END_DATE);
        Log.d("READALOUD", "GET READALOUD START DATE++++++++:" + START_DATE);
        Log.d("READALOUD", "GET READALOUD END DATE+++++++++:" + END_DATE);
        Log.d("READALOUD", "GET READALOUD DIFF DATE+++++++++:" + difference);

        Log.d("READALOUD", "GET READALOUD++++++++++++++++++++++++++++++:");

        // Formatting in GMT makes a difference of 0 ms read "00:00:00.000". For example, 83,456 ms
        // becomes "00:01:23.456". HH is the hour of the day, so 24 hours or more wraps back to 00.
        DateFormat simple = new SimpleDateFormat("HH:mm:ss.SSS");
        simple.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        /*  Creating date from milliseconds
         *  using Date() constructor
         */
        Date result = new Date(difference);

        /*  Formatting Date according to the
         *  given format
         */
        ELAPSED_TIME =simple.format(result);
    }

    /**
     * Formats a duration the same way as calculateElapsedTime; 3,723,004 ms gives "01:02:03.004".
     */
    public static String formatMSInStringTime(long miliseconds)
    {
        DateFormat simple = new SimpleDateFormat("HH:mm:ss.SSS");
        simple.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        /*  Creating date from milliseconds
         *  using Date() constructor
         */
        Date result = new Date(miliseconds);

        /*  Formatting Date according to the
         *  given format
         */
        return simple.format(result);
    }
}

package com.caltavo.muse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates are formatted in Locale.US so stored text is fixed-width ASCII and sorts in
 * time order. Durations are "HH:mm:ss.SSS" strings; an empty or null duration counts as 0.
 */
public class DateUtils {

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return getCurrentDateTime("yyyy-MM-dd");
    }

    /**
     * Milliseconds from start to end, two times of day. An end before the start is taken to be on
     * the next day; a missing time gives 0.
     */
    public static long getTimeDifference(String start, String end) {
        if (start == null || end == null) {
            return 0;
        }
        long difference = toMillis(end) - toMillis(start);
        return difference < 0 ? difference + 24 * 3600000L : difference;
    }

    /** Sum of two durations in milliseconds. */
    public static long addTime(String first, String second) {
        return toMillis(first) + toMillis(second);
    }

    /** Whole seconds of a duration. */
    public static long getSecondsFromTime(String time) {
        return toMillis(time) / 1000;
    }

    private static long toMillis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        String[] parts = time.split("[:.]");
        long[] unit = {3600000L, 60000L, 1000L, 1L};
        long millis = 0;
        for (int i = 0; i < parts.length && i < unit.length; i++) {
            millis += Long.parseLong(parts[i].trim()) * unit[i];
        }
        return millis;
    }

    /** Splits a date, read with the given pattern, into the parts that screens show. */
    public static DateModel getDaysMonthsFromDate(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("No date", 0);
        }
        Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
        return new DateModel(parsed);
    }

    public static class DateModel {
        private final String year, monthNumber, monthString, day, hours, minutes;

        DateModel(Date date) {
            year = format(date, "yyyy");
            monthNumber = format(date, "M");
            monthString = format(date, "MMMM");
            day = format(date, "d");
            hours = format(date, "HH");
            minutes = format(date, "mm");
        }

        private static String format(Date date, String pattern) {
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        }

        public String getYear() {
            return year;
        }

        /** 1 for January. */
        public String getMonthNumber() {
            return monthNumber;
        }

        public String getMonthString() {
            return monthString;
        }

        public String getDay() {
            return day;
        }

        public String getHours() {
            return hours;
        }

        public String getMinutes() {
            return minutes;
        }
    }
}

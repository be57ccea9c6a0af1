/*
 * Pairs a date with a minute count, both held as strings, so the caller does any parsing or
 * arithmetic.
 */
package com.caltavo.muse.viewModel;

public class OverallProgressLearningTime {
    private String Date, Minutes;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMinutes() {
        return Minutes;
    }

    public void setMinutes(String minutes) {
        Minutes = minutes;
    }
}

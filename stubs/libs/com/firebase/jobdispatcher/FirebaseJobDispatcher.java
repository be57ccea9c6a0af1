// Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher: schedules a job by starting its service now.
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        driver.context.startService(new Intent(driver.context, job.service).setAction(job.tag));
    }
}

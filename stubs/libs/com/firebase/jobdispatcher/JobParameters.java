// Stand-in for firebase-jobdispatcher's JobParameters: the job a JobService is asked to run.
package com.firebase.jobdispatcher;

public interface JobParameters {
}

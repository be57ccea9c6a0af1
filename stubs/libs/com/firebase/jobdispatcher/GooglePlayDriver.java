// Stand-in for firebase-jobdispatcher's GooglePlayDriver: the stand-in runs jobs itself, in the app, with no Play services.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}

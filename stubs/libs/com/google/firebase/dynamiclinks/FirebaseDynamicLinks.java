// Stand-in for firebase-dynamic-links' FirebaseDynamicLinks: reads the deep link from the launching intent's data, with no Firebase service.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * A long dynamic link carries the deep link in its "link" parameter; any other data URI is the
     * deep link itself. With no data the result is null.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return new Task<>(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return new Task<>(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }
}

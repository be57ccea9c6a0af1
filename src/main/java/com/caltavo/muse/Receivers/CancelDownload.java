/*
 * Handles the cancel action of a download notification. It removes the notification whose id comes
 * in the notification_id extra, using 1010 when the extra is absent. On API 26 and above it also
 * deletes the my_channel_01 channel. It then calls cancelNotification on the static
 * ChapterAdapter.chapterAdapterList.
 */
package com.caltavo.muse.Receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.caltavo.muse.adapters.ChapterAdapter;
import com.caltavo.muse.adapters.ItemClickListener;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

public class CancelDownload extends BroadcastReceiver {
    public Fetch fetch;
    FetchConfiguration fetchConfiguration;
    private ItemClickListener clickListener;

    private int id;

    public interface OnDataUpdateListener {
        void onDataAvailable(boolean hasNetworkConnection);
    }

    // Video or content download cancel functionality

    @Override
    public void onReceive(Context context, Intent intent) {

        id=intent.getIntExtra("notification_id",1010);
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Deleting the channel also removes every other notification posted on it. Any later
            // notification needs the channel to be created again.
            notificationManager.deleteNotificationChannel("my_channel_01");
        }
        // The call is made directly on the static chapterAdapterList, so that field must already
        // be set when this broadcast arrives.
        ChapterAdapter.chapterAdapterList.cancelNotification();
    }
}

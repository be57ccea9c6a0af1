/*
 * Shows, refreshes and removes a single ongoing status-bar notification that reports
 * download-queue progress as "progress/total" text with a Cancel action. CallNotification is the
 * entry point and decides whether to create or update. Below API 23 it relies on the static
 * checkVisibility flag; from API 23 on it scans the active notifications. CreateNotification and
 * UpdateNotification both post under NOTIFICATION_ID, so each post replaces the visible
 * notification instead of adding another. createChannel runs before posting on API 26+, and
 * ClearNotification cancels the notification and deletes that channel.
 */
package com.caltavo.muse.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.Receivers.CancelDownload;

public class DownloadNotification {

    private Context context;
    /**
     * One value shared by the posted notification, the active-notification scan, the cancel
     * PendingIntent's request code and extra, and ClearNotification, so all of them must agree on
     * it.
     */
    private final int NOTIFICATION_ID = 1010;

    String CHANNEL_ID = "download_content";
    CharSequence CHANNEL_NAME = "MUSE";
    /**
     * Static, so it is shared by every instance and only consulted below API 23, where it records
     * that a notification was already created; this class only ever sets it to true.
     */
    public static boolean checkVisibility = false;

    public DownloadNotification(Context context) {
        this.context = context;
    }

    /**
     * Below API 23 the first call creates the notification and sets checkVisibility, and later
     * calls update it. From API 23 on, the system is asked whether NOTIFICATION_ID is still
     * showing, so a notification removed by the user or by ClearNotification is created afresh.
     * Example: on API 30 with nothing active, progress 3 and total 10 go to CreateNotification and
     * show "3/10 in download queue".
     */
    public void CallNotification(long progress, long total) {
        Log.d("CALL NOTIFICATION", "CHECK 0");

        if (Build.VERSION.SDK_INT < 23 && !checkVisibility) {
            Log.d("CALL NOTIFICATION", "CHECK 1");
            CreateNotification(progress, total);
            // The flag is set only after CreateNotification returns, so a failure while posting
            // leaves the next call on the create path.
            checkVisibility = true;
        } else if (checkVisibility & (Build.VERSION.SDK_INT < 23)) {
            Log.d("CALL NOTIFICATION", "CHECK 2");
            UpdateNotification(progress, total);
        } else {
            // Only API 23+ reaches this branch, because both sub-23 cases are handled above;
            // getActiveNotifications needs API 23.
            if (!CheckNotificationStatus()) {
                Log.d("CALL NOTIFICATION", "CHECK 3");
                CreateNotification(progress, total);
            } else if (CheckNotificationStatus()) {
                Log.d("CALL NOTIFICATION", "CHECK 4");
                UpdateNotification(progress, total);
            }
        }
    }

    private void CreateNotification(long progress, long total) {

        // On API 26+ a notification must name an existing channel, so the channel is registered
        // before the framework builder posts with CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            Notification notification =
                    new Notification.Builder(context, CHANNEL_ID)
                            .setContentTitle("Downloading Muse Content")
                            .setContentText(progress+"/"+ total + " in download queue")
                            .setSmallIcon(R.drawable.muse)
                            .setOngoing(true)
                            .setAutoCancel(true)
                            .setChannelId(CHANNEL_ID)
                            .addAction(R.drawable.muse, "Cancel", cancelIntent())
                            .build();

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(NOTIFICATION_ID, notification);
        } else {

            // Below API 26 the compat builder's channel ID is ignored by the system; this path
            // also adds a large icon decoded from the same drawable.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle("Downloading Muse Content");
            builder.setContentText(progress + "/" + total + " in downloading queue");
            builder.setSmallIcon(R.drawable.muse);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.muse));
            builder.setOngoing(true);
            builder.setAutoCancel(true);
            builder.addAction(R.drawable.muse, "Cancel", cancelIntent());

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());

            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
    }

    /**
     * Rebuilds the whole notification rather than editing the existing one, and posting under the
     * same ID replaces it in place. It always uses the compat builder and re-registers the
     * channel, which is harmless when the channel already exists. Its text reads "in downloading
     * queue" where the API 26+ create path says "in download queue".
     */
    private void UpdateNotification(long progress, long total) {
        createChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle("Downloading Muse Content");
        builder.setContentText(progress + "/" + total + " in downloading queue");
        builder.setSmallIcon(R.drawable.muse);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.muse));
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        builder.setChannelId(CHANNEL_ID);
        builder.addAction(R.drawable.muse, "Cancel", cancelIntent());

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
    }

    /** The notification's Cancel action, received by CancelDownload. */
    private PendingIntent cancelIntent() {
        // The notification ID travels as the "notification_id" extra so the receiver can tell
        // which notification the action came from.
        Intent intent = new Intent(context, CancelDownload.class).putExtra("notification_id", NOTIFICATION_ID);
        // Using NOTIFICATION_ID as the request code with FLAG_UPDATE_CURRENT makes every call
        // reuse one PendingIntent and refresh its extras rather than creating new ones.
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Registers "download_content" with high importance on API 26+; older versions have no
     * channels, so nothing happens there.
     */
    private void createChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Returns true when any active notification of this app carries NOTIFICATION_ID; an empty
     * array gives false.
     */
    private boolean CheckNotificationStatus() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        boolean checkNotification = false;
        for (StatusBarNotification notification : notifications) {
            if (notification.getId() == NOTIFICATION_ID) {
                checkNotification = true;
            }
        }
        return checkNotification;
    }

    /**
     * The channel is deleted as well on API 26+, so the next CreateNotification re-registers it
     * through createChannel. checkVisibility is left as it is, so below API 23 later calls still
     * take the update path.
     */
    public void ClearNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
        }
    }
}

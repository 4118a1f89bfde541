/*
 * Builds notifications for one low-importance channel with the id downloads, which the constructor
 * registers on Android 8 (API 26) and later before any builder exists. Callers post the built
 * notifications through the NotificationManager that getNotificationManager returns.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zensarel.videodownloaderforinstagram.R;

/**
 * Builds the download notifications on the app's own channel (Android 8 and later).
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "downloads";

    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; registering the same id again on a later construction
        // keeps one channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification.Builder buildNotification(String title, String text) {
        // setOnlyAlertOnce lets a caller repost under the same notification id with new text
        // without sounding or vibrating again.
        return new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_downloads)
                .setOnlyAlertOnce(true);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }
}

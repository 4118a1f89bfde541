/*
 * Turns download lifecycle callbacks into three outputs for one DownloadItem. It updates the
 * item's status, progress and size text, posts a DownloadItemHolder on the injected EventBus, and
 * refreshes a system notification whose id is the hash of the item's URL. onStart must run first,
 * because it creates the builder the later callbacks update. On Android O and above that is
 * NotificationHelper's builder, below it a plain Notification.Builder, so onStart sets only one of
 * the two. Completion also renames the partial file, updates counters in SettingsStore and asks
 * the media scanner to index the result.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.zensarel.videodownloaderforinstagram.R;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DownloadNotifier implements DownloadListener {

    private Context context;
    private EventBus eventBus;
    private Notification.Builder compatBuilder;
    private Notification.Builder channelBuilder;
    private DownloadItem downloadItem;
    private NotificationManagerCompat notificationManager;
    private NotificationHelper notificationHelper;
    /**
     * Time of the last posted progress update in milliseconds; 0 means no progress has been seen
     * yet.
     */
    private long lastUpdateTime;

    public DownloadNotifier(DownloadItem downloadItem, NotificationManagerCompat notificationManager, NotificationHelper notificationHelper, Context context, EventBus eventBus, String url) {
        this.downloadItem = downloadItem;
        this.notificationManager = notificationManager;
        this.notificationHelper = notificationHelper;
        this.eventBus = eventBus;
        this.context = context;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onStart() {
        // Sets status code 1 and posts it before any notification exists.
        downloadItem.setStatus(1);
        postUpdate(downloadItem);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelBuilder = notificationHelper.buildNotification(context.getString(R.string.download_connecting), downloadItem.getUrl());
            // An indeterminate bar with max 100 is shown until real progress arrives.
            channelBuilder.setProgress(100, 0, true);
            notificationHelper.getNotificationManager().notify(downloadItem.getUrl().hashCode(), channelBuilder.build());
        } else {
            compatBuilder = new Notification.Builder(context);
            compatBuilder.setContentTitle(context.getString(R.string.download_connecting));
            compatBuilder.setSmallIcon(R.drawable.ic_downloads);
            compatBuilder.setProgress(100, 0, true);
            compatBuilder.setContentText(downloadItem.getUrl());
            notificationManager.notify(downloadItem.getUrl().hashCode(), compatBuilder.build());
        }
    }

    @Override
    public void onConnected(long totalBytes, boolean isRangeSupported) {
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one. The "refresh" event goes to the default EventBus, not the injected
        // one, 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                EventBus.getDefault().post("refresh");

            }
        }, 500);
        downloadItem.setTotalBytes(totalBytes);
        if (compatBuilder != null) {
            compatBuilder.setContentTitle(context.getString(R.string.download_connected));
            notificationManager.notify(downloadItem.getUrl().hashCode(), compatBuilder.build());
        }


        if (channelBuilder != null) {
            channelBuilder.setContentTitle(context.getString(R.string.download_connected));
            notificationHelper.getNotificationManager().notify(downloadItem.getUrl().hashCode(), channelBuilder.build());
        }

    }

    @Override
    public void onProgress(long finishedBytes, long totalBytes, int progress) {
        // The first call only starts the clock, so the first post happens only after more than 500
        // ms of progress calls.
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
        }

        // Update the item with some data and post update event
        downloadItem.setStatus(3);
        // The item is updated on every call, even when no event is posted, so the next post
        // carries the latest values.
        downloadItem.setProgress(progress);
        downloadItem.setSizeText(DisplayUtil.formatBytes(finishedBytes, totalBytes));
        downloadItem.setTotalBytes(totalBytes);

        long currentTime = System.currentTimeMillis();
        // Limits events and notification refreshes to one per 500 ms. With calls at 0, 300 and 600
        // ms after the first, only the 600 ms call posts.
        if ((currentTime - lastUpdateTime) > 500) {
            postUpdate(downloadItem);
            lastUpdateTime = currentTime;

            if (compatBuilder != null) {
                compatBuilder.setProgress(100, progress, false);
                // The title reads like "42%, " followed by the formatted size text.
                compatBuilder.setContentTitle(String.format(Locale.ENGLISH, "%d%%, %s", downloadItem.getProgress(), downloadItem.getSizeText()));
                notificationManager.notify(downloadItem.getUrl().hashCode(), compatBuilder.build());
            }

            if (channelBuilder != null) {
                channelBuilder.setProgress(100, progress, false);
                channelBuilder.setContentTitle(String.format(Locale.ENGLISH, "%d%%, %s", downloadItem.getProgress(), downloadItem.getSizeText()));
                notificationHelper.getNotificationManager().notify(downloadItem.getUrl().hashCode(), channelBuilder.build());
            }
        }
    }

    @Override
    public void onError(DownloadException e) {
        // The toast is shown even when no notification was started.
        Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();

        if (compatBuilder != null) {
            compatBuilder.setContentTitle(context.getString(R.string.download_failed));
            notificationManager.notify(downloadItem.getUrl().hashCode(), compatBuilder.build());
        }

        if (channelBuilder != null) {
            channelBuilder.setContentTitle(context.getString(R.string.download_failed));
            notificationHelper.getNotificationManager().notify(downloadItem.getUrl().hashCode(), channelBuilder.build());
        }

        // Status 5 is set and posted after the notification has been retitled.
        downloadItem.setStatus(5);
        postUpdate(downloadItem);
    }

    @Override
    public void onPause() {
        if (compatBuilder != null) {
            compatBuilder.setContentTitle(context.getString(R.string.download_paused));
            notificationManager.notify(downloadItem.getUrl().hashCode(), compatBuilder.build());
        }

        if (channelBuilder != null) {
            channelBuilder.setContentTitle(context.getString(R.string.download_paused));
            notificationHelper.getNotificationManager().notify(downloadItem.getUrl().hashCode(), channelBuilder.build());
        }

        // Paused items get status 4, the same value a DownloadItem built from a DownloadRequest
        // starts with.
        downloadItem.setStatus(4);
        postUpdate(downloadItem);
    }

    @Override
    public void onCancel() {
        if (compatBuilder != null) {
            // Cancel removes the notification rather than retitling it, and the item is reset to
            // progress 0, empty size text and status 0.
            notificationManager.cancel(downloadItem.getUrl().hashCode());
        }

        if (channelBuilder != null) {
            notificationHelper.getNotificationManager().cancel(downloadItem.getUrl().hashCode());
        }

        downloadItem.setProgress(0);
        downloadItem.setSizeText("");
        downloadItem.setStatus(0);
        postUpdate(downloadItem);
    }

    @Override
    public void onComplete() {
        File file;
        // VideoManager is told of the new video before the rename below, and its count feeds the
        // badge value.
        VideoManager videoManager=VideoManager.getInstance();
        videoManager.addVideo(context);
        // Flag the item as completed and post an update event
        downloadItem.setStatus(6);
        downloadItem.setProgress(100);

        if (compatBuilder != null) {
            // Passing 0 as max and progress removes the progress bar from the notification.
            compatBuilder.setProgress(0, 0, false);
            compatBuilder.setContentTitle(context.getString(R.string.download_completed));
            notificationManager.notify(downloadItem.getUrl().hashCode(), compatBuilder.build());
        }
        File downloadedFile;
        File path = new File(SettingsStore.getDownloadDirPath(context.getApplicationContext()));
        // The partial file is looked up as this name plus the suffix "downloading". If it is
        // absent, the rename, toast and counter updates are all skipped.
        String fileName = URLUtil.guessFileName(downloadItem.getUrl(), null, null);
        if (path.exists()) {
            file = new File(path, fileName + "downloading");
            downloadedFile = new File(path, fileName);
            if (file.exists()) {
                // Takes the text after the last slash of the download directory path, the folder's
                // own name, for the toast.
                String dir =SettingsStore.getDownloadDirPath(context).substring( SettingsStore.getDownloadDirPath(context).lastIndexOf("/")+1);
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.downloaded_success) + ":" + dir, Toast.LENGTH_SHORT).show();
                file.renameTo(downloadedFile);
                // key_rate goes up once per completed rename, and "show_rate" fires only on the
                // call that brings it to exactly 3, not on later ones.
                int rateCount = SettingsStore.getInt(context, "key_rate");
                rateCount = rateCount + 1;
                if (rateCount == 3) {
                    EventBus.getDefault().post("show_rate");
                }
                // badge_value becomes the video count minus one, clamped at 0, while
                // badge_value_video grows by one per completed rename.
                int count = videoManager.getVideoCount() - 1;
                if (count < 0) {
                    count = 0;
                }
                SettingsStore.putInt(context, "badge_value", count);
                count = SettingsStore.getInt(context, "badge_value_video");
                count = count + 1;
                SettingsStore.putInt(context, "badge_value_video", count);
                // key_rate is saved last, after the event check has used the new value.
                SettingsStore.putInt(context, "key_rate", rateCount);
            }
        }

        if (channelBuilder != null) {
            channelBuilder.setProgress(0, 0, false);
            channelBuilder.setContentTitle(context.getString(R.string.download_completed));
            notificationHelper.getNotificationManager().notify(downloadItem.getUrl().hashCode(), channelBuilder.build());
        }

        // "DISMISS" goes to the default EventBus, while the item update goes to the injected one.
        EventBus.getDefault().post("DISMISS");
        postUpdate(downloadItem);

        // file is reset to the final name even when the directory was missing, and that path goes
        // to the media scanner so media apps can list the file.
        file = new File(path, fileName);
        MediaScannerConnection.scanFile(context, new String[]{
                file.getAbsolutePath()}, null,
                DownloadNotifier::onMediaScanned);
    }

    private static void onMediaScanned(String path, Uri uri) {

    }

    /**
     * Every status change goes out through this method, wrapped in a DownloadItemHolder.
     */
    private void postUpdate(DownloadItem item) {
        eventBus.post(new DownloadItemHolder(item));
    }
}

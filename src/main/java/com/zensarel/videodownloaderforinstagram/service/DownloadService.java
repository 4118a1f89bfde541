/*
 * Queues each download it is started with onto one worker thread shared by the whole process. That
 * thread fetches the URL into a file in the download folder and reports start, connection,
 * progress, completion or error through a DownloadNotifier. onStartCommand adds the item to a
 * static list that screens read as a copy, posts the work, and once the work ends posts stopSelf
 * with that start's id back to the main thread. download loops over attempts, and transfer makes
 * one HTTP request, resuming from the bytes already on disk when the server answers 206.
 */
package com.zensarel.videodownloaderforinstagram.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.URLUtil;

import androidx.core.app.NotificationManagerCompat;

import com.zensarel.videodownloaderforinstagram.AppController;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DownloadException;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.DownloadRequest;
import unnamed.NotificationHelper;
import unnamed.RetryPolicy;
import unnamed.SettingsStore;

/**
 * Downloads the items it is started with, one after another on its own thread, into
 * "<file>downloading" in the download folder, reporting through a DownloadNotifier. A dropped
 * connection is retried as RetryPolicy says; a server error ends the download at once.
 */
public class DownloadService extends Service {

    /**
     * Key of the serialized item in the start intent: startDownload writes it and onStartCommand
     * reads it back.
     */
    private static final String EXTRA_ITEM = "download_item";
    /**
     * Static, so it outlives each service instance. It holds every item started in this process,
     * in start order, and no code here removes entries.
     */
    private static final List<DownloadItem> downloads = Collections.synchronizedList(new ArrayList<>());

    /**
     * Set by the component in onCreate; it must be in place before download hands it to a
     * DownloadNotifier.
     */
    public EventBus eventBus;

    /**
     * One download thread for the process: it outlives the service, so what DownloadNotifier posts
     * on it with a delay still runs after the service has stopped.
     */
    private static Handler worker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startDownload(Context context, DownloadItem item) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_ITEM, item);
        context.startService(intent);
    }

    /**
     * The downloads started in this run, oldest first.
     */
    public static List<DownloadItem> getDownloads() {
        // The copy is made under the list's own lock, so an add from onStartCommand cannot
        // interleave with the iteration. Callers get a list they can read without locking.
        synchronized (downloads) {
            return new ArrayList<>(downloads);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppController.getInstance().getComponent().injectDownloadService(this);
        // A new thread is made only when none exists or the old one has died. Every service
        // instance therefore feeds the same queue, and downloads run one at a time in start order.
        if (worker == null || !worker.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("DownloadService");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadItem item = (DownloadItem) intent.getSerializableExtra(EXTRA_ITEM);
        downloads.add(item);
        worker.post(() -> {
            download(item);
            // stopSelf with a start id stops the service only if no later start has arrived. For
            // example, with starts 1 and 2 queued, stopSelf(1) is ignored after the first download
            // and stopSelf(2) stops the service after the second.
            mainHandler.post(() -> stopSelf(startId));
        });
        // After the process is killed the service is not restarted, and queued items are not
        // redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void download(DownloadItem item) {
        String fileName = URLUtil.guessFileName(item.getUrl(), null, null);
        // The "downloading" suffix keeps the partial file apart from the plain file name that the
        // DownloadRequest receives.
        File file = new File(SettingsStore.getDownloadDirPath(this), fileName + "downloading");
        DownloadRequest request = new DownloadRequest(item.getUrl(), fileName, file);
        DownloadNotifier notifier = new DownloadNotifier(item, NotificationManagerCompat.from(this),
                new NotificationHelper(this), this, eventBus, item.getUrl());
        RetryPolicy retryPolicy = new RetryPolicy();
        // The item records the partial file's path before the first attempt.
        item.setFilePath(file.getAbsolutePath());
        notifier.onStart();
        // attempt counts failures already retried. With getMaxRetries() at 3 there are up to four
        // attempts, and each of the first three failures is followed by a sleep of getRetryDelay()
        // seconds, during which the worker thread and its whole queue wait.
        for (int attempt = 0; ; attempt++) {
            try {
                transfer(request, notifier);
                notifier.onComplete();
                return;
            } catch (DownloadException e) {
                notifier.onError(e);
                return;
            } catch (IOException e) {
                if (attempt >= retryPolicy.getMaxRetries()) {
                    // When retries run out, the last IOException is reported wrapped in a
                    // DownloadException.
                    notifier.onError(new DownloadException(0, e));
                    return;
                }
                SystemClock.sleep(retryPolicy.getRetryDelay() * 1000L);
            }
        }
    }

    /**
     * One attempt: resumes from the bytes already written when the server honours a Range request,
     * else starts the file over.
     */
    private void transfer(DownloadRequest request, DownloadNotifier notifier) throws IOException, DownloadException {
        // Bytes left on disk by an earlier attempt are the resume point, so a retry continues
        // rather than restarting.
        long done = request.getFile().length();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // Any 4xx or 5xx status ends this download through DownloadException, which download
            // does not retry.
            if (code >= 400) {
                throw new DownloadException(code, connection.getResponseMessage());
            }
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            // Only 206 means the server honoured the Range request. Any other success sends the
            // whole body, so the count restarts at 0 and the stream below opens without append,
            // which truncates the old bytes.
            if (!resumed) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            // An unknown length gives -1. For example, 1000 bytes on disk plus a 206 body of 500
            // gives a total of 1500.
            long total = length < 0 ? -1 : done + length;
            request.setTotalBytes(total);
            notifier.onConnected(total, resumed);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(request.getFile(), resumed)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    request.setDownloadedBytes(done);
                    // With that total, 750 bytes done gives 750 * 100 / 1500 = 50. An unknown
                    // total reports 0 throughout.
                    request.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    notifier.onProgress(done, total, request.getProgress());
                }
            }
            // A body cut short counts as an IOException, so the retry loop resumes from the bytes
            // now on disk.
            if (total > 0 && done < total) {
                throw new IOException("Connection closed after " + done + " of " + total + " bytes");
            }
        } finally {
            // Runs on every path, including a thrown DownloadException, so each attempt releases
            // its connection.
            connection.disconnect();
        }
    }
}

package com.zensarel.videodownloaderforinstagram.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started each time the Instagram tab resumes and its clipboard is read; it keeps the app's
 * process up while the user copies a link in Instagram.
 */
public class InstaClipBoard extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Row of the Downloads tab for one DownloadItem. bind copies the item's name, progress, size text
 * and status into child views found once after inflation. While the row is attached to a window it
 * is registered on the injected EventBus, and each DownloadItemHolder event whose URL matches the
 * bound item rebinds the row.
 */
package com.zensarel.videodownloaderforinstagram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensarel.videodownloaderforinstagram.AppController;
import com.zensarel.videodownloaderforinstagram.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DownloadItem;
import unnamed.DownloadItemHolder;

/**
 * A row of the Downloads tab: name, progress, size and status of one download, kept up to date from
 * the DownloadItemHolder events on the injected bus while the row is on screen.
 */
public class DownloadView extends LinearLayout {

    /**
     * Filled by the component in the constructor, before onAttachedToWindow registers on it.
     */
    public EventBus eventBus;

    private DownloadItem item;
    private TextView name;
    private ProgressBar progress;
    private TextView size;
    private TextView status;

    /**
     * This is the only constructor, so the view can be made only by inflation from XML.
     */
    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppController.getInstance().getComponent().injectDownloadView(this);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only after inflation finishes, and bind needs these fields, so it
        // must not be called before this method.
        super.onFinishInflate();
        name = findViewById(R.id.tv_name);
        progress = findViewById(R.id.progress_download);
        size = findViewById(R.id.tv_size);
        status = findViewById(R.id.tv_status);
    }

    public void bind(DownloadItem item) {
        // The item is kept so that incoming events can be matched to it by URL.
        this.item = item;
        name.setText(item.getFileName());
        progress.setProgress(item.getProgress());
        size.setText(item.getSizeText());
        status.setText(statusText(item.getStatus()));
    }

    /**
     * Any status code other than the five listed falls back to the connecting text.
     */
    private int statusText(int status) {
        switch (status) {
            case 0:
                return R.string.download_cancelled;
            case 3:
                return R.string.download_progress;
            case 4:
                return R.string.download_paused;
            case 5:
                return R.string.download_failed;
            case 6:
                return R.string.download_completed;
            default:
                return R.string.download_connecting;
        }
    }

    /**
     * Delivered on the main thread, so bind may touch the views even when the event is posted from
     * the download thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadUpdate(DownloadItemHolder holder) {
        // A recycled row holds whichever item it was last bound to, so the URL check keeps updates
        // for other downloads out of it. Events that arrive before the first bind are ignored.
        if (item != null && holder.download.getUrl().equals(item.getUrl())) {
            bind(holder.download);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistration on detach, so a row off screen gets no events
        // and is not held by the bus.
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        eventBus.unregister(this);
        super.onDetachedFromWindow();
    }
}

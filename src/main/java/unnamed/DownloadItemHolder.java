/*
 * Wraps a DownloadItem as the event object DownloadNotifier posts on its EventBus.
 */
package unnamed;

/**
 * Holder for download items.
 */
public class DownloadItemHolder {

    public DownloadItem download;

    public DownloadItemHolder(DownloadItem download) {
        this.download = download;
    }
}

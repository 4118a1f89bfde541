package unnamed;

/**
 * Interface that defines the possible changes that can occur on a download.
 */
public interface DownloadListener {
    /**
     * Called if the download is idle.
     */
    void onIdle();

    /**
     * Called when the download starts.
     */
    void onStart();

    /**
     * Called when the download connects to the server.
     *
     * @param totalBytes       the size of the file on the server
     * @param isRangeSupported if the server supports "Range" header
     */
    void onConnected(long totalBytes, boolean isRangeSupported);

    /**
     * Called on download progress.
     *
     * @param downloadedBytes the downloaded portion of the file up to now
     * @param progress    the progress of download in percentage (0-100)
     */
    void onProgress(long downloadedBytes, long totalSize, int progress);

    /**
     * Called if any exception happens during the download.
     *
     * @param e the exception
     */
    void onError(DownloadException e);

    /**
     * Called when the download completes.
     */
    void onComplete();

    /**
     * Called if the download is paused.
     */
    void onPause();

    /**
     * Called if the download is canceled.
     */
    void onCancel();
}

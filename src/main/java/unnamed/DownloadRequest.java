/*
 * Carries one download's URL, title and target file, fixed at construction, plus mutable progress,
 * byte counts and a paused flag. DownloadItem reads it to build the displayed item.
 */
package unnamed;

import java.io.File;

public class DownloadRequest {

    private String url;
    private String title;
    private File file;
    private int progress;
    private long downloadedBytes;
    /**
     * DownloadItem passes downloadedBytes and totalBytes to DisplayUtil.formatBytes to build its
     * size text.
     */
    private long totalBytes;
    private boolean paused;

    /**
     * Leaves every field null, zero or false.
     */
    public DownloadRequest() {
    }

    public DownloadRequest(String url, String title, File file) {
        this.url = url;
        this.title = title;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public File getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * @param paused whether the request is paused
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

}

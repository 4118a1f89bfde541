/*
 * Holds the state of one download shown in the app: URL, author, caption, progress, status code,
 * size text, byte total, and file name and path. It is built either from a URL, with the file name
 * guessed from it, or from a DownloadRequest. DownloadNotifier then changes it as download events
 * arrive. Equality and hashing cover only url, progress, status, totalBytes and fileName.
 */
package unnamed;

import android.webkit.URLUtil;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    private String url;
    private String author;
    private String caption;
    private int progress;
    private String sizeText;
    private int status;
    private long totalBytes;
    private String fileName;
    private String filePath;

    public DownloadItem(String url, String author, String caption) {

        this.url = url;
        // URLUtil.guessFileName derives the name from the URL alone, with no content disposition
        // or MIME type to go on.
        fileName = URLUtil.guessFileName(url, null, null);
        this.author = author;
        this.caption = caption;
    }



    /**
     * Copies a request's state: the request's title goes into url and the request's url into
     * fileName.
     */
    public DownloadItem(DownloadRequest request) {
        setUrl(request.getTitle());
        setProgress(request.getProgress());
        setSizeText(DisplayUtil.formatBytes(request.getDownloadedBytes(), request.getTotalBytes()));
        // Starts at status 4, the same code DownloadNotifier.onPause sets.
        this.status = 4;
        this.totalBytes = request.getTotalBytes();
        this.fileName = request.getUrl();
        // filePath stays null when the request has no file.
        if (request.getFile() != null) {
            this.filePath = request.getFile().getAbsolutePath();
        }
    }

    public String getAuthor() {
        return author;
    }

    public String getCaption() {
        return caption;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;

    }
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Because progress and status take part, the same download compares unequal to an older copy
     * after a progress update. Lookups by equals, such as List.indexOf in ModelListAdapter,
     * therefore need the current object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DownloadItem other = (DownloadItem) obj;
        if (!url.equals(other.url))
            return false;
        if (progress != other.progress)
            return false;
        if (status != other.status)
            return false;
        if (totalBytes != other.totalBytes)
            return false;
        if (fileName == null) {
            if (other.fileName != null)
                return false;
        } else if (!fileName.equals(other.fileName))
            return false;
        return true;
    }

    /**
     * Uses the same fields as equals, so equal items hash alike; the value changes whenever
     * progress or status changes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result = prime * result + progress;
        result = prime * result + status;
        // Folds the 64-bit total into an int by XORing its high and low halves; for totalBytes 5
        // the high half is 0, so this adds 5.
        result = prime * result + (int) (totalBytes ^ (totalBytes >>> 32));
        result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
        return result;
    }
}

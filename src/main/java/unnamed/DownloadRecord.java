/*
 * A mutable holder for one history entry: an id, a url, a caption and a link.
 */
package unnamed;

/**
 * One row of the download history kept by DatabaseHelper.
 */
public class DownloadRecord {

    private int id;
    private String url;
    private String caption;
    private String link;

    /**
     * Leaves every field empty, with the id at 0, for filling in through the setters.
     */
    public DownloadRecord() {
    }

    /**
     * Watch the argument order: link comes before caption. The id is not set here and stays 0
     * until setId is called.
     */
    public DownloadRecord(String url, String link, String caption) {
        this.url = url;
        this.link = link;
        this.caption = caption;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

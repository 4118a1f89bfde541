package unnamed;

/**
 * One media item of a post: the file to download, the image shown in the preview, the post's
 * caption and the post link that the item came from.
 */
public class MediaItem {

    private final boolean video;
    private final String mediaUrl;
    private final String url;
    private final String caption;
    private final String thumbnailUrl;

    public MediaItem(boolean video, String mediaUrl, String url, String caption, String thumbnailUrl) {
        this.video = video;
        this.mediaUrl = mediaUrl;
        this.url = url;
        this.caption = caption;
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * The video for a video item, else the full image; this is the file that is downloaded.
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * The image that the preview shows.
     */
    public String getUrl() {
        return url;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * The link of the post that the item came from.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}

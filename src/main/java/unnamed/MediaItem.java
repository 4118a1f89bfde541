package unnamed;

/**
 * One media item of a post: the file to download, the image shown in the preview, the post's
 * caption and the post link that the item came from.
 */
public class MediaItem {

    private final boolean video;
    private final String mediaUrl;
    private final String previewUrl;
    private final String caption;
    private final String postUrl;

    public MediaItem(boolean video, String mediaUrl, String previewUrl, String caption, String postUrl) {
        this.video = video;
        this.mediaUrl = mediaUrl;
        this.previewUrl = previewUrl;
        this.caption = caption;
        this.postUrl = postUrl;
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
    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * The link of the post that the item came from.
     */
    public String getPostUrl() {
        return postUrl;
    }
}

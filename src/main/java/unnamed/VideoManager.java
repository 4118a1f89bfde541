package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Counts the videos in the download folder.
 */
public class VideoManager {

    private static final VideoManager INSTANCE = new VideoManager();

    private int videoCount;

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Counts the folder's videos again, after a download has added one.
     */
    public synchronized void addVideo(Context context) {
        File[] videos = SettingsStore.getDownloadDir(context).listFiles((dir, name) -> name.toLowerCase().endsWith(".mp4"));
        videoCount = videos == null ? 0 : videos.length;
    }

    public synchronized int getVideoCount() {
        return videoCount;
    }
}

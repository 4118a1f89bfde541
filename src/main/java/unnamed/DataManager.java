package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.zensarel.videodownloaderforinstagram.model.VideoDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Loads the videos of a folder on its executor and hands the result to the main thread. After
 * release no result is delivered.
 */
public class DataManager {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    DataManager(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * The folder's .mp4 files, newest first.
     */
    public void loadVideos(File folder, ResultCallback<List<VideoDetail>> callback) {
        executor.execute(() -> {
            List<VideoDetail> videos = new ArrayList<>();
            File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp4"));
            if (files != null) {
                for (File file : files) {
                    videos.add(new VideoDetail(file));
                }
            }
            Collections.sort(videos, (a, b) -> Long.compare(b.getLastModified(), a.getLastModified()));
            mainHandler.post(() -> {
                if (!released) {
                    callback.onResult(videos);
                }
            });
        });
    }

    public void release() {
        released = true;
        executor.shutdownNow();
    }
}

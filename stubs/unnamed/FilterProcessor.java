// Stand-in for GPUVideo's composer (not served; a GL renderer): on start it writes the output file
// from the input on a background thread, reporting progress, then onCompleted or onFailed; cancel
// stops it. Frames are copied as they are, not rendered through the filter.
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FilterProcessor {

    private static final int STEPS = 50;
    private static final long STEP_DELAY_MS = 20;

    public interface ProgressListener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private ProgressListener listener;
    private volatile boolean cancelled;

    public FilterProcessor(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public FilterProcessor setScaleType(ScaleType scaleType) {
        return this;
    }

    public FilterProcessor setFilter(GlFilter filter) {
        return this;
    }

    public FilterProcessor setMute(boolean mute) {
        return this;
    }

    public FilterProcessor setFlipHorizontal(boolean flip) {
        return this;
    }

    public FilterProcessor setFlipVertical(boolean flip) {
        return this;
    }

    public FilterProcessor setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public FilterProcessor start() {
        new Thread(this::compose, "FilterProcessor").start();
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    private void compose() {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            int total = in.available();
            byte[] chunk = new byte[Math.max(1, total / STEPS + 1)];
            int copied = 0;
            int read;
            while ((read = in.read(chunk)) > 0) {
                if (cancelled) {
                    return;
                }
                out.write(chunk, 0, read);
                copied += read;
                listener.onProgress(total == 0 ? 1 : (double) copied / total);
                Thread.sleep(STEP_DELAY_MS);
            }
        } catch (Exception e) {
            if (!cancelled) {
                listener.onFailed(e);
            }
            return;
        }
        if (!cancelled) {
            listener.onCompleted();
        }
    }
}

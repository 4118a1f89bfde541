/*
 * Reports the milliseconds since start to a listener on the main looper about every 100 ms.
 * handleMessage reposts one empty message to itself, and stop only clears a flag, so the chain
 * ends when the next message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Ticks on the main thread every TICK_MS from start until stop, passing the milliseconds since start.
 */
public class ProgressTimer extends Handler {

    private static final long TICK_MS = 100;

    public interface OnTickListener {
        void onTick(long progress);
    }

    private OnTickListener listener;
    private long startTime;
    private boolean running;

    public ProgressTimer() {
        super(Looper.getMainLooper());
    }

    public void setOnTickListener(OnTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        sendEmptyMessage(0);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message already queued still arrives after stop, and the chain ends here.
        if (!running) {
            return;
        }
        if (listener != null) {
            listener.onTick(SystemClock.uptimeMillis() - startTime);
        }
        sendEmptyMessageDelayed(0, TICK_MS);
    }
}

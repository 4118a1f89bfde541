package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import java.util.Locale;

/**
 * Formatting and device helpers shared by the screens and the download code.
 */
public class DisplayUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour; a negative or unknown duration shows as
     * "00:00".
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "done / total" in the largest fitting unit, for example "1.5 MB / 3.0 MB"; an unknown total
     * shows the done part alone.
     */
    public static String formatBytes(long doneBytes, long totalBytes) {
        return totalBytes > 0 ? formatSize(doneBytes) + " / " + formatSize(totalBytes) : formatSize(doneBytes);
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGT".charAt(unit - 1));
    }

    /**
     * The side, in pixels, that the player view gives the longer side of a video: the screen width
     * less scale percent.
     */
    public static int getDisplayDimension(int scale, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width - width * scale / 100;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Free space in MB where downloads are saved.
     */
    public static long getAvailableSpaceMb(Context context) {
        StatFs stat = new StatFs(SettingsStore.getDownloadDir(context).getAbsolutePath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Works through the FFmpeg library instance obtained from the application context: loading its
 * binary, testing whether a device version is reported, and executing commands. Binary load
 * failures, whether reported to the callback or thrown, show the same short toast.
 */
package unnamed;

import android.widget.Toast;

import com.zensarel.videodownloaderforinstagram.AppController;
import com.zensarel.videodownloaderforinstagram.R;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public class FfmpegSupport {
    public static void loadFfmpegLibrary() {
        try {
            // Only onFailure is overridden; the handler's other callbacks keep their default
            // behavior.
            FFmpeg.getInstance(AppController.getContext()).loadBinary(new LoadBinaryResponseHandler() {


                @Override
                public void onFailure() {
                    Toast.makeText(AppController.getContext(), AppController.getContext().getString(R.string.msg_not_support_this_device), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (FFmpegNotSupportedException | LinkageError e) {
            // LinkageError is caught too, so a native binary that cannot link gives the toast
            // instead of crashing.
            Toast.makeText(AppController.getContext(), AppController.getContext().getString(R.string.msg_not_support_this_device), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isFfmpegSupported() {
        try {
            // Supported only when the reported version string is non-empty.
            return !FFmpeg.getInstance(AppController.getContext()).getDeviceFFmpegVersion().isEmpty();
        } catch (FFmpegCommandAlreadyRunningException e) {
            // A command already running counts as supported without checking the version.
            return true;
        }

    }

    /**
     * A synchronous FFmpegCommandAlreadyRunningException is passed to the same listener as
     * asynchronous errors, so callers handle one path.
     */
    public static void executeCommand(String[] command, ExecuteBinaryResponseHandler listener) {
        try {
            FFmpeg.getInstance(AppController.getContext()).execute(command, listener);
        } catch (FFmpegCommandAlreadyRunningException e) {
            listener.onFailure(e.getMessage());
        }
    }

}

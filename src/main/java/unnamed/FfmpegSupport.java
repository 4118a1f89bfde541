package unnamed;

import android.widget.Toast;

import com.zensarel.videodownloaderforinstagram.AppController;
import com.zensarel.videodownloaderforinstagram.R;

public class FfmpegSupport {
    /**
     * Both failure paths, a callback failure and an unsupported device, show the same short toast.
     * Neither is rethrown.
     */
    public static void loadFfmpegLibrary() {
        try {
            FfmpegRunner.getInstance(AppController.getContext()).loadBinary(new FailureCallback() {


                @Override
                public void onFailure() {
                    Toast.makeText(AppController.getContext(), AppController.getContext().getString(R.string.msg_not_support_this_device), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedDeviceException e) {
            Toast.makeText(AppController.getContext(), AppController.getContext().getString(R.string.msg_not_support_this_device), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the application context, so it is safe to call from any component once the application
     * exists.
     */
    public static boolean isFfmpegSupported() {
        return FfmpegRunner.getInstance(AppController.getContext()).isSupported();

    }

    /**
     * A synchronous ExecutionException is passed to the same listener as asynchronous errors, so
     * callers handle one path.
     */
    public static void executeCommand(String[] command, ErrorCallback listener) {
        try {
            FfmpegRunner.getInstance(AppController.getContext()).execute(command, listener);
        } catch (ExecutionException e) {
            listener.onFailure(e.getMessage());
        }
    }

}

/*
 * Tests FfmpegSupport against the FFmpeg library by putting a shell script where the library runs
 * its device binary. At app start, loading the binary fails under Robolectric, which shows a toast
 * while the start goes on. isFfmpegSupported answers by whether that binary runs, and
 * executeCommand passes its arguments to the binary. A second command started while one is still
 * running fails at once with the library's message. The binary's folder stays the same for the
 * whole JVM, so each test deletes its script before it ends, so that a later test does not find
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zensarel.videodownloaderforinstagram.AppController;
import com.zensarel.videodownloaderforinstagram.Host;
import com.zensarel.videodownloaderforinstagram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FfmpegSupportTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadAtStartShowsNotSupportedAndTheStartGoesOn() {
        // Robolectric reports armeabi-v7a, whose native helper library the host cannot load.
        assertEquals(app.getString(R.string.msg_not_support_this_device), ShadowToast.getTextOfLatestToast());
        // The app's component is built even though the native support failed to load.
        assertNotNull(AppController.getInstance().getComponent());
    }

    @Test
    public void supportIsAnsweredByTheDeviceBinary() throws Exception {
        File binary = binary();
        // The binary is deleted first, so the check starts from no binary whatever an earlier test
        // left behind.
        binary.delete();
        assertFalse(FfmpegSupport.isFfmpegSupported());
        install(binary, "echo ffmpeg version 0.3.2");
        assertTrue(FfmpegSupport.isFfmpegSupported());
        binary.delete();
    }

    @Test
    public void executeRunsTheCommandAndFailsASecondWhileOneRuns() throws Exception {
        // The Host is needed only for waitFor, which runs the main looper while the script works.
        Host host = new Host();
        File binary = binary();
        // The two-second sleep keeps the first command running while the second is sent; echo "$@"
        // returns the arguments as the output.
        install(binary, "sleep 2; echo \"$@\"");
        List<String> results = new ArrayList<>();
        ExecuteBinaryResponseHandler handler = new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String output) {
                results.add("success " + output);
            }

            @Override
            public void onFailure(String output) {
                results.add("failure " + output);
            }
        };
        FfmpegSupport.executeCommand(new FfmpegCommand().addArgument("-i").addArgument("in.mp4").addArgument("out.mp4").toArray(), handler);
        // Waiting until the library reports a running command makes sure the second call overlaps
        // the first.
        host.waitFor(() -> FFmpeg.getInstance(app).isFFmpegCommandRunning(), 5000);
        FfmpegSupport.executeCommand(new FfmpegCommand().addArgument("-version").toArray(), handler);
        // No wait comes before this check: the second command's failure is delivered during the
        // executeCommand call itself.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("failure FFmpeg command is already running"));
        host.waitFor(() -> results.size() == 2, 10000);
        // trim drops the line break that echo adds to the output.
        assertEquals("success -i in.mp4 out.mp4", results.get(1).trim());
        binary.delete();
    }

    /**
     * Where the library runs the device binary from: the files folder of the context it was first
     * given, which stays the same for the JVM.
     */
    private File binary() {
        // The context is read from the library's private field, because the binary's path depends
        // on it.
        Context context = ReflectionHelpers.getField(FFmpeg.getInstance(app), "context");
        return new File(context.getFilesDir(), "ffmpeg");
    }

    private static void install(File binary, String script) throws Exception {
        binary.getParentFile().mkdirs();
        // The #!/bin/sh line makes the file run as a shell script, and setExecutable lets the
        // library start it.
        Files.writeString(binary.toPath(), "#!/bin/sh\n" + script + "\n");
        binary.setExecutable(true);
    }
}

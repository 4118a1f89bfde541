package com.zensarel.videodownloaderforinstagram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.gun0912.tedpermission.TedPermissionActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import instagram.PostServer;

/**
 * Plays the parts of a device that Robolectric leaves to the caller, for the start and the tests:
 * the post server stand-in, storage figures, started services, and the media framework's reading
 * of video files.
 */
public final class Host {

    private static PostServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /**
     * The post server stand-in on stubs/posts, started once per JVM.
     */
    public static synchronized PostServer posts() throws IOException {
        if (server == null) {
            server = PostServer.start(new File("stubs/posts"));
        }
        return server;
    }

    /**
     * Call once the application is created.
     */
    public Host() {
        // FFmpegAndroid 0.3.2's Util.isDebug ANDs the app's ApplicationInfo.flags down to
        // FLAG_DEBUGGABLE. A device's package manager keeps its own copy; Robolectric's shares this
        // one, so the installed flag is put back as the device would still have it.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_INSTALLED;
        // The system creates the manifest's content providers as the app starts, in a new process:
        // statics would still hold an earlier test's state, FileProvider's cache of path roots its
        // storage folder, ButterKnife's click debounce shut by a click that the test ended on.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The app writes to shared storage by path, as apps of its target SDK do, and so adds media
        // rows by path; Robolectric's fake media provider models scoped storage and refuses that,
        // so the rows are recorded instead (ShadowContentResolver.getInsertStatements()).
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        setFreeSpace(storage.getUsableSpace());
    }

    public void setFreeSpace(long bytes) {
        File storage = Environment.getExternalStorageDirectory();
        int blocks = (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(storage, blocks, blocks, blocks);
    }

    /**
     * Runs the services that the app has started, as the system would: one instance per service,
     * onStartCommand for each start; a service that stopped itself is destroyed.
     */
    @SuppressWarnings("unchecked")
    public void runStartedServices() {
        services.values().removeIf(controller -> {
            boolean stopped = shadowOf(controller.get()).isStoppedBySelf();
            if (stopped) {
                controller.destroy();
            }
            return stopped;
        });
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(intent.getComponent());
            if (controller == null) {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    controller = Robolectric.buildService(type, intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(intent.getComponent(), controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * Lets time pass on the main thread, in step with real time so background threads keep up,
     * running started services, until done holds; fails after timeoutMs.
     */
    public void waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            runStartedServices();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Gives the media framework's answers for the .mp4 files of a folder: size and duration read
     * from each file's header (mvhd and the first tkhd with a size).
     */
    public static void registerVideos(File folder) throws IOException {
        File[] videos = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
        for (File video : videos == null ? new File[0] : videos) {
            ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(video.toPath()));
            int mvhd = find(mp4, "mvhd", 0);
            boolean v1 = mp4.get(mvhd) == 1;
            long timescale = mp4.getInt(mvhd + (v1 ? 20 : 12)) & 0xffffffffL;
            long duration = v1 ? mp4.getLong(mvhd + 24) : mp4.getInt(mvhd + 16) & 0xffffffffL;
            int width = 0;
            int height = 0;
            for (int tkhd = find(mp4, "tkhd", 0); tkhd > 0 && width == 0; tkhd = find(mp4, "tkhd", tkhd)) {
                int size = tkhd + (mp4.get(tkhd) == 1 ? 88 : 76);
                width = mp4.getInt(size) >>> 16;
                height = mp4.getInt(size + 4) >>> 16;
            }
            String path = video.getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration * 1000 / timescale));
        }
    }

    /**
     * The offset just past the next box type code after from, or -1.
     */
    private static int find(ByteBuffer data, String type, int from) {
        byte[] code = type.getBytes();
        for (int i = from; i + 4 <= data.limit(); i++) {
            if (data.get(i) == code[0] && data.get(i + 1) == code[1] && data.get(i + 2) == code[2] && data.get(i + 3) == code[3]) {
                return i + 4;
            }
        }
        return -1;
    }

    /**
     * Shows the permission screens that TedPermission started, as the system would; with the
     * permissions granted, each answers its listener at once.
     */
    public void runPermissionRequests() {
        Intent intent;
        while ((intent = shadowOf(app).peekNextStartedActivity()) != null
                && TedPermissionActivity.class.getName().equals(intent.getComponent().getClassName())) {
            Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        }
    }
}

/*
 * Robolectric tests for the video player screen. Each test first calls openPlayer, which copies a
 * sample clip into the download folder, starts MainActivity, clicks the clip's row on tab 2 and
 * builds PlayerActivity from the intent that click started. The tests then drive the player's
 * views: playback, pausing and seeking; picking a filter; saving a filtered copy; and cancelling a
 * save with back. openPlayer sets the shared fields host, dir, main, videos and player, so every
 * test must call it before anything else. The helpers text and output read a TextView's text and
 * find the one saved copy in dir for a filter name.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.gpuv.player.GPUPlayerView;
import com.zensarel.videodownloaderforinstagram.Host;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.fragment.VideosFragment;
import com.zensarel.videodownloaderforinstagram.view.BorderFilter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnimatedGlFilter;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Relative to the working directory; the save test compares its bytes with the saved copy.
     */
    private final File clip = new File("stubs/posts/video/clip.mp4");
    private Host host;
    private File dir;
    private ActivityController<MainActivity> main;
    private RecyclerView videos;
    private PlayerActivity player;

    /** Starts the app with clip.mp4 downloaded, taps it on tab 2 and opens the player it asks for. */
    private void openPlayer() throws Exception {
        host = new Host();
        dir = new File(SettingsStore.getDownloadDirPath(RuntimeEnvironment.getApplication()));
        // The copy goes into the folder SettingsStore reports, so tab 2 lists exactly one row,
        // which the wait below and the click on child 0 rely on.
        Files.copy(clip.toPath(), new File(dir, "clip.mp4").toPath());
        Host.registerVideos(dir);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().mTabs.getTabAt(2).select();
        VideosFragment tab = (VideosFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideosFragment).findFirst().get();
        videos = tab.getView().findViewById(R.id.rv_my_studio_list);
        // The list fills asynchronously, so this polls for up to 5000 ms before clicking the first
        // row.
        host.waitFor(() -> videos.getChildCount() == 1, 5000);
        videos.getChildAt(0).performClick();
        // main stays paused while the player runs; the save test later resumes it to see the list
        // reload.
        main.pause();
        // getNextStartedActivity hands back the intent the row click started, so the player gets
        // whatever extras the click put on it.
        player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private File output(String filter) {
        // Matches names of the form clip_<filter>_….mp4; for example, "SEPIA" matches
        // "clip_SEPIA_1.mp4" but not "clip_SEPIAX.mp4".
        File[] files = dir.listFiles((d, name) -> name.startsWith("clip_" + filter + "_") && name.endsWith(".mp4"));
        // Returns null when no file matches, or when more than one does, so tests can assert that
        // no partial file is left.
        return files.length == 1 ? files[0] : null;
    }

    @Test
    public void playsTheFileShowingItsDurationSeeksAndPausesOnTap() throws Exception {
        openPlayer();
        // The end time shows only once the clip's length is known, so the waits below start from a
        // loaded player.
        host.waitFor(() -> text(R.id.tvTimeEnd).equals("00:02"), 5000);
        View view = player.findViewById(R.id.layout_movie_wrapper);
        assertEquals(320, view.getLayoutParams().width);
        assertEquals(240, view.getLayoutParams().height);

        // A tap on the video toggles playback; btn_pause is shown while paused and hidden while
        // playing.
        view.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_pause).getVisibility());
        // Paused, the time moves only by the seek bar.
        SeekBar seekBar = player.findViewById(R.id.timeSeekBar);
        // One seek step per second of the clip.
        assertEquals(2, seekBar.getMax());
        // This is the middle of the track between the paddings. For example, width 200 with
        // paddings 10 and 10 gives 10 + 180 / 2 = 100. On a max of 2 that is progress 1, shown as
        // "00:01".
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time count as one tap on the track.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        host.waitFor(() -> text(R.id.tvTimeStart).equals("00:01"), 5000);

        view.performClick();
        assertEquals(View.GONE, player.findViewById(R.id.btn_pause).getVisibility());
        // At the end it rewinds and shows the paused state.
        host.waitFor(() -> player.findViewById(R.id.btn_pause).getVisibility() == View.VISIBLE, 10000);
        assertEquals("00:00", text(R.id.tvTimeStart));
    }

    @Test
    public void pickingAFilterMarksItsRowAndSetsItOnThePlayerView() throws Exception {
        openPlayer();
        RecyclerView filters = player.findViewById(R.id.list);
        GPUPlayerView view = player.findViewById(R.id.layout_movie_wrapper);
        // Row 5 may be off screen, so the list is scrolled and the test waits until its view
        // holder is bound before clicking it.
        filters.scrollToPosition(5);
        host.waitFor(() -> filters.findViewHolderForAdapterPosition(5) != null, 2000);
        filters.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(view.getGlFilter() instanceof AnimatedGlFilter);

        filters.scrollToPosition(0);
        host.waitFor(() -> filters.findViewHolderForAdapterPosition(0) != null, 2000);
        // Row 2 is expected to be bound as soon as row 0 is, so only row 0 is waited for.
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Only the picked row keeps a border: once row 0 loses its border, row 2 must have one.
        host.waitFor(() -> !bordered(filters, 0), 2000);
        assertTrue(bordered(filters, 2));
        TextView name = filters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_nameFilter);
        assertEquals("Sepia", name.getText().toString());
        // The picked row's name is also tinted with colorPrimary.
        assertEquals(player.getResources().getColor(R.color.colorPrimary), name.getCurrentTextColor());
        assertFalse(view.getGlFilter() instanceof AnimatedGlFilter);
    }

    private static boolean bordered(RecyclerView filters, int position) {
        // Throws a NullPointerException if the row's holder is not bound, so callers wait for the
        // holder first.
        return ((BorderFilter) filters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivFilter)).hasBorder();
    }

    @Test
    public void saveWritesTheFilteredCopyToTheGalleryAndTheVideosTab() throws Exception {
        openPlayer();
        RecyclerView filters = player.findViewById(R.id.list);
        // Row 2 (Sepia) is bound from the start, so no scroll or wait is needed.
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        player.findViewById(R.id.btn_save).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_barNew).getVisibility());
        // The player finishes itself once the save completes.
        host.waitFor(() -> player.isFinishing(), 10000);

        File saved = output("SEPIA");
        // The filtered copy is expected to hold the same bytes as the source clip.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The first MediaStore insert must carry the saved file's absolute path in the DATA
        // column.
        assertEquals(saved.getAbsolutePath(), shadowOf(player.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Video.Media.DATA));
        // Resuming main makes tab 2 reload, so it lists both the clip and the saved copy.
        main.resume();
        host.waitFor(() -> videos.getChildCount() == 2, 5000);
    }

    @Test
    public void backDuringASaveCancelsItAndDeletesThePartialFile() throws Exception {
        openPlayer();
        player.findViewById(R.id.btn_save).performClick();
        // No filter was picked, so the copy is named DEFAULT. Waiting until the percentage shows
        // and the partial file exists makes back land in the middle of the save.
        host.waitFor(() -> text(R.id.tv_progress).endsWith("%") && output("DEFAULT") != null, 5000);
        // Back during a save cancels it instead of closing the player: a failure toast, the
        // progress bar hidden, the partial file deleted, and the activity still open.
        player.onBackPressed();
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.progress_barNew).getVisibility());
        assertNull(output("DEFAULT"));
        assertFalse(player.isFinishing());
    }
}

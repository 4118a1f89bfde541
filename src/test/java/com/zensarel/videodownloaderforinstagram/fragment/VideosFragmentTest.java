/*
 * Runs VideosFragment inside the started app: each test copies stub files into the download
 * folder, starts MainActivity with a fresh Host, selects tab 2 and waits until the list shows the
 * expected rows. The tests then check the listing, the empty view, a tap into the player, renaming
 * and the selection mode. Rows are looked up by the name text they show, so no test depends on the
 * list's order. The folder is read on DataManager's executor and the result is posted back to the
 * main looper, so every check of the list after a change goes through Host.waitFor.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.zensarel.videodownloaderforinstagram.Host;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.activity.MainActivity;
import com.zensarel.videodownloaderforinstagram.activity.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

    private Host host;
    private File dir;
    private MainActivity activity;
    private VideosFragment tab;
    private RecyclerView list;

    /** Puts the stubs/posts files in the download folder, starts the app and opens tab 2. */
    private void openVideosTab(int rows, String... files) throws Exception {
        // The Host is made before the activity, so that providers, storage figures and media rows
        // are set up as they are when the app starts.
        host = new Host();
        dir = new File(SettingsStore.getDownloadDirPath(RuntimeEnvironment.getApplication()));
        for (String file : files) {
            // Only the base name is kept, so "video/clip.mp4" lands as clip.mp4; Files.copy does
            // not replace, so two sources with the same base name make it throw.
            Files.copy(new File("stubs/posts", file).toPath(), new File(dir, new File(file).getName()).toPath());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        // The fragment is found by its type, not by its index; if none is found, tab stays null
        // and the next line fails.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideosFragment) tab = (VideosFragment) fragment;
        }
        list = tab.getView().findViewById(R.id.rv_my_studio_list);
        // Both conditions must hold: with rows 0 the empty view must be VISIBLE, otherwise GONE,
        // so openVideosTab(2, ...) returns only once two rows are laid out and the empty view is
        // hidden; after 5 s it fails.
        host.waitFor(() -> list.getChildCount() == rows && tab.mEmptyView.getVisibility() == (rows == 0 ? View.VISIBLE : View.GONE), 5000);
    }

    /**
     * Only rows that are laid out are read, and the names are sorted so that comparisons ignore
     * the list's order.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_video_name)).getText().toString());
        }
        Collections.sort(names);
        return names;
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_video_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsTheVideosOfTheDownloadFolder() throws Exception {
        // a.jpg is copied but gets no row, because only .mp4 names are loaded; the sorted names
        // are b.mp4 and clip.mp4.
        openVideosTab(2, "video/clip.mp4", "carousel/b.mp4", "carousel/a.jpg");
        assertEquals(List.of("b.mp4", "clip.mp4"), names());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        openVideosTab(0);
        // The wait in openVideosTab has already checked that the empty view is visible; this adds
        // that the adapter holds no items.
        assertEquals(0, tab.adapter.getItemCount());
    }

    @Test
    public void tapOpensThePlayerWithTheFile() throws Exception {
        openVideosTab(2, "video/clip.mp4", "carousel/b.mp4");
        row("clip.mp4").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player receives the absolute path of the file in the download folder under
        // PATH_VIDEO.
        assertEquals(new File(dir, "clip.mp4").getAbsolutePath(), started.getStringExtra("PATH_VIDEO"));
    }

    /**
     * Opens the row's rename dialog, types the name and presses the positive button, then returns
     * the dialog so the caller can see whether it closed or shows an error.
     */
    private AlertDialog rename(String from, String to) {
        row(from).findViewById(R.id.btn_rename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText(to);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void renameRenamesTheFileAndTheListShowsIt() throws Exception {
        openVideosTab(2, "video/clip.mp4", "carousel/b.mp4");
        // The name is given without an extension and the list then shows holiday.mp4, so .mp4 is
        // added; the dialog closes on success.
        assertFalse(rename("clip.mp4", "holiday").isShowing());
        host.waitFor(() -> names().equals(List.of("b.mp4", "holiday.mp4")), 5000);
        assertTrue(new File(dir, "holiday.mp4").exists());
        assertFalse(new File(dir, "clip.mp4").exists());
    }

    @Test
    public void renameRefusesAnEmptyOrExistingName() throws Exception {
        openVideosTab(2, "video/clip.mp4", "carousel/b.mp4");
        // A lone space counts as an empty name.
        AlertDialog dialog = rename("clip.mp4", " ");
        TextInputLayout field = dialog.findViewById(R.id.text_input_layout);
        assertEquals("Name cannot be empty", field.getError().toString());
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText("B.mp4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("A file with this name already exists", field.getError().toString());
        assertTrue(dialog.isShowing());
        // After both refusals the dialog stays open and the folder still holds the two original
        // files.
        assertEquals(List.of("b.mp4", "clip.mp4"), List.of(dir.list()).stream().sorted().toList());
    }

    @Test
    public void longClickShowsCheckBoxesUntilTheFirstTabIsSelected() throws Exception {
        openVideosTab(1, "video/clip.mp4");
        row("clip.mp4").performLongClick();
        // A long click puts the adapter into selection mode, which shows the row's check box.
        host.waitFor(() -> row("clip.mp4").findViewById(R.id.cb_select).getVisibility() == View.VISIBLE, 2000);
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(0).select();
        // Selecting tab 0 reaches VideosFragment.onTabSelected through the ListCallback, which
        // ends selection mode and hides the check box again.
        host.waitFor(() -> row("clip.mp4").findViewById(R.id.cb_select).getVisibility() == View.GONE, 2000);
    }
}

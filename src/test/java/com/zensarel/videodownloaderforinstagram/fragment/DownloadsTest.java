/*
 * Robolectric tests for downloading from the Instagram tab, built on AppFixture, which starts
 * MainActivity with storage permissions granted and fetches served posts. Each test checks what
 * saving produces: files in the SettingsStore download folder, rows in DatabaseHelper, toasts, the
 * "key_rate" and "badge_value_video" counters, and what the Downloads and My videos tabs show.
 * Before each test, DownloadService's static downloads list is emptied through reflection, so
 * queued items from one test do not leak into another.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.service.DownloadService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;
import unnamed.DownloadItem;
import unnamed.DownloadRecord;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppFixture {

    @Before
    public void noDownloadsYet() throws Exception {
        // A fresh process starts with none; Robolectric keeps the statics of earlier tests.
        Field downloads = DownloadService.class.getDeclaredField("downloads");
        // The field is private and static, so it is read with reflection on a null target; the
        // list object itself stays in place and is only emptied.
        downloads.setAccessible(true);
        ((List<?>) downloads.get(null)).clear();
    }

    private File folder() {
        return new File(SettingsStore.getDownloadDirPath(activity));
    }

    private String[] files() {
        String[] names = folder().list();
        // File.list gives no fixed order, so the names are sorted before arrays are compared.
        Arrays.sort(names);
        return names;
    }

    private String toast(int text) {
        return activity.getString(text);
    }

    @Test
    public void saveDownloadsTheShownItemAndRecordsIt() {
        fetch("video", 1);
        SettingsStore.putBoolean(activity, "permission_key", false);
        click(fragment.btnSave);
        host.runPermissionRequests();
        // A started save switches the pager to the Downloads tab.
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // key_rate grows by one per completed download, as the four-item test also shows, so
        // reaching 1 means the file is done.
        host.waitFor(() -> SettingsStore.getInt(activity, "key_rate") == 1, 10000);
        assertArrayEquals(new String[]{"clip.mp4"}, files());
        assertEquals(3663, new File(folder(), "clip.mp4").length());
        assertEquals(toast(R.string.downloaded_success) + ":InstaDownload2019", ShadowToast.getTextOfLatestToast());
        List<DownloadRecord> history = new DatabaseHelper(activity).getAllInstaDetails();
        assertEquals(1, history.size());
        // The record keeps the file name without its extension as url, and the checked post link
        // as link.
        assertEquals("clip", history.get(0).getUrl());
        assertEquals("https://www.instagram.com/p/video/?igshid=1", history.get(0).getLink());
        assertEquals(1, SettingsStore.getInt(activity, "badge_value_video"));
        TabLayout tabs = activity.findViewById(R.id.tab);
        // Tab 2's title carries the count from badge_value_video.
        host.waitFor(() -> "My videos (1)".equals(tabs.getTabAt(2).getText().toString()), 2000);
        VideosFragment videos = (VideosFragment) activity.getSupportFragmentManager().getFragments().get(2);
        host.waitFor(() -> videos.adapter.getItemCount() == 1, 2000);

        // Saving the same item again is refused with file_downloaded and adds no second record.
        click(fragment.btnSave);
        assertEquals(toast(R.string.file_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHelper(activity).getInstaCount());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void saveAllListsEveryItemCompletedInTheDownloadsTab() {
        fetch("photo", 1);
        click(fragment.btnSave);
        // The earlier save moved the pager to Downloads, so it is put back on tab 0 before the
        // next fetch.
        activity.mViewPager.setCurrentItem(0);
        fetch("carousel", 3);
        click(fragment.btnSaveAll);
        DownloadsFragment downloads = (DownloadsFragment) activity.getSupportFragmentManager().getFragments().get(1);
        List<String> shown = new ArrayList<>();
        // The list is rebuilt on each poll, so after the wait it holds the last rows seen. The
        // wait ends once there are 4 rows and key_rate reaches 4.
        host.waitFor(() -> {
            shown.clear();
            for (int i = 0; i < downloads.mRecyclerView.getChildCount(); i++) {
                View row = downloads.mRecyclerView.getChildAt(i);
                shown.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
            }
            return shown.size() == 4 && SettingsStore.getInt(activity, "key_rate") == 4;
        }, 10000);
        for (String name : new String[]{"photo.jpg", "a.jpg", "b.mp4", "c.jpg"}) {
            assertTrue(shown.contains(name + " " + toast(R.string.download_completed)));
        }
        // One photo from the first post plus the three carousel items.
        assertArrayEquals(new String[]{"a.jpg", "b.mp4", "c.jpg", "photo.jpg"}, files());
        assertEquals(4, new DatabaseHelper(activity).getInstaCount());
        assertEquals(View.VISIBLE, downloads.group_download.getVisibility());
        assertEquals(View.GONE, downloads.mEmptyView.getVisibility());
        assertEquals(4, SettingsStore.getInt(activity, "badge_value_video"));
    }

    @Test
    public void saveIsRefusedWithoutNetworkOrSpaceOrWhileTheFileIsThere() throws Exception {
        fetch("photo", 1);
        // A file named with the "downloading" suffix already counts as the file being there, so
        // the save is refused.
        assertTrue(new File(folder(), "photo.jpgdownloading").createNewFile());
        click(fragment.btnSave);
        assertEquals(toast(R.string.file_downloaded), ShadowToast.getTextOfLatestToast());
        // With only 10 MB free, the save is refused with space_full.
        host.setFreeSpace(10L * 1024 * 1024);
        click(fragment.btnSave);
        assertEquals(toast(R.string.space_full), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(fragment.btnSave);
        assertEquals(toast(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHelper(activity).getInstaCount());
        // Every refusal leaves no record and keeps the pager on tab 0.
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void saveAndShareBeforeAPostIsLoadedAreRefused() {
        for (View button : new View[]{fragment.btnSave, fragment.btnSaveAll, fragment.btnShare}) {
            // Toasts are reset so that each button's check sees only its own toast.
            ShadowToast.reset();
            click(button);
            assertEquals(toast(R.string.url_invalid), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, DownloadService.getDownloads().size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aServerErrorFailsTheDownload() {
        DownloadItem item = new DownloadItem("https://www.instagram.com/media/photo/gone.jpg", null, null);
        // Started straight through DownloadService, with no fetched post; the served address for
        // gone.jpg answers with an error.
        DownloadService.startDownload(activity, item);
        host.waitFor(() -> !DownloadService.getDownloads().isEmpty() && DownloadService.getDownloads().get(0).getStatus() == 5, 5000);
        assertEquals(toast(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // A failed download leaves no file behind in the folder.
        assertArrayEquals(new String[0], files());
    }
}

/*
 * Robolectric tests for the Instagram tab, built on AppFixture's check, fetch and click. They
 * cover fetching a post behind a progress dialog, taking a copied link on resume or on paste, the
 * preview pages, the carousel arrows, sharing, the options menu, and refusals for bad links, no
 * network, missing posts and replies without media. Posts come from the address held in the system
 * property InstagramRouting.ADDRESS_PROPERTY. One test points that property at a local HttpServer
 * and restores it in a finally block, so later tests still reach the usual posts.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.sun.net.httpserver.HttpServer;
import com.zensarel.videodownloaderforinstagram.R;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import instagram.InstagramRouting;

@RunWith(RobolectricTestRunner.class)
public class InstagramFragmentTest extends AppFixture {

    /**
     * Prefix of every media URL the tests expect to be shared.
     */
    private static final String MEDIA = "https://www.instagram.com/media/";

    @Test
    public void checkFetchesAPostWithTheDialogAndShowsItsPreview() {
        check("https://www.instagram.com/p/video/?igshid=1");
        // The dialog is already showing when check returns and is hidden once the preview is
        // filled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.waitFor(() -> fragment.mViewPager.getAdapter().getCount() == 1, 5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, fragment.mPaste.getVisibility());
        assertEquals(View.GONE, fragment.mHowTo.getVisibility());
        // A single item hides Save all but keeps Share.
        assertEquals(View.GONE, fragment.btnSaveAll.getVisibility());
        assertEquals(View.VISIBLE, fragment.btnShare.getVisibility());
    }

    @Test
    public void aCopiedLinkIsFetchedOnResumeAndPasteFillsTheField() {
        String link = "https://www.instagram.com/p/carousel/?igshid=1";
        ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        // Pause then resume makes the fragment read the clipboard. The link is fetched without any
        // dialog, as the next check asserts.
        controller.pause().resume();
        host.waitFor(() -> fragment.mViewPager.getAdapter().getCount() == 3, 5000);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(View.VISIBLE, fragment.btnSaveAll.getVisibility());
        // The field is emptied so that the paste can only have filled it from the clipboard.
        fragment.edtUrl.setText("");
        click(activity.findViewById(R.id.btn_paste));
        assertEquals(link, fragment.edtUrl.getText().toString());
    }

    @Test
    public void aCopiedImageIsNoLinkOnResumeOrPaste() {
        ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item image = new ClipData.Item(Uri.parse("content://media/external/images/media/1"));
        // The clip holds a URI and no text, so resume fetches nothing, the how-to stays, and paste
        // leaves the field empty.
        clipboard.setPrimaryClip(new ClipData("image", new String[]{"image/jpeg"}, image));
        controller.pause().resume();
        assertEquals(View.VISIBLE, fragment.mHowTo.getVisibility());
        fragment.edtUrl.setText("x");
        click(activity.findViewById(R.id.btn_paste));
        assertEquals("", fragment.edtUrl.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPageShowsItsRoundedImageWithThePlayBadgeOnVideosOnly() {
        fetch("carousel", 3);
        // Page images load asynchronously; waits for both of the first two pages.
        host.waitFor(() -> page(0).getDrawable() instanceof RoundedBitmapDrawable && page(1).getDrawable() instanceof RoundedBitmapDrawable, 10000);
        // The image's parent is the page root that holds the play badge and the loader.
        View photo = (View) page(0).getParent();
        View video = (View) page(1).getParent();
        assertEquals(View.GONE, photo.findViewById(R.id.iv_play_video).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_play_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.avLoading).getVisibility());
    }

    private ImageView page(int index) {
        View page = fragment.mViewPager.getChildAt(index);
        // A fresh ImageView stands in while the page child is not attached yet, so the wait's
        // condition is simply false and throws no NullPointerException.
        return page == null ? new ImageView(activity) : page.findViewById(R.id.image_preview);
    }

    @Test
    public void arrowsStepTheCarouselAndShowOnlyWhereTheyLead() {
        fetch("carousel", 3);
        // Prev is hidden on the first page and Next on the last; with 3 items, page 1 shows both
        // arrows.
        assertArrows(0, View.GONE, View.VISIBLE);
        click(fragment.ivNext);
        assertArrows(1, View.VISIBLE, View.VISIBLE);
        click(fragment.ivNext);
        assertArrows(2, View.VISIBLE, View.GONE);
        click(fragment.ivPrev);
        assertArrows(1, View.VISIBLE, View.VISIBLE);
        click(fragment.ivNext);
        // A new fetch resets the pager to page 0, even from page 2.
        fetch("carousel", 3);
        assertArrows(0, View.GONE, View.VISIBLE);
        click(fragment.ivNext);
        assertArrows(1, View.VISIBLE, View.VISIBLE);
        fetch("photo", 1);
        // A single item hides both arrows.
        assertArrows(0, View.GONE, View.GONE);
    }

    private void assertArrows(int page, int prev, int next) {
        assertEquals(page, fragment.mViewPager.getCurrentItem());
        assertEquals(prev, fragment.ivPrev.getVisibility());
        assertEquals(next, fragment.ivNext.getVisibility());
    }

    @Test
    public void shareOffersTheShownItemsMediaUrl() {
        fetch("photo", 1);
        click(fragment.btnShare);
        assertEquals(MEDIA + "photo/photo.jpg", sharedText());
        fetch("carousel", 3);
        click(fragment.ivNext);
        // For a carousel, shareMulti shares the current page: page 1 is b.mp4.
        click(fragment.shareMulti);
        assertEquals(MEDIA + "carousel/b.mp4", sharedText());
    }

    private String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing opens a chooser; the wrapped intent in EXTRA_INTENT carries the media URL as
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void optionsMenuItemsDoWhatTheySay() throws Exception {
        // With no Instagram launcher installed, the item only shows install_instagram.
        shadowOf(activity).clickMenuItem(R.id.action_instagram);
        assertEquals(activity.getString(R.string.install_instagram), ShadowToast.getTextOfLatestToast());
        ComponentName instagram = new ComponentName("com.instagram.android", "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package makes the same menu item start Instagram
        // instead.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        shadowOf(activity).clickMenuItem(R.id.action_instagram);
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertTrue(shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://docs.google.com/"));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));

        // The fields are set to the opposite state first, so the assertions prove how-to flips
        // them both.
        fragment.mHowTo.setVisibility(View.GONE);
        fragment.mPaste.setVisibility(View.VISIBLE);
        shadowOf(activity).clickMenuItem(R.id.action_howto);
        assertEquals(View.VISIBLE, fragment.mHowTo.getVisibility());
        assertEquals(View.GONE, fragment.mPaste.getVisibility());
    }

    @Test
    public void badLinksAndNoNetworkAreRefused() {
        // One link has a different host and the other lacks the query part. Each is refused with
        // url_invalid and leaves the how-to shown.
        for (String link : new String[]{"https://example.com/p/photo/?igshid=1", "https://www.instagram.com/p/photo"}) {
            ShadowToast.reset();
            check(link);
            assertEquals(activity.getString(R.string.url_invalid), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, fragment.mHowTo.getVisibility());
        }
        // With no active network, check refuses before fetching anything.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        check("https://www.instagram.com/p/photo/?igshid=1");
        assertEquals(activity.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingPostOrAReplyWithoutTheMediaShowsTheHowToAgain() throws Exception {
        // The "missing" post is not served, so the fetch ends with the dialog hidden and the
        // how-to shown again.
        check("https://www.instagram.com/p/missing/?igshid=1");
        host.waitFor(() -> fragment.mHowTo.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, fragment.mPaste.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length 14 is the exact byte count of the JSON body written below; that
            // body has no media in it.
            exchange.sendResponseHeaders(200, 14);
            exchange.getResponseBody().write("{\"graphql\":{}}".getBytes());
            exchange.close();
        });
        server.start();
        // The current address is kept so the finally block can restore it for other tests.
        String posts = System.getProperty(InstagramRouting.ADDRESS_PROPERTY);
        System.setProperty(InstagramRouting.ADDRESS_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        try {
            // A reply without the media shows the how-to again instead of a preview.
            check("https://www.instagram.com/p/photo/?igshid=1");
            host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
            assertEquals(View.VISIBLE, fragment.mHowTo.getVisibility());
            assertEquals(View.GONE, fragment.mPaste.getVisibility());
        } finally {
            System.setProperty(InstagramRouting.ADDRESS_PROPERTY, posts);
            server.stop(0);
        }
    }
}

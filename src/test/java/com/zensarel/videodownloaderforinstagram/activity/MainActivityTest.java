/*
 * Checks MainActivity in Robolectric: its tabs and badges, the stored storage permission answer,
 * the interstitial throttle on page change, its EventBus registration, and the back press into the
 * exit and rate dialogs. Most tests write default shared preferences and then call start(), which
 * builds Host once per test and then a freshly resumed activity. Dialogs are read from
 * ShadowDialog's latest dialog, and clicks in dialogs are followed by idling the main looper. The
 * back press picks a branch at random, so backPresses gathers the dialogs over many presses
 * instead of asserting a single one.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.zensarel.videodownloaderforinstagram.Host;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.dialog.RateDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import unnamed.ListCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Index i holds star i + 1, so the rating test can expect exactly the stars up to the tapped
     * one to be selected.
     */
    private static final int[] STARS = {R.id.imv_star1, R.id.imv_star2, R.id.imv_star3, R.id.imv_star4, R.id.imv_star5};
    private static final long HOUR = 3600000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private Host host;

    @Test
    public void startsWithThreeTabsAndTheInstagramTabBound() {
        // Host comes first so that the manifest's content providers and the storage figures exist
        // before the activity is created.
        new Host();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(3, activity.mTabs.getTabCount());
        assertEquals("Instagram", activity.mTabs.getTabAt(0).getText().toString());
        assertEquals("Downloads", activity.mTabs.getTabAt(1).getText().toString());
        assertEquals("My videos", activity.mTabs.getTabAt(2).getText().toString());
        assertNotNull(activity.findViewById(R.id.edt_url));
        assertNotNull(activity.findViewById(R.id.btn_check));
        assertNotNull(activity.findViewById(R.id.btn_paste));
    }

    @Test
    public void permissionAnswerIsStoredAndDenialShowsTheNotice() {
        // The stored answer starts as true, so a later false can only come from the denial.
        prefs.edit().putBoolean("permission_key", true).commit();
        start();
        // TedPermission asks through its own activity, which the system would start.
        TedPermissionActivity asking = startedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Two results, one for each of the two storage permissions asked for.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.noti_permission), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // idle() then runs the main-looper work queued by the click before the stored answer is
        // read.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs.getBoolean("permission_key", true));

        // With both permissions granted before the second start, TedPermission reports them
        // granted and the answer turns true.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        // The permission activity still has to be built for TedPermission to answer its listener.
        startedActivity();
        assertTrue(prefs.getBoolean("permission_key", false));
    }

    @Test
    public void tabsClearTheirBadgesAndTheFirstTellsTheListCallback() {
        MainActivity a = start();
        // Written after the activity starts, and the titles are expected to follow; for example,
        // badge_value 2 gives Downloads (2).
        prefs.edit().putInt("badge_value", 2).putInt("badge_value_video", 5).apply();
        assertEquals("Downloads (2)", tab(a, 1));
        assertEquals("My videos (5)", tab(a, 2));

        // Selecting a tab resets its own badge value to 0 and drops the count from its title.
        a.mTabs.getTabAt(1).select();
        assertEquals("Downloads", tab(a, 1));
        assertEquals(0, prefs.getInt("badge_value", -1));
        a.mTabs.getTabAt(2).select();
        assertEquals("My videos", tab(a, 2));
        assertEquals(0, prefs.getInt("badge_value_video", -1));

        // An array, so the anonymous listener can write the flag that the test reads afterwards.
        boolean[] told = {false};
        a.setAdapterCallback(new ListCallback(new ListCallback.Listener() {
            @Override
            public void onTabSelected() {
                told[0] = true;
            }
        }));
        // Tab 2 is current here, so selecting tab 0 is a real selection change.
        a.mTabs.getTabAt(0).select();
        assertTrue(told[0]);
    }

    @Test
    public void pageChangeInterstitialAtMostOncePerFiveMinutes() {
        MainActivity a = start();
        // Four minutes since the last ad is under the five-minute gap, so nothing is logged under
        // the tag.
        prefs.edit().putLong("TIME_SHOW_ADS", System.currentTimeMillis() - 4 * 60000).commit();
        a.mTabs.getTabAt(1).select();
        // The page change logs under this tag just before it asks NativeAdManager for the interstitial.
        assertTrue(ShadowLog.getLogsForTag("hnv1234455").isEmpty());
        // Six minutes is past the gap, so the next page change logs exactly once.
        prefs.edit().putLong("TIME_SHOW_ADS", System.currentTimeMillis() - 6 * 60000).commit();
        a.mTabs.getTabAt(2).select();
        assertEquals(1, ShadowLog.getLogsForTag("hnv1234455").size());
    }

    @Test
    public void showRateArrivesOnTheBusWhileStarted() {
        new Host();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is registered once set up and unregistered after pause and stop, so a
        // posted show_rate reaches it only while it is started.
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        // The test only needs handling this post not to throw.
        EventBus.getDefault().post("show_rate");
        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void backUnderThreeOnKeyRateFinishesAtOnce() {
        // A key_rate of 2 is under 3, so back finishes the activity and shows no dialog.
        prefs.edit().putInt("key_rate", 2).commit();
        MainActivity a = start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAtThreeShowsTheExitDialogOrTheRateDialog() {
        prefs.edit().putInt("key_rate", 3).commit();
        MainActivity a = start();
        // At key_rate 3 with no rate state, both dialogs appear over the presses, and no press
        // finishes the activity.
        assertEquals(Set.of("exit", "rate"), backPresses(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAfterRatingShowsTheRateDialogByItsStoredState() {
        // Rated, with state 5 and a rate time five hours ago; that is past the four-hour window,
        // so the rate dialog can still appear.
        prefs.edit().putInt("key_rate", 3).putBoolean("RATE_APP", true).putInt("SAVE_STATUS_RATE", 5)
                .putLong("SAVE_TIME_RATE", System.currentTimeMillis() - 5 * HOUR).commit();
        MainActivity a = start();
        assertEquals(Set.of("exit", "rate"), backPresses(a));
        // Three hours ago is inside the window, so only the exit dialog appears.
        prefs.edit().putLong("SAVE_TIME_RATE", System.currentTimeMillis() - 3 * HOUR).commit();
        assertEquals(Set.of("exit"), backPresses(a));
        // State 3 from 170 hours back still gives only the exit dialog while count_us_app is 9.
        prefs.edit().putInt("SAVE_STATUS_RATE", 3).putLong("SAVE_TIME_RATE", System.currentTimeMillis() - 170 * HOUR).putInt("count_us_app", 9).commit();
        assertEquals(Set.of("exit"), backPresses(a));
        // A count_us_app of 10 brings the rate dialog back.
        prefs.edit().putInt("count_us_app", 10).commit();
        assertEquals(Set.of("exit", "rate"), backPresses(a));
    }

    @Test
    public void exitDialogClosesTheAppByItsExitTextOrBack() {
        // With the app rated and no rate state, both branches of the back press show the exit dialog.
        prefs.edit().putInt("key_rate", 3).putBoolean("RATE_APP", true).commit();
        // way 0 leaves by the exit text and way 1 by the dialog's back key; each way needs a fresh
        // activity because the previous one finished.
        for (int way = 0; way < 2; way++) {
            MainActivity a = start();
            a.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            assertNotNull(exit.findViewById(R.id.native_ads));
            if (way == 0) {
                exit.findViewById(R.id.txt_exit).performClick();
            } else {
                exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertFalse(exit.isShowing());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void starsShowTheirEmojiAndRateUnderFiveStoresTheRating() {
        MainActivity a = start();
        Dialog rate = rate(a);
        // Star 5 and then star 3: the later tap wins, selecting stars 1 to 3 and setting the
        // three-star message and image.
        click(rate, R.id.imv_star5);
        click(rate, R.id.imv_star3);
        assertEquals(a.getString(R.string.mess_rate_three_star), ((TextView) rate.findViewById(R.id.tv_emoji)).getText().toString());
        // getCreatedFromResId names the drawable resource that the emoji image was loaded from.
        assertEquals(R.drawable.ic_rate_3_star, shadowOf(((ImageView) rate.findViewById(R.id.imv_emoji)).getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3, rate.findViewById(STARS[i]).isSelected());
        }
        // Taken before the click, so the stored rate time can be checked as not earlier than it.
        long before = System.currentTimeMillis();
        // Under five stars, rating stores the rating and the time, closes the dialog and finishes
        // the activity.
        click(rate, R.id.btn_rate);
        assertTrue(prefs.getBoolean("RATE_APP", false));
        assertEquals(3, prefs.getInt("SAVE_STATUS_RATE", 0));
        assertTrue(prefs.getLong("SAVE_TIME_RATE", 0) >= before);
        assertFalse(rate.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateWithFiveStarsShowsTheReviewPanel() {
        Dialog rate = rate(start());
        // Five stars lead to the review panel instead: RATE_APP stays false and the dialog stays
        // open.
        click(rate, R.id.imv_star5);
        click(rate, R.id.btn_rate);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ll_review).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.ll_rate).getVisibility());
        assertTrue(prefs.getBoolean("SHOW_FEEDBACK", false));
        assertFalse(prefs.getBoolean("RATE_APP", false));
        assertTrue(rate.isShowing());
    }

    @Test
    public void laterFeedbackAndLater2StoreTheirStateAndClose() {
        long before = System.currentTimeMillis();
        // The rate state starts at 4, and Later moves it to 5.
        prefs.edit().putInt("SAVE_STATUS_RATE", 4).commit();
        MainActivity a = start();
        Dialog rate = rate(a);
        click(rate, R.id.btn_later);
        assertEquals(5, prefs.getInt("SAVE_STATUS_RATE", 0));
        assertTrue(prefs.getLong("SAVE_TIME_RATE", 0) >= before);
        assertFalse(rate.isShowing());
        assertTrue(a.isFinishing());

        // Later stored the current time, which is inside the four-hour window, and the next dialog
        // would close at once; 0 lies far outside the window.
        prefs.edit().putLong("SAVE_TIME_RATE", 0).commit();
        a = start();
        rate = rate(a);
        click(rate, R.id.btn_feedback);
        assertTrue(prefs.getBoolean("RATE_APP", false));
        assertEquals(2, prefs.getInt("SAVE_STATUS_RATE", 0));
        // Feedback starts a view of this package's market details link, read back from the
        // application's started activities.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        assertTrue(a.isFinishing());

        // Later2 sets SHOW_FEEDBACK and stores the same state 5 and rate time that Later does.
        a = start();
        rate = rate(a);
        click(rate, R.id.btn_later2);
        assertTrue(prefs.getBoolean("SHOW_FEEDBACK", false));
        assertEquals(5, prefs.getInt("SAVE_STATUS_RATE", 0));
        assertTrue(prefs.getLong("SAVE_TIME_RATE", 0) >= before);
        assertFalse(rate.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateTimeWithinFourHoursClosesTheRateDialogAtOnce() {
        MainActivity a = start();
        // Set after start because the dialog checks it when shown. Five hours back is outside the
        // window, so the dialog stays open and the stored time is reset to 0.
        prefs.edit().putLong("SAVE_TIME_RATE", System.currentTimeMillis() - 5 * HOUR).commit();
        assertTrue(rate(a).isShowing());
        assertEquals(0, prefs.getLong("SAVE_TIME_RATE", -1));
        // Three hours back is inside the window, so the dialog closes as soon as it is shown.
        prefs.edit().putLong("SAVE_TIME_RATE", System.currentTimeMillis() - 3 * HOUR).commit();
        assertFalse(rate(a).isShowing());
        // It goes back as the back key would: under 3 on key_rate, the app closes.
        assertTrue(a.isFinishing());
    }

    private MainActivity start() {
        // Host is built once per test instance; a second start in the same test reuses it and
        // keeps its state.
        if (host == null) {
            host = new Host();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TedPermissionActivity startedActivity() {
        // Each call consumes the next started activity intent and builds it as TedPermission's
        // activity.
        return Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String tab(MainActivity a, int index) {
        return a.mTabs.getTabAt(index).getText().toString();
    }

    private static Dialog rate(MainActivity a) {
        // Shown directly rather than through a back press, so which dialog appears is not left to
        // chance.
        new RateDialog(a).show();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // ButterKnife's click debouncing re-enables clicks on the main looper.
        idle();
    }

    private static void idle() {
        // idle runs the tasks due now without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialogs shown by 40 back presses; each press takes one of two branches at random, so a
     * dialog reachable by either branch shows with a chance of 1 - 2^-40.
     */
    private static Set<String> backPresses(MainActivity a) {
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            a.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A dialog with the exit text view is counted as the exit dialog, and any other as the
            // rate dialog.
            shown.add(dialog.findViewById(R.id.txt_exit) != null ? "exit" : "rate");
            // Dismissed so that the next press starts with no dialog showing.
            dialog.dismiss();
        }
        return shown;
    }
}

/*
 * Main screen: a tabbed pager whose tabs show badge counts kept in preferences, plus the ad and
 * exit flows. Badges are cleared when their tab is selected and redrawn whenever the "badge_value"
 * or "badge_value_video" key changes in the default shared preferences, through the listener
 * registered in initViews. The last ad time lives under "TIME_SHOW_ADS": it is written when the
 * retry interstitial completes and compared on each page change to decide whether a new
 * interstitial is requested. On back press, stored counters and a coin flip choose between a rate
 * dialog, an interstitial followed by a bottom exit dialog, or closing every activity.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.dialog.RateDialog;
import com.zensarel.videodownloaderforinstagram.view.NonSwipeableViewPager;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.InterstitialAdManager;
import unnamed.ListCallback;
import unnamed.NativeAdManager;
import unnamed.PagerAdapter;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import unnamed.RetryInterstitialAdManager;
import unnamed.SettingsStore;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private UnifiedNativeAd mNativeAd;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    public NonSwipeableViewPager mViewPager;

    @BindView(R.id.tab)
    BadgedTabLayout mTabs;
    /**
     * Held list callback, notified when tab 0 is selected; setting a new one replaces the old one.
     */
    private ListCallback mAdapterCallback;

    private Dialog mExitDialog;
    private SharedPreferences mPrefs;

    /**
     * Epoch milliseconds: the stored last ad time and the time of the latest page selection.
     */
    private Long mLastAdTime;
    private Long mLastPageTime;
    /**
     * Five minutes (300000 ms), the gap that must pass after the last ad before a page change
     * requests another interstitial.
     */
    private Long mAdIntervalMs = 300000L;
    /**
     * Set to true only from the retry interstitial's completion callback.
     */
    private Boolean mAdShown = false;

    /**
     * One day (86400000 ms); the long rating rule waits seven of these, which is 604800000 ms.
     */
    private long mRateIntervalMs = 86400000L;
    /**
     * Four hours (14400000 ms), the wait before rating is offered again when SAVE_STATUS_RATE is
     * 5.
     */
    private long mRateShortIntervalMs = 14400000L;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

        setupToolbar();
        setupViewPager();
        setupPermissions();
        setupExitDialog();

        // Registered here and unregistered in onDestroy, so badge updates reach the tabs for the
        // whole life of the activity, even while it is stopped.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration spans onStart to onStop, so posted events reach this activity only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events from EventBus on the main thread; only the "show_rate" key is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRateWhenFinishDownload(String key) {
        if (key.equals("show_rate")) {
            mPrefs = getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
            mPrefs.getBoolean("insta_rate", false);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
    }

    private void setupViewPager() {
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages alive on each side of the current one, so moving between pages
        // within that range does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(2);
        mTabs.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Tabs 1 and 2 reset both their stored badge count and the visible badge; tab 0
                // has no stored count and instead notifies the held list callback.
                if (position == 1) {

                    SettingsStore.putInt(MainActivity.this, "badge_value", 0);
                    mTabs.setBadgeText(position, null);

                }

                if (position == 2) {

                    SettingsStore.putInt(MainActivity.this, "badge_value_video", 0);
                    mTabs.setBadgeText(position, null);
                }

                if (position == 0) {

                    if (mAdapterCallback != null) {
                        mAdapterCallback.onTabSelected();
                    }

                    mTabs.setBadgeText(position, null);
                }

                // Example: with the last ad stored at 1000000 ms, a page selected at 1300001 ms
                // gives 1000000 < 1000001, so the interstitial is requested; at 1300000 ms it is
                // not.
                mLastAdTime = SettingsStore.getLong(MainActivity.this, "TIME_SHOW_ADS");
                mLastPageTime = Calendar.getInstance().getTimeInMillis();

                if (mLastAdTime < (mLastPageTime - mAdIntervalMs)) {
                    Log.d("hnv1234455", "onPageSelected: ");
                    // This path does not write TIME_SHOW_ADS; only the retry interstitial's
                    // completion in setupExitDialog does.
                    NativeAdManager.getInstance().showInterstitialAd(() -> showAd());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupPermissions() {
        // The grant result is stored under "permission_key" as true or false; the noti_permission
        // text is the message TedPermission shows when the user refuses.
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        SettingsStore.putBoolean(MainActivity.this, "permission_key", true);
                    }

                    @Override
                    public void onPermissionDenied(List<String> list) {

                        SettingsStore.putBoolean(MainActivity.this, "permission_key", false);
                    }
                })
                .setDeniedMessage(getString(R.string.noti_permission))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    // Callback for the interstitial shown on page change; nothing to do here.
    private static void showAd() {
    }

    public void setAdapterCallback(ListCallback adapterCallback) {
        mAdapterCallback = adapterCallback;
    }

    public void clearAdapterCallback(ListCallback adapterCallback) {
        mAdapterCallback = null;
    }

    /**
     * Builds the bottom exit dialog with a slot for a native ad; showExitAd shows it later. When
     * the launching intent carries SHOW_ADS as true, it also shows the retry interstitial and
     * records the time it completes.
     */
    private void setupExitDialog() {

        mExitDialog = new Dialog(this, R.style.FullWidth_Dialog);
        View containerView = LayoutInflater.from(this).inflate(R.layout.dialog_warning_close_app, null);
        mExitDialog.setContentView(containerView);


        FrameLayout frameLayout = containerView.findViewById(R.id.native_ads);
        TextView txtExit = containerView.findViewById(R.id.txt_exit);

        // The native ad is requested while the dialog is built, so it can load before the dialog
        // is first shown.
        NativeAdManager.getInstance().loadNativeAd(this, frameLayout);

        Window window = mExitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Full width and wrapped height, pinned to the bottom with the content behind it dimmed;
        // assigning flags replaces whatever flags the window had.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(layoutParams);
        // Back inside the dialog closes every activity in the task; returning true for every key
        // means no key event reaches the dialog's own handling.
        mExitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finishAffinity();

                    mExitDialog.dismiss();
                }
                return true;
            }
        });

        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExitDialog.dismiss();
                finishAffinity();
            }
        });


        Intent intent = getIntent();
        // Defaults to false when the extra is absent, so no ad is shown.
        boolean showAd = intent.getBooleanExtra("SHOW_ADS", false);
        if (showAd) {

            RetryInterstitialAdManager.getInstance().show(new RetryInterstitialAdManager.RetryCallback() {
                @Override
                public void onComplete() {

                    // Completion time becomes the page-change baseline, which holds off
                    // page-change interstitials for the next five minutes.
                    SettingsStore.putLong(MainActivity.this, "TIME_SHOW_ADS", Calendar.getInstance().getTimeInMillis());
                    mAdShown = true;
                }
            });

            // While mAdShown is still false here, TIME_SHOW_ADS becomes 0, and since any current
            // time is more than five minutes after 0, the next page change qualifies for an ad.
            if (!mAdShown) {

                SettingsStore.putLong(MainActivity.this, "TIME_SHOW_ADS", 0L);
            }
        }
    }

    /**
     * Shows the exit interstitial and, once that flow completes, the exit dialog; the dialog is
     * rebuilt first if it has been set to null.
     */
    private void showExitAd() {

        InterstitialAdManager.getInstance().show(new InterstitialAdManager.InterstitialCallback() {
            @Override
            public void onComplete() {
                if (mExitDialog != null) {
                    mExitDialog.show();
                    Log.d("HNV0987", "onAdClose: ");
                } else {
                    setupExitDialog();
                    mExitDialog.show();
                }
            }
        });
    }


    @Override
    public void onDestroy() {

        // Dismissed before destruction so the dialog window does not outlive the activity.
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {

                mExitDialog.dismiss();
                mExitDialog = null;
            }
        }

        // Destroy any native ad
        if (mNativeAd != null) {

            mNativeAd.destroy();
        }

        // Pairs with the registration in initViews.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        mPrefs = getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        boolean rate = SettingsStore.getBoolean(this, "RATE_APP");

        // With fewer than 3 on "key_rate" the app closes at once. Otherwise nextInt(2) gives 0 or
        // 1: 0 shows the exit ad and 1 goes to the rating branch.
        if (SettingsStore.getInt(this, "key_rate") >= 3) {

            if ((new Random().nextInt(2) % 2) == 0) {

                showExitAd();

            } else {

                // Not yet rated ("RATE_APP" false): the rate dialog is always offered.
                if (!rate) {


                    new RateDialog(this).show();

                } else {

                    // Example: status 3, the last rating prompt eight days ago and 10 uses all
                    // pass, so the dialog shows. With only six days elapsed it falls through to
                    // the status-5 rule, which needs just four hours since SAVE_TIME_RATE.
                    if (SettingsStore.getInt(this, "SAVE_STATUS_RATE") > 2
                            && SettingsStore.getLong(this, "SAVE_TIME_RATE") < (System.currentTimeMillis() - (7 * mRateIntervalMs))
                            && SettingsStore.getInt(this, "count_us_app") >= 10) {

                        new RateDialog(this).show();

                    } else if (SettingsStore.getInt(this, "SAVE_STATUS_RATE") == 5
                            && SettingsStore.getLong(this, "SAVE_TIME_RATE") < (System.currentTimeMillis() - mRateShortIntervalMs)) {

                        new RateDialog(this).show();

                    } else {

                        showExitAd();
                    }

                }
            }

        } else {

            finishAffinity();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // A null key is checked because Android reports a cleared preferences file with a null
        // key.
        if (key != null && key.equals("badge_value")) {

            // Tab 1 shows "badge_value" and tab 2 shows "badge_value_video": zero hides the badge,
            // and any other value is shown as its number, so 3 shows as "3".
            if (SettingsStore.getInt(this, "badge_value") == 0) {

                mTabs.setBadgeText(1, null);

                SettingsStore.putInt(this, "badge_value", 0);
            } else {
                mTabs.setBadgeText(1, String.valueOf(SettingsStore.getInt(this, "badge_value")));
            }


        }

        if (key != null && key.equals("badge_value_video")) {

            if (SettingsStore.getInt(this, "badge_value_video") == 0) {

                mTabs.setBadgeText(2, null);

                SettingsStore.putInt(this, "badge_value_video", 0);
            } else {
                mTabs.setBadgeText(2, String.valueOf(SettingsStore.getInt(this, "badge_value_video")));
            }

        }
    }
}

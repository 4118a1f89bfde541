package com.zensarel.videodownloaderforinstagram.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.zensarel.videodownloaderforinstagram.Host;
import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app from its start, with the storage permissions granted, on the Instagram tab.
 */
abstract class AppFixture {

    Host host;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    InstagramFragment fragment;

    @Before
    public void start() throws Exception {
        Host.posts();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host = new Host();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        host.runPermissionRequests();
        fragment = (InstagramFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    void check(String link) {
        fragment.edtUrl.setText(link);
        click(activity.findViewById(R.id.btn_check));
    }

    /**
     * Checks the link of a served post and waits until the preview holds its items.
     */
    void fetch(String code, int items) {
        check("https://www.instagram.com/p/" + code + "/?igshid=1");
        host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertEquals(items, fragment.mViewPager.getAdapter().getCount());
    }

    /**
     * A click as a user's, after the previous one has been let go.
     */
    void click(View view) {
        host.waitFor(() -> true, 0);
        view.performClick();
    }
}

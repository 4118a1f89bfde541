package com.zensarel.videodownloaderforinstagram.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zensarel.videodownloaderforinstagram.Host;
import com.zensarel.videodownloaderforinstagram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsAndTheInstagramTabBound() {
        new Host();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(3, activity.mTabs.getTabCount());
        assertEquals("Instagram", activity.mTabs.getTabAt(0).getText().toString());
        assertEquals("Downloads", activity.mTabs.getTabAt(1).getText().toString());
        assertEquals("My videos", activity.mTabs.getTabAt(2).getText().toString());
        assertNotNull(activity.findViewById(R.id.edt_url));
        assertNotNull(activity.findViewById(R.id.btn_check));
        assertNotNull(activity.findViewById(R.id.btn_paste));
        System.out.println("graphics " + org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode.class));
    }
}

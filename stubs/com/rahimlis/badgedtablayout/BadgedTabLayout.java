// Stand-in for the BadgedTabLayout library (not served by any registry): a TabLayout whose
// setBadgeText shows the text beside the tab's title, and clears it for null.
package com.rahimlis.badgedtablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class BadgedTabLayout extends TabLayout {

    private ViewPager viewPager;

    public BadgedTabLayout(Context context) {
        super(context);
    }

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        super.setupWithViewPager(viewPager);
    }

    public void setBadgeText(int index, String text) {
        TabLayout.Tab tab = getTabAt(index);
        if (tab == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        CharSequence title = viewPager.getAdapter().getPageTitle(index);
        tab.setText(text == null ? title : title + " (" + text + ")");
    }
}

package com.zensarel.videodownloaderforinstagram.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.view.NonSwipeableViewPager;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import unnamed.ViewBinder;

/**
 * Assigns MainActivity's bound fields directly, which is why they are not private. Renaming a
 * field or id means changing it here too.
 */
public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;

        target.mToolbar = ViewBinder.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabs = ViewBinder.findRequiredViewAsType(view, R.id.tab, "field 'mTabs'", BadgedTabLayout.class);
        target.mViewPager = ViewBinder.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    }

}

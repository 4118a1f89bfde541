/*
 * ButterKnife binding for MainActivity. The constructor finds the toolbar, tab layout and pager in
 * the given view and assigns them to the activity's fields, failing if one is missing or of
 * another type. unbind sets the same fields to null and may be called only once.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.zensarel.videodownloaderforinstagram.R;
import com.zensarel.videodownloaderforinstagram.view.NonSwipeableViewPager;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;

        // The quoted text names the field in the exception message when its view cannot be found
        // or cast.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabs = Utils.findRequiredViewAsType(view, R.id.tab, "field 'mTabs'", BadgedTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is set to null before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabs = null;
        target.mViewPager = null;
    }
}

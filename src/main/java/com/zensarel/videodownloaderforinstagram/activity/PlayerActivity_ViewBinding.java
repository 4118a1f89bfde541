/*
 * ButterKnife binding for PlayerActivity. The constructor finds the filter list, save and pause
 * controls, progress overlay and its text, the two ad containers and both time labels in the given
 * view, storing each in the activity's fields and failing if one is missing or of another type.
 * unbind sets the same fields to null and can run only once per binding.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zensarel.videodownloaderforinstagram.R;

import butterknife.internal.Utils;

public class PlayerActivity_ViewBinding implements Unbinder {

    private PlayerActivity target;

    public PlayerActivity_ViewBinding(PlayerActivity target, View view) {
        this.target = target;

        // Each quoted description names the field in the exception message when its view cannot be
        // found or cast.
        target.rvFilterList = Utils.findRequiredViewAsType(view, R.id.list, "field 'rvFilterList'", RecyclerView.class);
        target.btn_save = Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btn_save'", ImageView.class);
        target.btn_pause = Utils.findRequiredViewAsType(view, R.id.btn_pause, "field 'btn_pause'", Button.class);
        target.progress_barNew = Utils.findRequiredViewAsType(view, R.id.progress_barNew, "field 'progress_barNew'", ConstraintLayout.class);
        target.tv_progress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.nativeAds = Utils.findRequiredViewAsType(view, R.id.native_ads, "field 'nativeAds'", FrameLayout.class);
        target.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        // The time labels are bound too, and updateProgress writes to both of them on every timer
        // tick once a duration is known.
        target.tvTimeStart = Utils.findRequiredViewAsType(view, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(view, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);


    }

    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        // target is set to null before the fields, so a second unbind throws instead of touching
        // an activity that is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFilterList = null;
        target.btn_save = null;
        target.btn_pause = null;
        target.progress_barNew = null;
        target.tv_progress = null;
        target.nativeAds = null;
        target.adView = null;
        target.tvTimeStart = null;
        target.tvTimeEnd = null;
    }
}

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

import unnamed.ViewBinder;

/**
 * Assigns PlayerActivity's bound fields directly, so those fields must not be private. Each id
 * must exist in the layout bound in PlayerActivity's onCreate, and the class passed must match the
 * field's view type. A renamed field or id has to be changed here as well.
 */
public class PlayerActivity_ViewBinding implements Unbinder {

    private PlayerActivity target;

    public PlayerActivity_ViewBinding(PlayerActivity target, View view) {
        this.target = target;

        target.rvFilterList = ViewBinder.findRequiredViewAsType(view, R.id.list, "field 'rvFilterList'", RecyclerView.class);
        target.btn_save = ViewBinder.findRequiredViewAsType(view, R.id.btn_save, "field 'btn_save'", ImageView.class);
        target.btn_pause = ViewBinder.findRequiredViewAsType(view, R.id.btn_pause, "field 'btn_pause'", Button.class);
        target.progress_barNew = ViewBinder.findRequiredViewAsType(view, R.id.progress_barNew, "field 'progress_barNew'", ConstraintLayout.class);
        target.tv_progress = ViewBinder.findRequiredViewAsType(view, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.nativeAds = ViewBinder.findRequiredViewAsType(view, R.id.native_ads, "field 'nativeAds'", FrameLayout.class);
        target.adView = ViewBinder.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        target.tvTimeStart = ViewBinder.findRequiredViewAsType(view, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
        target.tvTimeEnd = ViewBinder.findRequiredViewAsType(view, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);


    }
}

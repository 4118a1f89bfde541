/*
 * Fills the eleven view fields of a BaseFragment from its inflated layout and clears them again in
 * unbind. Each lookup is required, so a layout without one of the ids, or with a view of another
 * type, makes binding throw with the field's name in the message. mEmptyView is taken as a plain
 * View without a cast. No click listeners are set here, so unbind only drops references, and it
 * throws if run twice.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zensarel.videodownloaderforinstagram.R;

import butterknife.internal.Utils;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.group_download = Utils.findRequiredViewAsType(source, R.id.group_download, "field 'group_download'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.txt_load = Utils.findRequiredViewAsType(source, R.id.txt_load, "field 'txt_load'", TextView.class);
    target.fl_load = Utils.findRequiredViewAsType(source, R.id.fl_load, "field 'fl_load'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.nativeAds = Utils.findRequiredViewAsType(source, R.id.native_ads, "field 'nativeAds'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
    target.rvMyStudioList = Utils.findRequiredViewAsType(source, R.id.rv_my_studio_list, "field 'rvMyStudioList'", RecyclerView.class);
    target.native_ads2 = Utils.findRequiredViewAsType(source, R.id.native_ads2, "field 'native_ads2'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the old views while the retained fragment outlives them.
    target.group_download = null;
    target.mEmptyView = null;
    target.txt_load = null;
    target.fl_load = null;
    target.progressBar = null;
    target.mRecyclerView = null;
    target.nativeAds = null;
    target.adView = null;
    target.rl_ads = null;
    target.rvMyStudioList = null;
    target.native_ads2 = null;
  }
}

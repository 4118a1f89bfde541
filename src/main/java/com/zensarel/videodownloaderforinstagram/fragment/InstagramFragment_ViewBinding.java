/*
 * Connects InstagramFragment to its layout. The constructor looks up each view by id, casts it
 * where the field has a narrower type, stores it in the fragment's field and attaches click
 * listeners that call the fragment's handler methods. Each view that gets a listener is also kept
 * in a field here, so unbind can detach it later. unbind undoes this by nulling the fragment's
 * view fields and removing those listeners, and it may run only once.
 */
package com.zensarel.videodownloaderforinstagram.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensarel.videodownloaderforinstagram.R;

public class InstagramFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here is how a second unbind is detected.
   */
  private InstagramFragment target;

  /**
   * Each view field here keeps a clickable view only so unbind can remove its listener; the check
   * and paste buttons have no fragment field at all.
   */
  private View viewBtnSave;

  private View viewIvPrev;

  private View viewIvNext;

  private View viewBtnSaveAll;

  private View viewBtnMultiShare;

  private View viewBtnShare;

  private View viewBtnCheck;

  private View viewBtnPaste;

  public InstagramFragment_ViewBinding(final InstagramFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout and names the given description
    // in the error, so a layout change shows up at bind time instead of as a null field later.
    target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'edtUrl'", EditText.class);
    target.mRlinclude = Utils.findRequiredView(source, R.id.rl_include, "field 'mRlinclude'");
    target.mHowTo = Utils.findRequiredView(source, R.id.include_how_to, "field 'mHowTo'");
    target.mPaste = Utils.findRequiredView(source, R.id.include_view_url, "field 'mPaste'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveInsta'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap does
    // not run saveInsta twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveInsta();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev, "field 'ivPrev' and method 'prevPage'");
    target.ivPrev = Utils.castView(view, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    viewIvPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.prevPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'nextPage'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_all, "field 'btnSaveAll' and method 'saveAll'");
    target.btnSaveAll = Utils.castView(view, R.id.btn_save_all, "field 'btnSaveAll'", Button.class);
    viewBtnSaveAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveAll();
      }
    });
    // Both share buttons call shareLink; parseResponse decides which of the two is visible.
    view = Utils.findRequiredView(source, R.id.btn_multi_share, "field 'shareMulti' and method 'shareLink'");
    target.shareMulti = Utils.castView(view, R.id.btn_multi_share, "field 'shareMulti'", Button.class);
    viewBtnMultiShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'shareLink'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareLink();
      }
    });
    target.ads_native_main = Utils.findRequiredViewAsType(source, R.id.ads_native_main, "field 'ads_native_main'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // btn_check and btn_paste are bound only for their clicks, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'checkUrl'");
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paste, "method 'pasteUrl'");
    viewBtnPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pasteUrl();
      }
    });
  }

  @Override
  public void unbind() {
    InstagramFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view tree.
    target.edtUrl = null;
    target.mRlinclude = null;
    target.mHowTo = null;
    target.mPaste = null;
    target.mViewPager = null;
    target.btnSave = null;
    target.ivPrev = null;
    target.ivNext = null;
    target.btnSaveAll = null;
    target.shareMulti = null;
    target.btnShare = null;
    target.ads_native_main = null;
    target.mScrollView = null;

    // Listeners are removed through the views kept here, since the fragment fields have already
    // been nulled.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvPrev.setOnClickListener(null);
    viewIvPrev = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewBtnSaveAll.setOnClickListener(null);
    viewBtnSaveAll = null;
    viewBtnMultiShare.setOnClickListener(null);
    viewBtnMultiShare = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewBtnPaste.setOnClickListener(null);
    viewBtnPaste = null;
  }
}

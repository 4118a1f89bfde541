/*
 * Wires a RateDialog to its inflated layout. The constructor finds each view by id, casts it into
 * the matching field, and attaches click listeners that forward to onClickButomDialog or
 * onStarClick. ButterKnife.bind in RateDialog.show locates this class by its _ViewBinding suffix
 * and runs that constructor. The clickable views are kept in their own fields so unbind can detach
 * the listeners and drop every reference; unbind works once and throws on a second call.
 */
package com.zensarel.videodownloaderforinstagram.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zensarel.videodownloaderforinstagram.R;

import butterknife.internal.Utils;

public class RateDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind clears it; a null here marks the bindings as already cleared.
   */
  private RateDialog target;

  /**
   * Each View field here keeps one clickable view so unbind can remove the listener set on it.
   */
  private View btnLaterView;

  private View btnRateView;

  private View btnFeedbackView;

  private View btnLater2View;

  private View star1View;

  private View star2View;

  private View star3View;

  private View star4View;

  private View star5View;

  /**
   * Each required lookup stops binding with an exception naming the field or method from its
   * description string when the layout lacks the id or the view has another type.
   */
  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, so the cast field
    // and the stored listener view are the same object.
    View view;
    target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    target.ll_rate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_later, "field 'btn_later' and method 'onClickButomDialog'");
    target.btn_later = Utils.castView(view, R.id.btn_later, "field 'btn_later'", Button.class);
    btnLaterView = view;
    // ButterKnife's debouncing listener ignores a click arriving while another debounced click is
    // still being handled, and re-enables clicks on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    // The listener set here makes the rate button clickable; RateDialog.checkRateState turns that
    // off again after binding.
    view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btn_rate' and method 'onClickButomDialog'");
    target.btn_rate = Utils.castView(view, R.id.btn_rate, "field 'btn_rate'", Button.class);
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    target.imv_emoji = Utils.findRequiredViewAsType(source, R.id.imv_emoji, "field 'imv_emoji'", ImageView.class);
    target.tv_emoji = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'tv_emoji'", TextView.class);
    target.ll_review = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'll_review'", LinearLayout.class);
    target.imv_star = Utils.findRequiredViewAsType(source, R.id.imv_star, "field 'imv_star'", ImageView.class);
    target.textFb1 = Utils.findRequiredViewAsType(source, R.id.textFb1, "field 'textFb1'", TextView.class);
    target.textFb2 = Utils.findRequiredViewAsType(source, R.id.textFb2, "field 'textFb2'", TextView.class);
    // The feedback and second later buttons have no field in RateDialog, so only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClickButomDialog'");
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later2, "method 'onClickButomDialog'");
    btnLater2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButomDialog(p0);
      }
    });
    // All five stars share onStarClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.imv_star1, "method 'onStarClick'");
    star1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_star2, "method 'onStarClick'");
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_star3, "method 'onStarClick'");
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_star4, "method 'onStarClick'");
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_star5, "method 'onStarClick'");
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    // The list follows star1 to star5, so imvStars index i is the star for rating i + 1, the order
    // updateRating relies on; required lookups never return null, so the filtering keeps all five.
    target.imvStars = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.imv_star1, "field 'imvStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imv_star2, "field 'imvStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imv_star3, "field 'imvStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imv_star4, "field 'imvStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imv_star5, "field 'imvStars'", ImageView.class)});
  }

  @Override
  public void unbind() {
    RateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    // Nulling the fields lets the inflated views be collected while the RateDialog object lives
    // on.
    target.ll_emoji = null;
    target.ll_rate = null;
    target.ll_btn = null;
    target.btn_later = null;
    target.txt_content = null;
    target.btn_rate = null;
    target.imv_emoji = null;
    target.tv_emoji = null;
    target.ll_review = null;
    target.imv_star = null;
    target.textFb1 = null;
    target.textFb2 = null;
    target.imvStars = null;

    // Listeners are removed as well, since each holds the final target reference and would keep
    // calling into the dialog object.
    btnLaterView.setOnClickListener(null);
    btnLaterView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    btnLater2View.setOnClickListener(null);
    btnLater2View = null;
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}

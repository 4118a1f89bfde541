/*
 * Shows a star-rating prompt in a title-less, non-cancelable dialog and stores the outcome in
 * SettingsStore under RATE_APP, SAVE_STATUS_RATE, SAVE_TIME_RATE and SHOW_FEEDBACK. show builds
 * the dialog, binds the views and then runs checkRateState. checkRateState can close the dialog
 * again at once when the last answer is under four hours old. Star taps go through onStarClick to
 * updateRating, which records the rating and redraws the stars. The buttons are handled in
 * onClickButomDialog, where every path except a five-star rate dismisses the dialog and finishes
 * the activity's task.
 */
package com.zensarel.videodownloaderforinstagram.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensarel.videodownloaderforinstagram.R;

import java.util.List;

import unnamed.SettingsStore;

public class RateDialog {
    /**
     * Indexed by rating minus one, so a three-star rating shows the third message; starDrawables
     * uses the same indexing.
     */
    private int[] starMessages = {R.string.mess_rate_one_star,R.string.mess_rate_two_star,R.string.mess_rate_three_star,R.string.mess_rate_for_star,R.string.mess_rate_five_star};
    private int[] starDrawables = {R.drawable.ic_rate_1_star,R.drawable.ic_rate_1_star,R.drawable.ic_rate_3_star,R.drawable.ic_rate_4_star,R.drawable.ic_rate_5_star};
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.ll_rate)
    LinearLayout ll_rate;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.btn_later)
    Button btn_later;
    @BindView(R.id.txt_content)
    TextView txt_content;
    @BindView(R.id.btn_rate)
    Button btn_rate;
    @BindView(R.id.imv_emoji)
    ImageView imv_emoji;
    @BindView(R.id.tv_emoji)
    TextView tv_emoji;
    @BindView(R.id.ll_review)
    LinearLayout ll_review;
    @BindView(R.id.imv_star)
    ImageView imv_star;
    @BindView(R.id.textFb1)
    TextView textFb1;
    @BindView(R.id.textFb2)
    TextView textFb2;
    @BindViews({R.id.imv_star1, R.id.imv_star2, R.id.imv_star3, R.id.imv_star4, R.id.imv_star5})
    List<ImageView> imvStars;
    /**
     * Created anew by each show call; the button handlers dismiss whichever dialog the latest show
     * created.
     */
    private Dialog dialog;
    private Activity activity;
    /**
     * Zero until a star is tapped, and the rate button is kept unclickable until then.
     */
    private int rating = 0 ;
    /**
     * Four hours in milliseconds (4 × 60 × 60 × 1000 = 14,400,000); a saved answer time less than
     * this far in the past makes checkRateState close the dialog.
     */
    private long rateIntervalMillis = 4 * 60 * 60 * 1000;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }


    public void show() {
        dialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.dialog_rate_app, null);
        // The title feature has to be requested before setContentView adds content, or the window
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // Back presses and outside taps do not close the dialog, so it ends only through its
        // buttons or checkRateState.
        dialog.setCancelable(false);
        // Binding runs against the inflated view, so every bound field is filled before
        // checkRateState reads them.
        ButterKnife.bind(this, view);
        dialog.show();
        // Runs after binding because attaching a click listener makes the rate button clickable
        // again; checkRateState then turns that off.
        checkRateState();
    }

    public void checkRateState() {

        btn_rate.setClickable(false);
        // Once a five-star answer or the second later button has set this flag, the dialog opens
        // straight on the review panel with the feedback texts instead of the stars.
        if (SettingsStore.getBoolean(activity, "SHOW_FEEDBACK")){
            imv_star.setVisibility(View.GONE);
            ll_review.setVisibility(View.VISIBLE);
            ll_rate.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
            textFb1.setText(R.string.mess_fb_1);
            textFb2.setText(R.string.mess_fb_2);
        }
        // Example: if the last answer was saved three hours ago, saved time plus four hours is
        // still ahead of now, so the activity is backed out and the dialog dismissed; five hours
        // ago, the prompt stays.
        if (SettingsStore.getLong(activity, "SAVE_TIME_RATE") + rateIntervalMillis >= System.currentTimeMillis()) {
            activity.onBackPressed();
            dialog.dismiss();
            Log.d("HNV0909", "init: ");
        } else {
            // Resetting to 0 keeps later checks passing until a button stores a new time.
            SettingsStore.putLong(activity, "SAVE_TIME_RATE", 0L);
        }

    }
    @OnClick({R.id.btn_rate, R.id.btn_later, R.id.btn_feedback,R.id.btn_later2})
    void onClickButomDialog(View v){
        switch (v.getId()) {
            case R.id.btn_rate:
                // A five-star rating does not close the dialog: it swaps to the review panel and
                // remembers that choice through SHOW_FEEDBACK for the next show.
                if (rating == 5) {
                    imv_star.setVisibility(View.GONE);
                    ll_review.setVisibility(View.VISIBLE);
                    ll_rate.setVisibility(View.GONE);
                    ll_btn.setVisibility(View.GONE);
                    SettingsStore.putBoolean(activity,"SHOW_FEEDBACK",true);
                } else {
                    activity.finishAffinity();
                    dialog.dismiss();
                    SettingsStore.putBoolean(activity, "RATE_APP", true);
                    // The rating is stored only on a first answer of three or more stars; for
                    // example, rating 4 with a stored 0 saves 4, while rating 2, or any rating
                    // once a status exists, saves 2.
                    if (SettingsStore.getInt(activity, "SAVE_STATUS_RATE") == 0 && rating >= 3)
                        SettingsStore.putInt(activity, "SAVE_STATUS_RATE", rating);
                    else
                        SettingsStore.putInt(activity, "SAVE_STATUS_RATE", 2);

                    // The answer time starts the four-hour window that checkRateState tests.
                    SettingsStore.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis());
                }
                break;
            case R.id.btn_feedback:
                SettingsStore.putBoolean(activity, "RATE_APP", true);
                // The store listing is addressed by this app's own package name.
                final String appPackageName = activity.getApplicationContext().getPackageName();
                SettingsStore.putInt(activity, "SAVE_STATUS_RATE", 2);
                try {
                    // The market: scheme needs an installed store app; without one startActivity
                    // throws ActivityNotFoundException and the web listing is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.dismiss();
                activity.finishAffinity();
                break;
            case R.id.btn_later:
                dialog.dismiss();
                activity.finishAffinity();
                SettingsStore.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis());
                // A stored status above 2 (3, 4 or already 5) becomes 5; 0 and 2 are left as they
                // are.
                if (SettingsStore.getInt(activity,"SAVE_STATUS_RATE")>2)
                    SettingsStore.putInt(activity,"SAVE_STATUS_RATE",5);
                break;
            case R.id.btn_later2:
                dialog.dismiss();
                activity.finishAffinity();
                // Sets the same flag as a five-star rating, so the next show opens on the review
                // panel.
                SettingsStore.putBoolean(activity,"SHOW_FEEDBACK",true);
                SettingsStore.putLong(activity, "SAVE_TIME_RATE", System.currentTimeMillis());
                SettingsStore.putInt(activity,"SAVE_STATUS_RATE",5);
                break;
        }
    }

    /**
     * Every star's click lands here; the shared setup enables and restyles the rate button and
     * replaces the prompt text with the emoji row.
     */
    @OnClick({R.id.imv_star1, R.id.imv_star2, R.id.imv_star3, R.id.imv_star4, R.id.imv_star5})
    void onStarClick(View v) {
        ll_emoji.setVisibility(View.VISIBLE);
        btn_rate.setClickable(true);
        txt_content.setVisibility(View.GONE);
        btn_rate.setBackgroundResource(R.drawable.custom_btn_rate);
        switch (v.getId()) {
            case R.id.imv_star1:
                updateRating(1);
                break;
            case R.id.imv_star2:
                updateRating(2);
                break;
            case R.id.imv_star3:
                updateRating(3);
                break;
            case R.id.imv_star4:
                updateRating(4);
                break;
            case R.id.imv_star5:
                updateRating(5);
                break;
        }
    }

    /**
     * Expects 1 to 5, since other values fall outside the five-entry arrays and star list.
     * Example: 3 selects stars at indexes 0 to 2, and the second loop runs i = 4 and 5, clearing
     * indexes 3 and 4.
     */
    public void updateRating(int newRating) {
        rating = newRating;
        tv_emoji.setText(starMessages[newRating - 1]);
        imv_emoji.setImageResource(starDrawables[newRating - 1]);
        for (int i = 0; i < newRating; i++) {
            imvStars.get(i).setSelected(true);
        }
        for (int i = newRating + 1; i <= 5; i++) {
            imvStars.get(i - 1).setSelected(false);
        }
    }

}

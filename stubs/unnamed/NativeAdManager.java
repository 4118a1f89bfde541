// Stand-in for the app's ad layer over Google Mobile Ads: no ad ever fills, so loads do nothing and
// a show completes its callback at once, as the app does when no ad is available.
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public class NativeAdManager {

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public interface AdClosedListener {
        void onAdClosed();
    }

    public interface BannerListener {
        void onBannerState(boolean showAd);
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public void loadInterstitialAd(Activity activity) {
    }

    public void showInterstitialAd(AdClosedListener listener) {
        listener.onAdClosed();
    }

    public void loadNativeAd(Activity activity, FrameLayout container) {
    }

    public void loadBannerAd(Activity activity, AdView adView, BannerListener listener) {
    }
}

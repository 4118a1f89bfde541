// Stand-in for the app's retrying interstitial ad manager: no ad ever fills, so show completes at once.
package unnamed;

import android.content.Context;

public class RetryInterstitialAdManager {

    private static final RetryInterstitialAdManager INSTANCE = new RetryInterstitialAdManager();

    public interface RetryCallback {
        void onComplete();
    }

    public static RetryInterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void show(RetryCallback callback) {
        callback.onComplete();
    }
}

// Stand-in for the app's interstitial ad manager: no ad ever fills, so show completes at once.
package unnamed;

import android.content.Context;

public class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public interface InterstitialCallback {
        void onComplete();
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void show(InterstitialCallback callback) {
        callback.onComplete();
    }
}

// Stand-in for Google Mobile Ads' native ad: no ad ever loads here, so there is nothing to release.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public void destroy() {
    }
}

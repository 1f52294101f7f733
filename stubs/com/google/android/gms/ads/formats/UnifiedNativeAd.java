// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: no ad server.
package com.google.android.gms.ads.formats;

/** A native ad; the stand-in's is a placeholder that says so. */
public class UnifiedNativeAd {
    public String getHeadline() {
        return "Placeholder ad: no ad server here";
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

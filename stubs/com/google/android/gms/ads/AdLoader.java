// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: no ad server.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.Task;

/**
 * Loads native ads. With a connected network a load hands a placeholder ad to the native ad
 * listener, then calls onAdLoaded; without one, onAdFailedToLoad. Either comes later on the main
 * thread.
 */
public class AdLoader {
    private final Context mContext;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeAdListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mContext = builder.mContext;
        mNativeAdListener = builder.mNativeAdListener;
        mAdListener = builder.mAdListener;
    }

    public void loadAd(AdRequest request) {
        Task.whenOnline(mContext)
                .addOnSuccessListener(nothing -> {
                    mNativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                    mAdListener.onAdLoaded();
                })
                .addOnFailureListener(e -> mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public static class Builder {
        private final Context mContext;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeAdListener;
        private AdListener mAdListener = new AdListener() {
        };

        /**
         * The ad unit is ignored here, but the SDK's loader requests ads for it.
         */
        public Builder(Context context, String adUnitId) {
            mContext = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mNativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

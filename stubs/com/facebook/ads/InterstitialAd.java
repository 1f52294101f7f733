// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * A full-screen ad. With a connected network a load fills it with a placeholder ad; without one
 * the listener gets an error. Either answer comes later on the main thread.
 */
public class InterstitialAd implements Ad {
    private final Context mContext;
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        Task.whenOnline(mContext)
                .addOnSuccessListener(nothing -> mListener.onAdLoaded(this))
                .addOnFailureListener(e -> mListener.onError(this, new AdError(AdError.NETWORK_ERROR_CODE, e.getMessage())));
    }

    /**
     * Only calls onInterstitialDisplayed, even when unloaded; the SDK's show opens the ad full
     * screen.
     */
    public void show() {
        mListener.onInterstitialDisplayed(this);
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: no ad server.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * A full-screen ad. With a connected network a load fills it with a placeholder ad and calls
 * onAdLoaded; without one, onAdFailedToLoad. Either comes later on the main thread. Showing a
 * loaded ad calls onAdOpened.
 */
public class InterstitialAd {
    private final Context mContext;
    private AdListener mAdListener = new AdListener() {
    };
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        Task.whenOnline(mContext)
                .addOnSuccessListener(nothing -> {
                    mLoaded = true;
                    mAdListener.onAdLoaded();
                })
                .addOnFailureListener(e -> mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            // Only onAdOpened fires here. No ad screen opens, so onAdClosed, which the SDK sends
            // when the user closes the ad, never comes.
            mAdListener.onAdOpened();
        }
    }
}

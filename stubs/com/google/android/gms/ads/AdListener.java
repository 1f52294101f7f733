// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: no ad server.
package com.google.android.gms.ads;

/** The callbacks of an ad's life; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

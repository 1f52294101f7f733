// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * A native banner ad. With a connected network a load fills it with a placeholder ad, whose texts
 * say so; without one the listener gets an error. Either answer comes later on the main thread.
 */
public class NativeBannerAd extends NativeAdBase {
    private final Context mContext;
    private NativeAdListener mListener;

    /**
     * The placement is ignored here, but the SDK loads ads for it.
     */
    public NativeBannerAd(Context context, String placementId) {
        mContext = context;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        Task.whenOnline(mContext)
                .addOnSuccessListener(nothing -> mListener.onAdLoaded(this))
                .addOnFailureListener(e -> mListener.onError(this, new AdError(AdError.NETWORK_ERROR_CODE, e.getMessage())));
    }

    /** No views are registered for clicks in the stand-in. */
    public void unregisterView() {
    }

    /** No views are registered for clicks in the stand-in. */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }

    /**
     * These texts are fixed in this stub, whatever was loaded; the SDK returns the loaded ad's own
     * texts.
     */
    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "No ad server here";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here: no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up for the stand-in's placeholder ads. */
    public static void initialize(Context context, String applicationId) {
    }
}

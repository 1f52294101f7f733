// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's choices label, a plain text view. */
public class AdOptionsView extends TextView {
    /**
     * Shows fixed text and ignores the ad and layout, whereas the SDK's view draws the AdChoices
     * icon tied to that ad.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}

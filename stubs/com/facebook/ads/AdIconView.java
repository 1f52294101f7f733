// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view where the ad's icon goes; its layout gives it a colour. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

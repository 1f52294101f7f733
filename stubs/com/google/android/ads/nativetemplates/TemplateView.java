// Stand-in for the Google native ad templates (com.google.android.ads.nativetemplates), not served here.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A plain frame that shows a native ad's headline on the style's background. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    /**
     * Shows only the headline; the library's template also shows the icon, body and call to
     * action.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        TextView headline = new TextView(getContext());
        headline.setTextColor(Color.BLACK);
        headline.setText(nativeAd.getHeadline());
        removeAllViews();
        addView(headline);
    }
}

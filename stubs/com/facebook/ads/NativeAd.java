// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

/** A native ad; the app only declares a field of this type. */
public class NativeAd extends NativeAdBase {
}

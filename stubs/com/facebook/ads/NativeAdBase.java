// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

/** The base of the native ad kinds. */
public abstract class NativeAdBase implements Ad {
}

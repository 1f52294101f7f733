// Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: no ad server.
package com.facebook.ads;

/** An ad object, handed back to the listener's callbacks. */
public interface Ad {
}

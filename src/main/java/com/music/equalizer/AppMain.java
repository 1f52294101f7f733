/*
 * Application subclass that keeps a static reference to itself, set when the system creates it,
 * and starts the Audience Network ad SDK at process start; the other static fields are shared
 * globals with default values.
 */
package com.music.equalizer;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;

import com.facebook.ads.AudienceNetworkAds;

public class AppMain extends Application {
    public static volatile Handler applicationHandler ;
    public static int SCREEN_WIDTH = 0;
    public static Point displaySize = new Point();
    public static Context applicationContext;
    public static float density = 1;
    private static AppMain sInstance;
    /**
     * Once onCreate has run, this returns the system-created instance; if it is called earlier, it
     * creates a new instance.
     */
    public static synchronized AppMain getInstance() {
        if (sInstance == null) {
            sInstance = new AppMain();
        }
        return sInstance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // This overwrites any instance that getInstance may have created before onCreate.
        sInstance = this;
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(AppMain.this);
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served here: no config server.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote config. With no config server a fetch brings no new values: it succeeds when
 * ConnectivityManager reports a connected network and fails when it reports none, later on the
 * main thread. The values are the defaults set from an XML resource. Resources and the network
 * are those of the process's application at the time of the call.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        // Created with no setup here; the real getInstance throws IllegalStateException unless the
        // default FirebaseApp was initialised.
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** With no config server there is nothing for the settings to change. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads the entries of a defaultsMap resource: entry elements of a key and a value. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    mDefaults.put(key, parser.getText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Throws here, whereas Firebase's own defaults parser logs a bad file and carries on.
            throw new IllegalArgumentException("Unreadable defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Task.whenOnline(ActivityThread.currentApplication());
    }

    /** A fetch brings no new values, so nothing changes: the defaults stay in force. */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = mDefaults.get(key);
        return value == null ? "" : value;
    }
}

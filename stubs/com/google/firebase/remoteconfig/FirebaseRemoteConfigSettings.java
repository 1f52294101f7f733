// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served here: no config server.
package com.google.firebase.remoteconfig;

/** The fetch settings; the stand-in, with no config server, has none to keep. */
public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Ignores the flag, unlike Firebase, which stores it in the built settings.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
